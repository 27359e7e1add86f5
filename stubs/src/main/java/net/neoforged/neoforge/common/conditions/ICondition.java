// Stand-in for NeoForge's ICondition: a data-pack load condition ("neoforge:conditions"), decoded by type from NeoForge's condition codec registry.
package net.neoforged.neoforge.common.conditions;

import java.util.List;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface ICondition {
    Codec<ICondition> CODEC = NeoForgeRegistries.CONDITION_SERIALIZERS.byNameCodec()
            .dispatch(ICondition::codec, Function.identity());
    Codec<List<ICondition>> LIST_CODEC = CODEC.listOf();

    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    /** What the server offers conditions; the plain condition types need nothing from it. */
    interface IContext {
        IContext EMPTY = new IContext() {
        };
    }
}
