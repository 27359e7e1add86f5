// Stand-in for Minecraft's MobSpawnSettings: a biome's spawn list entries (only SpawnerData is used).
package net.minecraft.world.level.biome;

import net.minecraft.util.random.WeightedEntry;
import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    /** One spawn list entry: the type, its weight and the group size. */
    public static class SpawnerData extends WeightedEntry.IntrusiveBase {
        public final EntityType<?> type;
        public final int minCount;
        public final int maxCount;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            super(weight);
            this.type = type;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        @Override
        public String toString() {
            return type.getDescriptionId() + "*(" + minCount + "-" + maxCount + "):" + getWeight();
        }
    }
}
