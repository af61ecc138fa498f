// Stand-in for Refined Storage 2's fluid storage variants: null capacity is the creative (unlimited) one.
package com.refinedmods.refinedstorage.common.storage;

public enum FluidStorageVariant {
    SIXTY_FOUR_B(64L),
    CREATIVE(null);

    private final Long buckets;

    FluidStorageVariant(Long buckets) {
        this.buckets = buckets;
    }

    public Long getCapacityInBuckets() {
        return buckets;
    }

    // In mB, 1000 mB a bucket.
    public Long getCapacity() {
        return buckets == null ? null : buckets * 1000L;
    }
}
