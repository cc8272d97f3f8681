// Stand-in for Minecraft's class_4048, for the stand-in host.
package net.minecraft;

public record class_4048(float comp_2185, float comp_2186) {
}
