package com.garnovel.worldology.mixin;

import com.garnovel.worldology.mob.WorldologyMobConfig;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin {
	@Inject(method = "damage", at = @At("HEAD"), cancellable = true, require = 0)
	@Group(name = "garnovel$indestructibleItems", min = 1, max = 1)
	private void garnovel$indestructibleItemsNamed(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		garnovel$indestructibleItems(cir);
	}

	// Same target by its unmapped name; exactly one of the two group members applies.
	@Inject(method = "method_5643(Lnet/minecraft/class_1282;F)Z", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	@Group(name = "garnovel$indestructibleItems", min = 1, max = 1)
	private void garnovel$indestructibleItemsIntermediary(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		garnovel$indestructibleItems(cir);
	}

	private void garnovel$indestructibleItems(CallbackInfoReturnable<Boolean> cir) {
		// While the option is on, only an item lying in lava can still be destroyed.
		if (WorldologyMobConfig.ITEMS_INDESTRUCTIBLE_EXCEPT_LAVA && !((class_1297) (Object) this).method_5771()) {
			cir.setReturnValue(false);
		}
	}
}
