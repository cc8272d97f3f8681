// Stand-in for Minecraft's SoundManager (client/sound/SoundManager), for the stand-in host.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps every sound played, in order. */
public class class_1144 {
    private final List<class_1113> played = new CopyOnWriteArrayList<>();

    public void method_4873(class_1113 sound) { played.add(sound); } // play

    public List<class_1113> played() {
        return played;
    }
}
