// Stand-in for Minecraft's ServerPlayNetworkHandler, for the stand-in host.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140; // player

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}
