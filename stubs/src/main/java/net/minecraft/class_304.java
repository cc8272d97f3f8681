// Stand-in for Minecraft's KeyBinding (client/option/KeyBinding), for the stand-in host.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Every binding created is kept; a key press counts on each binding with that key code. */
public class class_304 {
    private static final List<class_304> ALL = new CopyOnWriteArrayList<>();
    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    public static void onKeyPressed(int keyCode) {
        for (class_304 binding : ALL) if (binding.code == keyCode) binding.timesPressed++;
    }

    /** Forgets queued presses, as opening a screen does. */
    public static void unpressAll() {
        for (class_304 binding : ALL) binding.timesPressed = 0;
    }

    public String translationKey() { return translationKey; }
    public boolean method_1436() { // wasPressed
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
