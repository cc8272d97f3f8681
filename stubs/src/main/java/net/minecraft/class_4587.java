// Stand-in for Minecraft's MatrixStack (client/util/math/MatrixStack), for the stand-in host.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new class_4665(new org.joml.Matrix4f()));
    }

    /** True when every push has been popped. */
    public boolean isEmpty() {
        return stack.size() == 1;
    }

    public void method_22903() { stack.addLast(new class_4665(new org.joml.Matrix4f(stack.getLast().matrix))); } // push
    public void method_22909() { // pop
        if (isEmpty()) throw new java.util.NoSuchElementException("pop without push");
        stack.removeLast();
    }
    public class_4587.class_4665 method_23760() { return stack.getLast(); } // peek
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); } // translate
    public void method_46416(float x, float y, float z) { stack.getLast().matrix.translate(x, y, z); } // translate
    public void method_22905(float x, float y, float z) { stack.getLast().matrix.scale(x, y, z); } // scale
    public void method_22907(org.joml.Quaternionf rotation) { stack.getLast().matrix.rotate(rotation); } // multiply

    /**
     * Holds only the position matrix; Minecraft's entry also keeps a normal matrix, which its
     * scale and multiply calls update, so this stub has none.
     */
    public static final class class_4665 {
        private final org.joml.Matrix4f matrix;

        class_4665(org.joml.Matrix4f matrix) {
            this.matrix = matrix;
        }

        public org.joml.Matrix4f method_23761() { return matrix; } // getPositionMatrix
    }
}
