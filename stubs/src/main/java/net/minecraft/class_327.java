// Stand-in for Minecraft's TextRenderer (client/font/TextRenderer), for the stand-in host.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Every character is CHAR_WIDTH wide; draw keeps what it drew (world-space text) until the next frame. */
public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public final int fontHeight = 9;
    private final List<class_332.DrawnText> texts = new CopyOnWriteArrayList<>();

    /** Text drawn through draw(...) since the frame began (player labels). */
    public List<class_332.DrawnText> texts() {
        return texts;
    }

    public void clear() {
        texts.clear();
    }

    public int method_1727(String text) { return text.codePointCount(0, text.length()) * CHAR_WIDTH; } // getWidth
    public int method_27525(class_5348 text) { return method_1727(text.getString()); } // getWidth

    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, org.joml.Matrix4f matrix, class_4597 consumers, class_327.class_6415 layer, int background, int light) { // draw
        texts.add(new class_332.DrawnText(text.getString(), x, y, color, shadow, new org.joml.Matrix4f(matrix), layer, background, null));
        return (int) x + method_27525(text) + (shadow ? 1 : 0);
    }

    public enum class_6415 {
        field_33993, // NORMAL
        field_33994; // SEE_THROUGH
    }
}
