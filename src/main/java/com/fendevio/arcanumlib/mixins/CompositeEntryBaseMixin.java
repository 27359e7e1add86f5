/*
 * Lets loot code swap the child entries of a composite loot entry after it has been built. The
 * children list and the composed container derived from it are both reassigned together, so
 * evaluation, which uses the composed form, matches the new list.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.CompositeChildrenAccess;

import java.util.List;

import net.minecraft.world.level.storage.loot.entries.ComposableEntryContainer;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(CompositeEntryBase.class)
public abstract class CompositeEntryBaseMixin implements CompositeChildrenAccess {
    @Shadow @Final @Mutable public List<LootPoolEntryContainer> children;

    /**
     * This is the form rebuilt from the children. It must be recomposed whenever children changes,
     * or the entry keeps evaluating the old entries.
     */
    @Shadow @Final @Mutable private ComposableEntryContainer composedChildren;

    @Shadow
    protected abstract ComposableEntryContainer compose(List<? extends ComposableEntryContainer> entries);

    // Replaces the children and rebuilds the composed form so both stay in sync.
    @Override
    public void arcanumlib$replaceChildren(List<LootPoolEntryContainer> newChildren) {
        this.children = newChildren;
        // The new list is stored as given, not copied, so later changes the caller makes to it
        // would show in children but not in the composed form.
        this.composedChildren = this.compose(newChildren);
    }
}
