/*
 * Builds the mod's config spec once, in a static initializer, with a spawn section and a
 * bonus_loot section. The two accessors return the configured values when the spec is loaded.
 * Otherwise they return the built-in defaults, so callers such as SpawnEvents can read them at any
 * time.
 */
package com.fendevio.arcanumlib.modules.attribute;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class AttributeConfig {
   private AttributeConfig() {}

   public static final ModConfigSpec CONFIG_SPEC;
   public static final ModConfigSpec.DoubleValue RARE_SPAWN_WEIGHT_THRESHOLD;
   public static final ModConfigSpec.ConfigValue<List<? extends String>> BONUS_LOOT_PREFIXES;

   static {
      ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

      builder.comment("Mob spawn settings").push("spawn");

      // defineInRange keeps the value within 0 to 1. SpawnEvents treats any value at or below 0 as
      // disabled.
      RARE_SPAWN_WEIGHT_THRESHOLD = builder.comment("Weight-share threshold (0~1) for rare mobs. A mob counts as rare when its share of the",
                              "whole spawn list is below this value. Rare mobs get weight x (1 + the highest Seeking",
                              "among players within 128 blocks). The boost itself is uncapped, but the attribute",
                              "value is clamped to 0~100, so at most x101. Other mobs are unaffected.",
                              "Set to 0 to disable the Seeking attribute entirely.",
                              "Default 0.02 (2%).")
                      .defineInRange("rare_spawn_weight_threshold", 0.02D, 0.0D, 1.0D);

      builder.pop();

      builder.comment("Bonus loot settings").push("bonus_loot");

      // An empty list is accepted. New elements default to "entities/", and only String elements
      // pass validation.
      BONUS_LOOT_PREFIXES = builder.comment("Loot table id path prefixes that get bonus loot. The default only covers",
                              "target drops (entities/) and chest loot (chests/).",
                              "Add your own prefixes here if other tables should be boosted too.")
                      .defineListAllowEmpty("bonus_loot_prefixes",
                              List.of("entities/", "chests/"),
                              () -> "entities/",
                              o -> o instanceof String);

      builder.pop();

      CONFIG_SPEC = builder.build();
   }

   public static List<String> bonusLootPrefixes() {
      // List.copyOf hands callers an unmodifiable copy rather than the config's own list. The
      // fallback matches the declared default.
      return CONFIG_SPEC.isLoaded() ? List.copyOf(BONUS_LOOT_PREFIXES.get()) : List.of("entities/", "chests/");
   }

   public static double threshold() {
      // Before the spec is loaded, returns the declared default of 0.02 instead of the configured
      // value.
      return CONFIG_SPEC.isLoaded() ? RARE_SPAWN_WEIGHT_THRESHOLD.get() : RARE_SPAWN_WEIGHT_THRESHOLD.getDefault();
   }
}
