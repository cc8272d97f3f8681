package com.garnovel.worldology.mixin;

import com.garnovel.worldology.mob.WorldologyMobConfig;

import net.minecraft.class_1308;
import net.minecraft.class_1588;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class MobEntitySunBurnMixin {
	@Inject(method = "isAffectedByDaylight", at = @At("HEAD"), cancellable = true, require = 0)
	@Group(name = "garnovel$disableSunBurn", min = 1, max = 1)
	private void garnovel$disableSunBurnNamed(CallbackInfoReturnable<Boolean> cir) {
		garnovel$disableSunBurn(cir);
	}

	// Same target by its unmapped name; exactly one of the two group members applies.
	@Inject(method = "method_5972()Z", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	@Group(name = "garnovel$disableSunBurn", min = 1, max = 1)
	private void garnovel$disableSunBurnIntermediary(CallbackInfoReturnable<Boolean> cir) {
		garnovel$disableSunBurn(cir);
	}

	private void garnovel$disableSunBurn(CallbackInfoReturnable<Boolean> cir) {
		// With the flag off, the original daylight check runs for every mob.
		if (!WorldologyMobConfig.DISABLE_SUN_BURN) {
			return;
		}

		// The hook applies to every mob entity, so only hostile entities are spared and other
		// mobs keep the original result.
		if ((Object) this instanceof class_1588) {
			cir.setReturnValue(false);
		}
	}
}
