// Stand-in for Minecraft's ParticleEffect (particle/ParticleEffect), for the stand-in host.
package net.minecraft;

public interface class_2394 {
    /** The id of the particle type. */
    class_2960 getType();
}
