// Stand-in for Minecraft's DataGenerator: the providers of a data run, run in turn into one folder.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataGenerator.class);

    private final PackOutput packOutput;
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** Keeps the provider when run is true; two providers of the same name are an error. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run && providers.putIfAbsent(provider.getName(), provider) != null) {
            throw new IllegalStateException("Duplicate provider: " + provider.getName());
        }
        return provider;
    }

    public void run() {
        for (DataProvider provider : providers.values()) {
            long start = System.nanoTime();
            provider.run(CachedOutput.NO_CACHE).join();
            LOGGER.info("{} finished after {} ms", provider.getName(), (System.nanoTime() - start) / 1_000_000);
        }
    }
}
