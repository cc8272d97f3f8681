// Stand-in for Minecraft's class_2902, for the stand-in host.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203;
    }
}
