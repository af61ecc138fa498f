// Stand-in for Refined Storage 1.x's item storage disk: -1 is a creative (unlimited) disk.
package com.refinedmods.refinedstorage.item;

import net.minecraft.world.item.ItemStack;

public class StorageDiskItem {
    private final int capacity;

    public StorageDiskItem(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity(ItemStack disk) {
        return capacity;
    }
}
