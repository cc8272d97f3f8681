// Stand-in for Minecraft's PlayerAbilities, for the stand-in host.
package net.minecraft;

public class class_1656 {
    public boolean field_7478; // allowFlying
    public boolean field_7479; // flying
}
