// Stand-in for Minecraft's TextFieldWidget (client/gui/widget/TextFieldWidget), for the stand-in host.
package net.minecraft;

import java.util.function.Consumer;

/** A one-line text field; the cursor stays at the end. Every change goes to the changed listener. */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String value) { // setText
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        changed();
    }

    public void method_1880(int length) { // setMaxLength
        maxLength = length;
        if (text.length() > length) {
            text = text.substring(0, length);
            changed();
        }
    }

    public String method_1882() { return text; } // getText
    public void method_47404(class_2561 value) { placeholder = value; } // setPlaceholder
    public void method_1863(Consumer<String> listener) { changedListener = listener; } // setChangedListener

    /** Types characters at the end, as far as the length limit allows. */
    public void type(String chars) {
        int room = maxLength - text.length();
        if (room <= 0 || chars.isEmpty()) return;
        text += chars.length() > room ? chars.substring(0, room) : chars;
        changed();
    }

    /** Deletes the last character, as Backspace does. */
    public void backspace() {
        if (text.isEmpty()) return;
        text = text.substring(0, text.length() - 1);
        changed();
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        if (!text.isEmpty()) context.method_51439(textRenderer, class_2561.method_43470(text), x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
        else if (placeholder != null) context.method_51439(textRenderer, placeholder, x + 4, y + (height - 8) / 2, 0x707070, true);
    }

    @Override
    public String toString() {
        return "TextField[" + message.getString() + "=" + text + "]";
    }
}
