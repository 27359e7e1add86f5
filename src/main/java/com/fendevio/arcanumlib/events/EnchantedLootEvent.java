/*
 * Carries an enchantment, a loot context and a changeable level through the NeoForge event bus so
 * listeners can adjust the level. post builds the event, dispatches it and hands back whatever
 * level the listeners left.
 */
package com.fendevio.arcanumlib.events;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;

public class EnchantedLootEvent extends Event {
    private final Holder<Enchantment> enchantment;
    private final LootContext context;
    /**
     * The only mutable field: listeners change it through setLevel, and post reads it back after
     * dispatch.
     */
    private int level;

    public EnchantedLootEvent(Holder<Enchantment> enchantment, LootContext context, int level) {
        this.enchantment = enchantment;
        this.context = context;
        this.level = level;
    }

    public Holder<Enchantment> getEnchantment() {
        return enchantment;
    }

    public LootContext getContext() {
        return context;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Example: post with level 2 and one listener calling setLevel(3) returns 3; with no listeners
     * it returns 2.
     */
    public static int post(Holder<Enchantment> enchantment, LootContext context, int level) {
        EnchantedLootEvent event = new EnchantedLootEvent(enchantment, context, level);
        NeoForge.EVENT_BUS.post(event);
        return event.getLevel();
    }
}
