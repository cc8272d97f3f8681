/*
 * Mixin accessor interface applied to class_1258 that lets mod code read its field_5769, typed
 * class_1263, through garnovel$first.
 */
package com.garnovel.worldology.mixin;

import net.minecraft.class_1258;
import net.minecraft.class_1263;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1258.class)
public interface DoubleInventoryAccessor {
	@Accessor(value = "field_5769", remap = false)
	class_1263 garnovel$first();
}
