// Stand-in for Minecraft's ReloadableServerRegistries: the registries rebuilt by every resource
// reload - here the loot tables, decoded from the data packs' loot_table folders.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.Reader;
import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a frozen registry access holding only the loot table registry, decoded from each pack's
 * loot_table JSON; the game's version also loads predicates and item modifiers in this reload and
 * runs loot validation, logging its problems, which is absent here.
 */
public class ReloadableServerRegistries {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReloadableServerRegistries.class);
    private static final String DIRECTORY = "loot_table";

    /** data/ns/loot_table/a/b.json becomes table ns:a/b; a table that does not decode, even in part, is logged and left out. */
    static Holder load(ResourceManager manager, RegistryAccess registries) {
        MappedRegistry<LootTable> tables = new MappedRegistry<>(Registries.LOOT_TABLE);
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        manager.listResources(DIRECTORY, file -> file.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(DIRECTORY.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.openAsReader()) {
                var result = LootTable.DIRECT_CODEC.parse(ops, JsonParser.parseReader(reader));
                result.error().ifPresent(error -> LOGGER.error("Couldn't parse element {}/{} - {}", DIRECTORY, id, error.message()));
                result.result().ifPresent(table -> {
                    table.setLootTableId(id);
                    Registry.register(tables, id, table);
                });
            } catch (Exception e) {
                LOGGER.error("Couldn't parse element {}/{}", DIRECTORY, id, e);
            }
        });
        return new Holder(new RegistryAccess.ImmutableRegistryAccess(List.of(tables)));
    }

    public static class Holder {
        private final RegistryAccess.Frozen registries;

        Holder(RegistryAccess.Frozen registries) {
            this.registries = registries;
        }

        public RegistryAccess.Frozen get() {
            return registries;
        }

        /** An unknown table is the empty table, as in game. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return registries.registryOrThrow(Registries.LOOT_TABLE).getOptional(key.location()).orElse(LootTable.EMPTY);
        }
    }
}
