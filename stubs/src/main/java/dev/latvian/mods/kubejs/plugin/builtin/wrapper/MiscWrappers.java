// Stand-in for KubeJS's MiscWrappers: the built-in wrappers, here the one that makes a NumberProvider of a script value.
package dev.latvian.mods.kubejs.plugin.builtin.wrapper;

import dev.latvian.mods.rhino.Context;

import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public interface MiscWrappers {
    /** A number is a constant; anything else is read as number provider JSON ({min, max}, {type: ...}). */
    static NumberProvider wrapNumberProvider(Context cx, Object from) {
        if (from instanceof Number number) return ConstantValue.exactly(number.floatValue());
        return NumberProviders.CODEC.parse(cx.ops(), Context.toJson(from)).getOrThrow();
    }
}
