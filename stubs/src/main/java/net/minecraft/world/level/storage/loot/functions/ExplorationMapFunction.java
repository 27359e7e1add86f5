// Stand-in for Minecraft's ExplorationMapFunction (named only: the stand-in has no structures or maps; building works, running throws).
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;

public class ExplorationMapFunction {
    private ExplorationMapFunction() {
    }

    public static Builder makeExplorationMap() {
        return new Builder();
    }

    public static class Builder extends UnsupportedFunction.Builder<Builder> {
        Builder() {
            super("exploration_map");
        }

        /**
         * Every setter in this stub drops its argument, so the destination is ignored; Minecraft's
         * builder stores each setting for the map it makes.
         */
        public Builder setDestination(TagKey<Structure> destination) {
            return this;
        }

        public Builder setMapDecoration(Holder<MapDecorationType> decoration) {
            return this;
        }

        public Builder setZoom(byte zoom) {
            return this;
        }

        public Builder setSearchRadius(int searchRadius) {
            return this;
        }

        public Builder setSkipKnownStructures(boolean skip) {
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }
    }
}
