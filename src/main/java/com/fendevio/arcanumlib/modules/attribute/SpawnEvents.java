/*
 * Makes rare mobs spawn more often near players with the Seeking attribute. At the start of each
 * server tick, it caches every player's positive Seeking value. Potential-spawn events then take
 * the highest cached value among that level's players within 128 blocks. For each entry whose
 * share of effective weight is below the configured threshold, a companion entry of the same type
 * with extra weight is appended. Companions are cached per original entry by identity and reused,
 * and all state is dropped when the server stops.
 */
package com.fendevio.arcanumlib.modules.attribute;

import com.fendevio.arcanumlib.mixins.IWeightAccessor;
import com.fendevio.arcanumlib.mixins.IntrusiveBaseWeightAccessor;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "arcanumlib")
public class SpawnEvents {
   /**
    * Compared as a squared distance against the centre of the spawn block.
    */
   public static final double SEEKING_RADIUS = 128.0D;

   /**
    * Identity keys give each original SpawnerData object exactly one companion, whose weight is
    * overwritten on each use.
    */
   private static final Map<MobSpawnSettings.SpawnerData, MobSpawnSettings.SpawnerData> EXTRA_ENTRIES = new IdentityHashMap<>();
   /**
    * Holds only players with Seeking above 0, so a missing entry means no boost.
    */
   private static final Map<ServerPlayer, Double> SEEKING_CACHE = new IdentityHashMap<>();
   /**
    * Lets seeking() return 0 at once when no player anywhere has Seeking, which skips the distance
    * scan.
    */
   private static boolean hasAnySeeking = false;

   @SubscribeEvent(priority = EventPriority.LOW)
   public static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
      // Only server levels are boosted.
      if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
         return;
      }

      // A copy: the event's list is a live view that addSpawnerData below grows.
      List<MobSpawnSettings.SpawnerData> spawners = List.copyOf(event.getSpawnerDataList());
      double threshold = AttributeConfig.threshold();
      // A threshold of 0 stops here, before any per-player work.
      if (spawners.isEmpty() || threshold <= 0.0D) {
         return;
      }

      // 区域没有玩家携带寻踪值时直接返回
      double boost = seeking(serverLevel, event.getPos());
      if (boost <= 0.0D) {
         return;
      }

      // Example of the total: zombies at weight 100 with counts 4..4 give 400, and a rare entry at
      // weight 1 with counts 1..1 gives 1. The total is 401, so the rare entry's share is about
      // 0.0025, below the 0.02 default.
      int totalEffectiveWeight = 0;
      for (MobSpawnSettings.SpawnerData data : spawners) {
         totalEffectiveWeight += effectiveWeight(data);
      }
      // Guards the division in isRare. The total is 0 when every entry has weight 0 or counts
      // summing to 0.
      if (totalEffectiveWeight <= 0) {
         return;
      }

      for (MobSpawnSettings.SpawnerData data : spawners) {
         int effectiveWeight = effectiveWeight(data);
         // Rarity is judged on effective weight, but the extra weight below is derived from the
         // raw weight.
         if (!isRare(effectiveWeight, totalEffectiveWeight, threshold)) {
            continue;
         }

         // 线性增长：额外权重 = 原权重 × 寻踪值，小数部分按概率进位
         double expectedExtra = data.getWeight().asInt() * boost;
         // For example, weight 3 and boost 0.5 give 1.5: extra starts at 1 and becomes 2 half the
         // time, so the expected extra stays 1.5.
         int extra = (int)Math.floor(expectedExtra);
         if (serverLevel.random.nextDouble() < expectedExtra - extra) {
            extra++;
         }
         // Small weights with low Seeking can round to 0, in which case no companion is added for
         // this event.
         if (extra <= 0) {
            continue;
         }

         // The lambda needs an effectively final copy, because extra is reassigned above.
         final int boostedWeight = extra;
         // The companion copies the original's type and group counts. It is built with weight 0,
         // and its weight is then set through the accessors.
         MobSpawnSettings.SpawnerData boosted = EXTRA_ENTRIES.computeIfAbsent(data, original -> {
            MobSpawnSettings.SpawnerData cached = new MobSpawnSettings.SpawnerData(
                    original.type, 0, original.minCount, original.maxCount);
            ((IWeightAccessor) ((IntrusiveBaseWeightAccessor) cached).arcanumlib$getWeight())
                    .arcanumlib$setValue(boostedWeight);
            return cached;
         });

         // A reused companion still carries the weight from its last use, so the weight is
         // rewritten when this roll differs.
         if (boosted.getWeight().asInt() != extra) {
            ((IWeightAccessor) ((IntrusiveBaseWeightAccessor) boosted).arcanumlib$getWeight())
                    .arcanumlib$setValue(extra);
         }

         // Added next to the original entry, so the type's total weight becomes its original
         // weight plus the extra.
         event.addSpawnerData(boosted);
      }
   }

   // 每tick开始清除缓存，减少遍历开销
   @SubscribeEvent
   public static void onServerTick(ServerTickEvent.Pre event) {
      // Rebuilt at the start of every tick, so seeking() sees only this tick's players and values.
      SEEKING_CACHE.clear();
      hasAnySeeking = false;
      for (ServerLevel level : event.getServer().getAllLevels()) {
         for (ServerPlayer player : level.players()) {
            AttributeInstance instance = player.getAttributes().getInstance(ArcanumAttributes.SEEKING);
            // A player without the attribute counts as 0 and is not cached.
            double seeking = instance == null ? 0.0D : instance.getValue();
            if (seeking > 0.0D) {
               SEEKING_CACHE.put(player, seeking);
               hasAnySeeking = true;
            }
         }
      }
   }

   @SubscribeEvent
   public static void onServerStopped(ServerStoppedEvent event) {
      // Clears all state so no companions or players keyed to the stopped server carry over to a
      // later one in the same process.
      EXTRA_ENTRIES.clear();
      SEEKING_CACHE.clear();
      hasAnySeeking = false;
   }

   private static double seeking(ServerLevel level, BlockPos pos) {
      if (!hasAnySeeking) {
         return 0.0D;
      }
      // Comparing against the squared radius (16384) avoids a square root per player.
      double radiusSqr = SEEKING_RADIUS * SEEKING_RADIUS;
      double best = 0.0D;
      for (ServerPlayer player : level.players()) {
         Double seeking = SEEKING_CACHE.get(player);
         // Skips players whose value cannot beat the current best before paying for the distance
         // check.
         if (seeking == null || seeking <= best) {
            continue;
         }
         if (player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) <= radiusSqr) {
            best = seeking;
         }
      }
      return best;
   }

   /**
    * 权重 × average(minCount, maxCount)，四舍五入。
    */
   private static int effectiveWeight(MobSpawnSettings.SpawnerData data) {
      // Negative weights count as 0.
      int weight = Math.max(data.getWeight().asInt(), 0);
      int sum = data.minCount + data.maxCount;
      // Adding 1 before halving rounds halves up: weight 3 with counts 1 and 2 gives (9 + 1) / 2 =
      // 5, which is 4.5 rounded.
      return (weight * sum + 1) / 2;
   }

   /** 占比低于阈值即判稀有；阈值 0 关闭。 */
   private static boolean isRare(int effectiveWeight, int totalEffectiveWeight, double threshold) {
      if (threshold <= 0.0D || totalEffectiveWeight <= 0) {
         return false;
      }
      // effectiveWeight / totalEffectiveWeight < threshold
      return (double) Math.max(effectiveWeight, 0) / totalEffectiveWeight < threshold;
   }
}
