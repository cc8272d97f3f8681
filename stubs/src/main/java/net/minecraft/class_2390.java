// Stand-in for Minecraft's DustParticleEffect (particle/DustParticleEffect), for the stand-in host.
package net.minecraft;

public class class_2390 implements class_2394 {
    private static final class_2960 DUST = class_2960.method_60655("minecraft", "dust");
    private final org.joml.Vector3f color;
    private final float scale;

    public class_2390(org.joml.Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    public org.joml.Vector3f getColor() {
        return color;
    }

    /**
     * Returns an id here, while Minecraft's getType returns the particle type object.
     */
    @Override
    public class_2960 getType() {
        return DUST;
    }

    @Override
    public String toString() {
        return "dust " + color.x + " " + color.y + " " + color.z + " " + scale;
    }
}
