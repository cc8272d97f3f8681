// Stand-in for Minecraft's ParticleTypes (particle/ParticleTypes), for the stand-in host.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = of("end_rod"); // END_ROD
    public static final class_2400 FLAME = of("flame");
    public static final class_2400 HAPPY_VILLAGER = of("happy_villager");
    public static final class_2400 SMOKE = of("smoke");

    private static class_2400 of(String path) {
        return new class_2400(class_2960.method_60655("minecraft", path));
    }
}
