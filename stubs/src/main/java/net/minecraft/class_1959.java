// Stand-in for Minecraft's Biome (world/biome/Biome), for the stand-in host: a value known by its registry id.
package net.minecraft;

public final class class_1959 {
    @Override
    public String toString() {
        return "Biome{" + class_7923.BIOME.method_10221(this) + "}";
    }
}
