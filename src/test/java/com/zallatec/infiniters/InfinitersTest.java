package com.zallatec.infiniters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.refinedmods.refinedstorage.common.storage.FluidStorageVariant;
import com.refinedmods.refinedstorage.item.FluidStorageDiskItem;
import com.refinedmods.refinedstorage.item.StorageDiskItem;
import com.zallatec.infiniters.mixin.GameStart;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.common.Mod;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InfinitersTest {
    @TempDir
    Path dir;

    private final Path file = Path.of("config", "infiniters.properties");

    @BeforeEach
    void start() throws Exception {
        // The first test reads the written file under dir, so InfinitersConfig is expected to
        // place config/infiniters.properties under this property's folder.
        System.setProperty("user.dir", dir.toString());
        config(null);
    }

    // Writes the config file (none when null) and clears the cached values, as a restart would.
    private void config(String text) throws Exception {
        if (text != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve(file), text);
        }
        // Setting the private static field named values to null forces a fresh read of the file;
        // renaming that field makes every test fail here with NoSuchFieldException.
        Field values = InfinitersConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        values.set(null, null);
    }

    private static String resource(String name) throws Exception {
        // A resource that is missing gives a null stream, so readAllBytes throws a
        // NullPointerException instead of returning an empty string.
        try (InputStream input = InfinitersTest.class.getResourceAsStream("/" + name)) {
            return new String(input.readAllBytes());
        }
    }

    @Test
    void configIsWrittenWhenMissingAndReadByItsRules() throws Exception {
        // With no file present, both capacities read as unlimited and the file is created holding
        // -1 for each.
        assertNull(InfinitersConfig.itemCapacity());
        assertNull(InfinitersConfig.fluidCapacity());
        String written = Files.readString(dir.resolve(file));
        assertTrue(written.contains("itemCapacity=-1") && written.contains("fluidCapacity=-1"), written);

        // The trailing spaces after 500 must be trimmed, or the value would fall into the
        // unlimited case below.
        config("itemCapacity=500  \nfluidCapacity=64000");
        assertEquals(500L, InfinitersConfig.itemCapacity());
        assertEquals(64000L, InfinitersConfig.fluidCapacity());
        // Minus one, zero, any other negative number and non-numeric text all read as unlimited.
        for (String unlimited : new String[] {"-1", "0", "-5", "lots"}) {
            config("itemCapacity=" + unlimited);
            assertNull(InfinitersConfig.itemCapacity(), unlimited);
        }
    }

    @Test
    void itemDisksReportTheConfiguredItemCapacity() throws Exception {
        config("itemCapacity=5000");
        assertEquals(5000, GameStart.capacity(new StorageDiskItem(1000)));
        // A creative disk keeps its -1 even when a limit is configured.
        assertEquals(-1, GameStart.capacity(new StorageDiskItem(-1)));
        config("itemCapacity=-1");
        // An unlimited config turns the 1000 disk into -1, so every item disk becomes creative.
        assertEquals(-1, GameStart.capacity(new StorageDiskItem(1000)));
        config("itemCapacity=9999999999");
        // The value 9999999999 is larger than an int can hold, so the capacity is clamped to
        // 2147483647.
        assertEquals(Integer.MAX_VALUE, GameStart.capacity(new StorageDiskItem(1000)));
    }

    @Test
    void fluidDisksReportTheConfiguredFluidCapacity() throws Exception {
        config("fluidCapacity=7000");
        assertEquals(7000, GameStart.capacity(new FluidStorageDiskItem(64000)));
    }

    @Test
    void fluidVariantsReportTheConfiguredCapacityInMilliBucketsAndWholeBuckets() throws Exception {
        FluidStorageVariant limited = FluidStorageVariant.SIXTY_FOUR_B;
        config("fluidCapacity=1500");
        assertEquals(1500L, GameStart.capacity(limited));
        // The bucket count rounds up: 1500 mB is 1.5 buckets, which is reported as 2, while 2000
        // mB below gives exactly 2.
        assertEquals(2L, GameStart.capacityInBuckets(limited));
        assertNull(GameStart.capacity(FluidStorageVariant.CREATIVE));
        assertNull(GameStart.capacityInBuckets(FluidStorageVariant.CREATIVE));
        config("fluidCapacity=2000");
        assertEquals(2L, GameStart.capacityInBuckets(limited));
        config("fluidCapacity=-1");
        // With no limit, the variant's own 64 buckets are replaced by null as well, just as for
        // the creative variant.
        assertNull(GameStart.capacity(limited));
        assertNull(GameStart.capacityInBuckets(limited));
    }

    @Test
    void loadersFindTheModAndItsMixins() throws Exception {
        JsonObject mixins = new JsonParser().parse(resource("infiniters.mixins.json")).getAsJsonObject();
        // Exactly three mixins must be listed, and each one must load as a class under the package
        // that the JSON names.
        assertEquals(3, mixins.getAsJsonArray("mixins").size());
        for (JsonElement name : mixins.getAsJsonArray("mixins")) {
            Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
        }
        JsonObject fabric = new JsonParser().parse(resource("fabric.mod.json")).getAsJsonObject();
        // Fabric's main entrypoint list must hold only InfinitersFabric's fully qualified name.
        assertEquals("[\"" + InfinitersFabric.class.getName() + "\"]",
                fabric.getAsJsonObject("entrypoints").get("main").toString());
        assertEquals("[\"infiniters.mixins.json\"]", fabric.get("mixins").toString());
        String modId = InfinitersForge.class.getAnnotation(Mod.class).value();
        // The modId in mods.toml must equal the value of Forge's @Mod annotation.
        assertTrue(resource("META-INF/mods.toml").contains("modId=\"" + modId + "\""));
    }
}
