/*
 * Hooks the start of the explosion's affectWorld step. When PREVENT_TERRAIN_DAMAGE is set, it
 * first calls the shadowed method_8352 on the same explosion; otherwise affectWorld runs
 * unchanged.
 */
package com.garnovel.worldology.mixin;

import com.garnovel.worldology.mob.WorldologyMobConfig;

import net.minecraft.class_1927;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1927.class)
public abstract class ExplosionMixin {
	@Shadow
	public abstract void method_8352();

	// Emptying the affected block list before the world is touched keeps the terrain intact.
	@Inject(method = "affectWorld", at = @At("HEAD"))
	private void garnovel$keepExplosionTerrain(boolean particles, CallbackInfo ci) {
		if (WorldologyMobConfig.PREVENT_TERRAIN_DAMAGE) {
			method_8352();
		}
	}
}
