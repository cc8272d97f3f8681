// Stand-in for Minecraft's SlotActionType, for the stand-in host.
package net.minecraft;

public enum class_1713 {
    PICKUP, field_7794, // QUICK_MOVE
    SWAP, THROW, field_7793 // PICKUP_ALL
}
