// Stand-in for Minecraft's Screen (client/gui/screen/Screen), for the stand-in host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4069, class_4068 {
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    public class_2561 field_22785; // title
    public class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    public class_327 field_22793; // textRenderer

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Shows the screen at this size: sets client, textRenderer, width and height, then lays it out anew. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() { } // init

    public void method_25419() { field_22787.method_1507(null); } // close

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { // renderBackground
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        method_25420(context, mouseX, mouseY, delta); // as 1.21's Screen.render: the background first
        for (class_4068 drawable : List.copyOf(drawables)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_37067() { // clearChildren
        children.clear();
        drawables.clear();
    }

    protected <T extends class_364> T method_37063(T child) { // addDrawableChild
        if (child instanceof class_4068 drawable) drawables.add(drawable);
        children.add(child);
        return child;
    }

    @Override
    public List<? extends class_364> method_25396() { return children; } // children
}
