// Stand-in for Minecraft's SetBannerPatternFunction (named only: the stand-in has no banner patterns; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPattern;

public class SetBannerPatternFunction {
    private SetBannerPatternFunction() {
    }

    public static Builder setBannerPattern(boolean append) {
        return new Builder();
    }

    public static class Builder extends UnsupportedFunction.Builder<Builder> {
        Builder() {
            super("set_banner_pattern");
        }

        public Builder addPattern(Holder<BannerPattern> pattern, DyeColor color) {
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
