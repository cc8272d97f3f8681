package com.garnovel.worldology;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

/**
 * Optional link to Garnovel Seasonology — the only class that knows it exists.
 *
 * <p>The calls into {@code com.garnovel.seasonology.api.SeasonApi} are resolved reflectively, so
 * worldology needs no compile-time dependency on the season mod, and every call falls back to
 * a sensible answer when the mod or a method is missing.
 */
public final class SeasonLink {
    private static final MethodHandle XP = find("worldologyXp",
        MethodType.methodType(int.class, class_3222.class, int.class));

    private static final MethodHandle SEASON = find(
        "isSeasonCharacter", MethodType.methodType(boolean.class, class_3222.class));

    private SeasonLink() {
    }

    private static MethodHandle find(String name, MethodType type) {
        // The loader check comes first, so an absent mod's class is never looked up. Any null
        // handle sends every call below to its fallback.
        if (!FabricLoader.getInstance().isModLoaded("garnovel_seasonology")) return null;
        try {
            return MethodHandles.publicLookup().findStatic(
                Class.forName("com.garnovel.seasonology.api.SeasonApi"), name, type);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * {@code amount} when Seasonology is not present; otherwise whatever it says it actually
     * credited.
     */
    public static int xp(class_3222 player, int amount) {
        // Null players and amounts of zero or less never reach the mod. They come back unchanged.
        if (XP == null || player == null || amount <= 0) return amount;
        try {
            // invokeExact needs the call site to match the handle's type exactly, so the (int)
            // cast and argument types must stay as they are.
            return (int) XP.invokeExact(player, amount);
        } catch (Throwable ignored) {
            return amount;
        }
    }

    /** Whether this character is a season character; false when Seasonology is not present. */
    public static boolean seasonCharacter(class_3222 player) {
        try {
            // The null check short-circuits to false before any call. The (boolean) cast is
            // required for invokeExact to match the handle's type.
            return SEASON != null && (boolean) SEASON.invokeExact(player);
        } catch (Throwable ignored) {
            return false;
        }
    }
}
