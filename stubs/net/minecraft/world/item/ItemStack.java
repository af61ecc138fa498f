// Stand-in for Minecraft's ItemStack: only the type is used.
package net.minecraft.world.item;

public class ItemStack {
}
