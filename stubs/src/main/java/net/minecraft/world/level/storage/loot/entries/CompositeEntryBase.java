// Stand-in for Minecraft's CompositeEntryBase: an entry made of child entries, combined by compose().
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class CompositeEntryBase extends LootPoolEntryContainer {
    // Lazy: LootPoolEntries registers the composite codecs while it is being built.
    private static final Codec<LootPoolEntryContainer> CHILD = Codec.lazyInitialized(() -> LootPoolEntries.CODEC);

    // The mod's mixin makes these two mutable and keeps them in step.
    public final List<LootPoolEntryContainer> children;
    private final ComposableEntryContainer composedChildren;

    protected CompositeEntryBase(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
        super(conditions);
        this.children = children;
        this.composedChildren = compose(children);
    }

    /** How the children combine into one container (first success, all, or until a failure). */
    protected abstract ComposableEntryContainer compose(List<? extends ComposableEntryContainer> entries);

    @Override
    public final boolean expand(LootContext context, Consumer<LootPoolEntry> consumer) {
        return canRun(context) && composedChildren.expand(context, consumer);
    }

    protected static <T extends CompositeEntryBase> MapCodec<T> createCodec(BiFunction<List<LootPoolEntryContainer>, List<LootItemCondition>, T> constructor) {
        return RecordCodecBuilder.mapCodec(instance -> instance.group(
                CHILD.listOf().optionalFieldOf("children", List.<LootPoolEntryContainer>of()).forGetter(entry -> entry.children),
                conditionsField()
        ).apply(instance, constructor));
    }

    /** Builds the children when the composite is built. */
    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        private final List<LootPoolEntryContainer.Builder<?>> children;

        protected Builder(LootPoolEntryContainer.Builder<?>... children) {
            this.children = Arrays.asList(children);
        }

        protected List<LootPoolEntryContainer> buildChildren() {
            return children.stream().<LootPoolEntryContainer>map(LootPoolEntryContainer.Builder::build).toList();
        }
    }
}
