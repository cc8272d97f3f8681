/*
 * Takes over the start of the hostile spawn check canSpawnInDark with config-driven rules. One
 * injector names the method by its mapped name and the other by its intermediary descriptor with
 * remapping off. require = 0 lets the one that misses fail quietly, and the group still insists on
 * one match. Both forward to a shared decision that can veto the spawn, force it through, or leave
 * the original result alone.
 */
package com.garnovel.worldology.mixin;

import com.garnovel.worldology.mob.WorldBossManager;
import com.garnovel.worldology.mob.WorldologyMobConfig;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1588.class)
public abstract class HostileEntityMixin {
	@Inject(method = "canSpawnInDark", at = @At("HEAD"), cancellable = true, require = 0)
	@Group(name = "garnovel$allowDaySpawns", min = 1, max = 1)
	private static void garnovel$allowDaySpawnsNamed(
			class_1299<? extends class_1588> type,
			class_5425 world,
			class_3730 spawnReason,
			class_2338 pos,
			class_5819 random,
			CallbackInfoReturnable<Boolean> cir
	) {
		garnovel$allowDaySpawns(type, world, spawnReason, pos, cir);
	}

	// Same target by its unmapped name; exactly one of the two group members applies.
	@Inject(method = "method_20680(Lnet/minecraft/class_1299;Lnet/minecraft/class_5425;Lnet/minecraft/class_3730;Lnet/minecraft/class_2338;Lnet/minecraft/class_5819;)Z", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	@Group(name = "garnovel$allowDaySpawns", min = 1, max = 1)
	private static void garnovel$allowDaySpawnsIntermediary(
			class_1299<? extends class_1588> type,
			class_5425 world,
			class_3730 spawnReason,
			class_2338 pos,
			class_5819 random,
			CallbackInfoReturnable<Boolean> cir
	) {
		garnovel$allowDaySpawns(type, world, spawnReason, pos, cir);
	}

	/**
	 * The random argument is dropped here because none of the rules use it.
	 */
	private static void garnovel$allowDaySpawns(
			class_1299<? extends class_1588> type,
			class_5425 world,
			class_3730 spawnReason,
			class_2338 pos,
			CallbackInfoReturnable<Boolean> cir
	) {
		// Vetoes are checked first, so a spawn refused by the per-type config or by the boss
		// manager stays refused even when day spawns are allowed.
		if (!WorldologyMobConfig.canHostileSpawn(type, world, pos)
				|| !WorldBossManager.permitsCreatureSpawn(world, spawnReason, pos)) {
			cir.setReturnValue(false);
			return;
		}

		// With wave spawns on, the original darkness check decides, so ALLOW_DAY_SPAWNS has no
		// effect in that mode.
		if (WorldologyMobConfig.WAVE_SPAWNS_ENABLED) {
			return;
		}

		// Returning true skips the original light check entirely, letting hostiles spawn at any
		// light level that passed the vetoes.
		if (WorldologyMobConfig.ALLOW_DAY_SPAWNS) {
			cir.setReturnValue(true);
		}
	}
}
