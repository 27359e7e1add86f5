// Stand-in for Minecraft's EntityType: makes entities of one kind; its id gives its name and loot table.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

public class EntityType<T extends Entity> {
    // Players are not made by their type (the server makes them for connections).
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F);
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, 0.6F, 1.95F);
    public static final EntityType<Mob> SKELETON = register("skeleton", Mob::new, 0.6F, 1.99F);
    public static final EntityType<Mob> COW = register("cow", Mob::new, 0.9F, 1.4F);

    @Nullable
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    /** Other mods' types (and tests) make their own and register them in BuiltInRegistries.ENTITY_TYPE. */
    public EntityType(@Nullable EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, @Nullable EntityFactory<T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), new EntityType<>(factory, width, height));
    }

    private ResourceLocation id() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getDescriptionId() {
        ResourceLocation id = id();
        return "entity." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /** entities/<path> in the type's namespace. */
    public ResourceKey<LootTable> getDefaultLootTable() {
        ResourceLocation id = id();
        return ResourceKey.create(Registries.LOOT_TABLE, id.withPath("entities/" + id.getPath()));
    }

    @SuppressWarnings("unchecked")
    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return (Holder.Reference<EntityType<?>>) BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this);
    }

    /**
     * This stub never checks the level's enabled feature flags, unlike Minecraft, whose create
     * gives null for a type that needs a feature the level has not enabled.
     */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Makes the entity named by the tag's "id", loads the tag into it, passes it through onLoad, then its "Passengers". */
    @Nullable
    public static Entity loadEntityRecursive(CompoundTag tag, Level level, Function<Entity, Entity> onLoad) {
        Entity entity = Optional.ofNullable(ResourceLocation.tryParse(tag.getString("id")))
                .map(BuiltInRegistries.ENTITY_TYPE::get)
                .map(type -> (Entity) type.create(level))
                .orElse(null);
        if (entity == null) return null;
        // A RuntimeException thrown while loading the tag leaves this stub uncaught, unlike
        // Minecraft, which logs it and treats the entity as not loaded, giving null.
        entity.load(tag);
        entity = onLoad.apply(entity);
        if (entity != null && tag.contains("Passengers", 9)) {
            ListTag passengers = tag.getList("Passengers", 10);
            for (int i = 0; i < passengers.size(); i++) {
                Entity passenger = loadEntityRecursive(passengers.getCompound(i), level, onLoad);
                if (passenger != null) passenger.startRiding(entity);
            }
        }
        return entity;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
