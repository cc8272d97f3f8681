// Stand-in for Minecraft's ButtonWidget (client/gui/widget/ButtonWidget), for the stand-in host.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) { return new class_7840(message, onPress); } // builder

    /** Clicks the button: runs its press action. */
    public void press() {
        onPress.onPress(this);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        // Unlike Minecraft, which draws the button from textured sprites that change on hover and
        // when inactive, this stub draws a flat dark grey rectangle with the label centred on it.
        context.method_25294(x, y, x + width, y + height, 0xFF404040);
        context.method_27534(font(), message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    @Override
    public String toString() {
        return "Button[" + message.getString() + "]";
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_4185.class_7840 method_46434(int x, int y, int width, int height) { // dimensions
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); } // build
    }
}
