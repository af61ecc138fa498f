/*
 * Registers the Forge mod under the id infiniters; the entry class itself has no members.
 */
package com.zallatec.infiniters;

import net.minecraftforge.fml.common.Mod;

@Mod("infiniters")
public final class InfinitersForge {
}
