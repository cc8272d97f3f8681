// Stand-in for Minecraft's ServerScoreboard, for the stand-in host.
package net.minecraft;

public class class_2995 extends class_269 {
}
