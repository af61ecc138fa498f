/*
 * Changes what the targeted fluid disk item's getCapacity returns, after the method has run, so
 * the fluid capacity from InfinitersConfig is used instead.
 */
package com.zallatec.infiniters.mixin;

import com.zallatec.infiniters.InfinitersConfig;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.refinedmods.refinedstorage.item.FluidStorageDiskItem", remap = false)
abstract class FluidStorageDiskItemMixin {
    @Inject(method = "getCapacity", remap = false, at = @At("RETURN"), cancellable = true)
    private void infiniters$capacity(ItemStack stack, CallbackInfoReturnable<Integer> result) {
        // A returned -1 is passed through unchanged.
        if (result.getReturnValue() != -1) {
            Long capacity = InfinitersConfig.fluidCapacity();
            // A null setting becomes -1; testing for null first avoids the exception that unboxing
            // null would throw. Larger values are capped, so 5000000000 becomes 2147483647 rather
            // than wrapping around in the int cast.
            result.setReturnValue(capacity == null ? -1 : (int) Math.min(capacity, Integer.MAX_VALUE));
        }
    }
}
