// Stand-in for Minecraft's class_1959, for the stand-in host.
package net.minecraft;

public final class class_1959 {
}
