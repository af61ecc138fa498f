// Stand-in for the game and its mod loaders: starts the mod, and runs each mixin where Mixin
// would weave it, at the RETURN of the Refined Storage stand-ins' methods.
package com.zallatec.infiniters.mixin;

import com.refinedmods.refinedstorage.common.storage.FluidStorageVariant;
import com.refinedmods.refinedstorage.item.FluidStorageDiskItem;
import com.refinedmods.refinedstorage.item.StorageDiskItem;
import com.zallatec.infiniters.InfinitersFabric;
import com.zallatec.infiniters.InfinitersForge;

import java.lang.reflect.Method;
import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class GameStart {
    /**
     * Every call passes this one empty stack, whereas the game passes each disk's own stack.
     */
    private static final ItemStack STACK = new ItemStack();

    public static void main(String[] args) throws Exception {
        new InfinitersForge();
        new InfinitersFabric().onInitialize();
        System.out.println("Item disk of 1000: " + capacity(new StorageDiskItem(1000)));
        System.out.println("Creative item disk: " + capacity(new StorageDiskItem(-1)));
        System.out.println("Fluid disk of 64000 mB: " + capacity(new FluidStorageDiskItem(64000)));
        System.out.println("Creative fluid disk: " + capacity(new FluidStorageDiskItem(-1)));
        for (FluidStorageVariant variant : FluidStorageVariant.values()) {
            System.out.println(variant + ": " + capacity(variant) + " mB, " + capacityInBuckets(variant) + " buckets");
        }
    }

    public static int capacity(StorageDiskItem disk) throws Exception {
        return weave(new ItemStorageDiskItemMixin() {}, "infiniters$capacity", disk.getCapacity(STACK), STACK);
    }

    public static int capacity(FluidStorageDiskItem disk) throws Exception {
        return weave(new FluidStorageDiskItemMixin() {}, "infiniters$capacity", disk.getCapacity(STACK), STACK);
    }

    public static Long capacity(FluidStorageVariant variant) throws Exception {
        return weave(new FluidStorageVariantMixin() {}, "infiniters$capacity", variant.getCapacity());
    }

    public static Long capacityInBuckets(FluidStorageVariant variant) throws Exception {
        return weave(new FluidStorageVariantMixin() {}, "infiniters$tooltipCapacity", variant.getCapacityInBuckets());
    }

    // The handler gets the target's arguments, then the returned value in a cancellable
    // CallbackInfoReturnable; a value that it sets replaces the original.
    private static <R> R weave(Object mixin, String handler, R original, Object... args) throws Exception {
        CallbackInfoReturnable<R> result = new CallbackInfoReturnable<>(handler, true, original);
        Object[] arguments = Arrays.copyOf(args, args.length + 1);
        arguments[args.length] = result;
        // Unlike Mixin, which weaves the handler into the target method's bytecode, here the
        // handler is found by name on the mixin class and called by reflection after the target
        // has returned.
        for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
            if (method.getName().equals(handler)) {
                method.setAccessible(true);
                method.invoke(mixin, arguments);
            }
        }
        return result.isCancelled() ? result.getReturnValue() : original;
    }
}
