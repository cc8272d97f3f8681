// Stand-in for Minecraft's SpawnReason, for the stand-in host.
package net.minecraft;

public enum class_3730 {
    NATURAL, CHUNK_GENERATION, SPAWNER, field_16471 // MOB_SUMMONED
}
