// Stand-in for NeoForge's LevelEvent: events about a level (here the spawn list query).
package net.neoforged.neoforge.event.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.Event;

public abstract class LevelEvent extends Event {
    private final Level level;

    protected LevelEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Posted when the game picks a mob to spawn at a position; listeners may add entries, and the
     * game draws from getSpawnerDataList() afterwards.
     */
    public static class PotentialSpawns extends LevelEvent {
        private final BlockPos pos;
        private final List<MobSpawnSettings.SpawnerData> list;
        private final List<MobSpawnSettings.SpawnerData> view;

        public PotentialSpawns(Level level, BlockPos pos, List<MobSpawnSettings.SpawnerData> spawns) {
            super(level);
            this.pos = pos;
            this.list = new ArrayList<>(spawns);
            this.view = Collections.unmodifiableList(list);
        }

        public BlockPos getPos() {
            return pos;
        }

        public List<MobSpawnSettings.SpawnerData> getSpawnerDataList() {
            return view;
        }

        public void addSpawnerData(MobSpawnSettings.SpawnerData data) {
            list.add(data);
        }
    }
}
