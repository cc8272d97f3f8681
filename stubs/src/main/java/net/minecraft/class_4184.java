// Stand-in for Minecraft's Camera (client/render/Camera), for the stand-in host.
package net.minecraft;

import org.joml.Quaternionf;

/** At the focused entity's eyes, turned with its yaw and pitch. */
public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    public void update(class_1297 focused, float tickDelta) {
        class_243 at = focused.method_30950(tickDelta);
        pos = new class_243(at.field_1352, at.field_1351 + (focused.method_21751() ? 1.27 : 1.62), at.field_1350);
        float rad = (float) Math.PI / 180;
        rotation.rotationYXZ((float) Math.PI - focused.method_36454() * rad, -focused.method_36455() * rad, 0);
    }

    public class_243 method_19326() { return pos; } // getPos
    public Quaternionf method_23767() { return rotation; } // getRotation
}
