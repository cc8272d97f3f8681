// Stand-in for Minecraft's InputUtil (client/util/InputUtil), for the stand-in host.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The key table: which key codes are held down (one window). */
public class class_3675 {
    private static final Set<Integer> DOWN = ConcurrentHashMap.newKeySet();

    public static void setKeyDown(int keyCode, boolean down) {
        if (down) DOWN.add(keyCode); else DOWN.remove(keyCode);
    }

    public static boolean method_15987(long handle, int keyCode) { return DOWN.contains(keyCode); } // isKeyPressed

    public enum class_307 {
        field_1668; // KEYSYM
    }
}
