// Stand-in for Minecraft's ItemStack: a count of an item with its data components.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    // The mod reads both fields raw through ItemStackAccessor.
    @Nullable
    private final Item item;
    private final PatchedDataComponentMap components;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        // The map starts empty, unlike the game, where it lies over the item's default components,
        // so get gives null for those defaults here.
        this(item, count, new PatchedDataComponentMap());
    }

    private ItemStack(ItemLike item, int count, PatchedDataComponentMap components) {
        this.item = item.asItem();
        this.count = count;
        this.components = components;
    }

    private ItemStack(@Nullable Void unused) {
        this.item = null;
        this.components = new PatchedDataComponentMap();
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return getItem().builtInRegistryHolder().is(tag);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        // Reads only the item's default; in the game a MAX_STACK_SIZE component set on the stack
        // overrides it.
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components.copy());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        return components.get(type);
    }

    /** Sets a component (null removes it); returns the previous value. */
    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return components.set(type, value);
    }

    public boolean has(DataComponentType<?> type) {
        return components.has(type);
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        ItemEnchantments enchantments = get(DataComponents.ENCHANTMENTS);
        return enchantments == null ? 0 : enchantments.getLevel(enchantment);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        // Sets the level outright, and 0 or less removes it, whereas the game keeps the higher of
        // the old and new level.
        ItemEnchantments enchantments = get(DataComponents.ENCHANTMENTS);
        set(DataComponents.ENCHANTMENTS, (enchantments == null ? ItemEnchantments.EMPTY : enchantments).with(enchantment, level));
    }

    /** {id, count, components} with each saved component by its type's id; an empty compound for an empty stack. */
    public Tag saveOptional(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        if (isEmpty()) return tag;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, registries);
        CompoundTag saved = new CompoundTag();
        for (DataComponentType<?> type : components.keySet()) {
            if (type.codec() != null) saveComponent(type, ops, saved);
        }
        if (!saved.isEmpty()) tag.put("components", saved);
        return tag;
    }

    private <T> void saveComponent(DataComponentType<T> type, RegistryOps<Tag> ops, CompoundTag saved) {
        type.codec().encodeStart(ops, components.get(type)).result()
                .ifPresent(value -> saved.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), value));
    }

    /** Reads what saveOptional wrote; unknown items and components are dropped. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (item == null) return EMPTY;
        // Any saved count is taken as it is; the game's codec accepts only 1 to 99.
        ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
        RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, registries);
        CompoundTag saved = tag.getCompound("components");
        for (String key : saved.getAllKeys()) {
            ResourceLocation typeId = ResourceLocation.tryParse(key);
            DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
            if (type != null && type.codec() != null) stack.loadComponent(type, ops, saved.get(key));
        }
        return stack;
    }

    private <T> void loadComponent(DataComponentType<T> type, RegistryOps<Tag> ops, Tag value) {
        type.codec().parse(ops, value).result().ifPresent(decoded -> components.set(type, decoded));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
