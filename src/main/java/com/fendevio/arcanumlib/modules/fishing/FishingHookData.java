/*
 * Holds the rod and bait stacks plus a modified flag for a fishing hook, and saves and restores
 * them as an NBT compound. IFishingHook reads rod and bait from it through the FISHING_HOOK_DATA
 * attachment when it computes lure and hook rates.
 */
package com.fendevio.arcanumlib.modules.fishing;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class FishingHookData implements INBTSerializable<CompoundTag> {
    /**
     * Starts as the empty stack rather than null, so readers can call getItem without a null
     * check.
     */
    private ItemStack rod = ItemStack.EMPTY;
    private ItemStack bait = ItemStack.EMPTY;
    private boolean modified = false;

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.put("rod", rod.saveOptional(provider));
        tag.put("bait", bait.saveOptional(provider));
        tag.putBoolean("modified", modified);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        // An absent or empty compound parses to the empty stack, which matches what saveOptional
        // writes for an empty stack.
        rod = ItemStack.parseOptional(provider, nbt.getCompound("rod"));
        bait = ItemStack.parseOptional(provider, nbt.getCompound("bait"));
        modified = nbt.getBoolean("modified");
    }

    public ItemStack getRod() {
        return rod;
    }

    public void setRod(ItemStack rod) {
        this.rod = rod;
    }

    public ItemStack getBait() {
        return bait;
    }

    public void setBait(ItemStack bait) {
        this.bait = bait;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
