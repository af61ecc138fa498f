// Stand-in for Refined Storage 1.x's fluid storage disk: -1 is a creative (unlimited) disk.
package com.refinedmods.refinedstorage.item;

import net.minecraft.world.item.ItemStack;

public class FluidStorageDiskItem {
    private final int capacity;

    public FluidStorageDiskItem(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity(ItemStack disk) {
        return capacity;
    }
}
