// Stand-in for Minecraft's DrawContext (client/gui/DrawContext), for the stand-in host.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** One frame's 2D drawing: keeps the texts, fills and borders drawn (with the matrix then current). */
public class class_332 {
    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final Deque<Rect> scissors = new ArrayDeque<>();
    private final List<DrawnText> texts = new ArrayList<>();
    private final List<DrawnFill> fills = new ArrayList<>();

    /** Text as drawn: x/y before the matrix; layer is null for 2D text. */
    public record DrawnText(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_327.class_6415 layer, int background, Rect scissor) {
        public float screenX() { return matrix.transformPosition(new Vector3f(x, y, 0)).x; }
        public float screenY() { return matrix.transformPosition(new Vector3f(x, y, 0)).y; }
    }

    public record DrawnFill(int x1, int y1, int x2, int y2, int color, Matrix4f matrix, boolean border) {
    }

    public record Rect(int x1, int y1, int x2, int y2) {
    }

    public class_332(class_310 client) {
        this.client = client;
    }

    public List<DrawnText> texts() { return texts; }
    public List<DrawnFill> fills() { return fills; }
    public int scissorDepth() { return scissors.size(); }

    /** The drawn strings, in order. */
    public List<String> strings() {
        return texts.stream().map(DrawnText::text).toList();
    }

    public class_4587 method_51448() { return matrices; } // getMatrices
    public int method_51421() { return client.method_22683().method_4486(); } // getScaledWindowWidth
    public int method_51443() { return client.method_22683().method_4502(); } // getScaledWindowHeight

    public void method_25294(int x1, int y1, int x2, int y2, int color) { // fill
        fills.add(new DrawnFill(x1, y1, x2, y2, color, matrix(), false));
    }

    public void method_49601(int x, int y, int width, int height, int color) { // drawBorder
        // A border is recorded as one fill flagged as a border, whereas Minecraft draws it as four
        // one-pixel fills along the edges.
        fills.add(new DrawnFill(x, y, x + width, y + height, color, matrix(), true));
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        texts.add(new DrawnText(text.getString(), x, y, color, shadow, matrix(), null, 0, scissors.peek()));
        return x + renderer.method_27525(text) + (shadow ? 1 : 0);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) { // drawTextWithShadow
        return method_51439(renderer, text, x, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
    }

    /**
     * The rectangle is pushed as given, whereas Minecraft intersects it with the enclosing scissor
     * rectangle.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { scissors.push(new Rect(x1, y1, x2, y2)); } // enableScissor

    public void method_44380() { // disableScissor
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    private Matrix4f matrix() {
        return new Matrix4f(matrices.method_23760().method_23761());
    }
}
