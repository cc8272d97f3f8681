// Stand-in for Minecraft's SoundInstance (client/sound/SoundInstance), for the stand-in host.
package net.minecraft;

public interface class_1113 {
    class_3414 sound();

    float volume();

    float pitch();
}
