package com.zallatec.infiniters.mixin;

import com.zallatec.infiniters.InfinitersConfig;
import com.refinedmods.refinedstorage.common.storage.FluidStorageVariant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the capacity of limited fluid storage variants with the configured
 * fluid capacity, where {@code null} means unlimited. The bucket capacity shown
 * in tooltips is rounded up to whole buckets.
 */
@Mixin(FluidStorageVariant.class)
abstract class FluidStorageVariantMixin {
    @Inject(method = "getCapacity", at = @At("RETURN"), cancellable = true, remap = false)
    private void infiniters$capacity(CallbackInfoReturnable<Long> result) {
        // Only limited variants are replaced. A null return stays unlimited.
        if (result.getReturnValue() != null) {
            result.setReturnValue(InfinitersConfig.fluidCapacity());
        }
    }

    @Inject(method = "getCapacityInBuckets", at = @At("RETURN"), cancellable = true, remap = false)
    private void infiniters$tooltipCapacity(CallbackInfoReturnable<Long> result) {
        if (result.getReturnValue() != null) {
            Long capacity = InfinitersConfig.fluidCapacity();
            // Ceiling division at 1000 mB per bucket: 1500 gives 2, 2000 gives 2. The configured
            // capacity is always positive or null.
            result.setReturnValue(capacity == null ? null : capacity / 1000L + (capacity % 1000L == 0L ? 0 : 1));
        }
    }
}
