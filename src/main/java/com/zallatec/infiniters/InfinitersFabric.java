/*
 * Fabric entry point; its initializer does nothing, since capacities load lazily.
 */
package com.zallatec.infiniters;

import net.fabricmc.api.ModInitializer;

public final class InfinitersFabric implements ModInitializer {
    @Override
    public void onInitialize() {
    }
}
