// Stand-in for Minecraft's SetStewEffectFunction (named only: the stand-in has no mob effects on stacks; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetStewEffectFunction {
    private SetStewEffectFunction() {
    }

    public static Builder stewEffect() {
        return new Builder();
    }

    public static class Builder extends UnsupportedFunction.Builder<Builder> {
        Builder() {
            super("set_stew_effect");
        }

        public Builder withEffect(Holder<MobEffect> effect, NumberProvider duration) {
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
