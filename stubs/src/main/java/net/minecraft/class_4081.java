// Stand-in for Minecraft's StatusEffectCategory (entity/effect/StatusEffectCategory), for the stand-in host.
package net.minecraft;

public enum class_4081 {
    field_18271, // BENEFICIAL
    HARMFUL,
    NEUTRAL
}
