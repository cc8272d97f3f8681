// Stand-in for Minecraft's PositionedSoundInstance (client/sound/PositionedSoundInstance), for the stand-in host.
package net.minecraft;

public record class_1109(class_3414 sound, float volume, float pitch) implements class_1113 {
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { // master
        return new class_1109(sound, volume, pitch);
    }
}
