/*
 * Loads one shared Properties snapshot on the first capacity lookup and caches it for the rest of
 * the run, so later file edits go unseen; each accessor parses its key from that snapshot and
 * returns null for unlimited or unusable values.
 */
package com.zallatec.infiniters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Reads capacity limits from config/infiniters.properties in the working directory.
 *
 * <p>If the file does not exist it is written with the defaults:
 *
 * <pre>
 * itemCapacity=-1
 * fluidCapacity=-1
 * </pre>
 *
 * Use {@code -1} for unlimited storage, or set a positive byte/mB capacity.
 * Any other value is also treated as unlimited.
 */
public final class InfinitersConfig {
    /**
     * Null until the first lookup; volatile so a thread seeing it set also sees the loaded
     * Properties.
     */
    private static volatile Properties values;

    private InfinitersConfig() {
    }

    public static Long itemCapacity() {
        return readCapacity("itemCapacity");
    }

    public static Long fluidCapacity() {
        return readCapacity("fluidCapacity");
    }

    private static Long readCapacity(String key) {
        // The second check inside the lock stops two racing first callers from both loading.
        Properties current = values;
        if (current == null) {
            synchronized (InfinitersConfig.class) {
                current = values;
                if (current == null) {
                    current = load();
                    values = current;
                }
            }
        }

        try {
            // Missing keys fall back to -1; for example, "0" or "-5" gives null and " 64000 "
            // gives 64000.
            long capacity = Long.parseLong(current.getProperty(key, "-1").trim());
            return capacity == -1L ? null : capacity > 0L ? capacity : null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private static Properties load() {
        Properties result = new Properties();
        // Defaults are set first, so keys absent from an existing file stay -1.
        result.setProperty("itemCapacity", "-1");
        result.setProperty("fluidCapacity", "-1");

        Path file = Path.of(System.getProperty("user.dir", "."), "config", "infiniters.properties");
        try {
            Files.createDirectories(file.getParent());
            if (Files.exists(file)) {
                try (InputStream input = Files.newInputStream(file)) {
                    result.load(input);
                }
            } else {
                try (OutputStream output = Files.newOutputStream(file)) {
                    result.store(output, "Infinite Refined Storage capacities; -1 means unlimited");
                }
            }
        } catch (IOException exception) {
            // Failures are only logged; the returned Properties is still cached.
            System.err.println("[Infinite Refined Storage] Could not read " + file + ": " + exception.getMessage());
        }
        return result;
    }
}
