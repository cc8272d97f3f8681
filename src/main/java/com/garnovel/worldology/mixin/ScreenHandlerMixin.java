package com.garnovel.worldology.mixin;

import com.garnovel.worldology.territory.TerritoryManager;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
public abstract class ScreenHandlerMixin {
	@Inject(method = "onSlotClick", at = @At("HEAD"), cancellable = true, require = 0)
	@Group(name = "garnovel$guardSlotClick", min = 1, max = 1)
	private void garnovel$guardSlotClickNamed(int slotIndex, int button, class_1713 actionType, class_1657 player, CallbackInfo ci) {
		garnovel$guardSlotClick(slotIndex, actionType, player, ci);
	}

	// Same target by its unmapped name; exactly one of the two group members applies.
	@Inject(method = "method_7593(IILnet/minecraft/class_1713;Lnet/minecraft/class_1657;)V", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	@Group(name = "garnovel$guardSlotClick", min = 1, max = 1)
	private void garnovel$guardSlotClickIntermediary(int slotIndex, int button, class_1713 actionType, class_1657 player, CallbackInfo ci) {
		garnovel$guardSlotClick(slotIndex, actionType, player, ci);
	}

	private void garnovel$guardSlotClick(int slotIndex, class_1713 actionType, class_1657 player, CallbackInfo ci) {
		// A click that would move items in or out of a container the territory's take flag protects
		// is dropped.
		if (TerritoryManager.blocksClick((class_1703) (Object) this, slotIndex, actionType, player)) {
			ci.cancel();
		}
	}
}
