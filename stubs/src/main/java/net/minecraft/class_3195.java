// Stand-in for Minecraft's Structure (world/gen/structure/Structure), for the stand-in host: a value known by its registry id.
package net.minecraft;

public abstract class class_3195 {
    @Override
    public String toString() {
        return "Structure{" + class_7923.STRUCTURE.method_10221(this) + "}";
    }
}
