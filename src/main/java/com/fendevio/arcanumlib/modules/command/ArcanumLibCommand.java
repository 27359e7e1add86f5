/*
 * Registers an operator-only "/arcanumlib" command that either exports loot tables to the game
 * directory or rolls a loot table many times and reports the results. The export writes the
 * current encoded form of each table in the set returned by LootInjectorApplier.appliedTables()
 * under "modified", and copies the raw loot table JSON resources under "original". The simulation
 * resolves a table and a parameter set, fills loot parameters from what the player is looking at
 * (or from the command source), and rolls the table repeatedly. It then prints a coloured,
 * column-aligned list of item totals. All padding helpers measure text with the same width
 * function, so that names and numbers line up in chat.
 */
package com.fendevio.arcanumlib.modules.command;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorApplier;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "arcanumlib")
public final class ArcanumLibCommand {
    /**
     * Resolved against the game directory; the export adds "modified" and "original" subfolders
     * beneath it.
     */
    private static final String EXPORT_DIR = "arcanumlib/exportedLootTable";

    /**
     * Number of rolls used when the command omits the times argument.
     */
    private static final int DEFAULT_TIMES = 1000;
    /**
     * Upper bound enforced by the integer argument parser, so simulate never receives more rolls
     * than this.
     */
    private static final int MAX_TIMES = 100000;
    /**
     * Reach in blocks shared by both look helpers, for the block ray and the entity ray alike.
     */
    private static final double LOOK_DISTANCE = 8.0;

    /**
     * Column width for both percentage columns; "100.00%" is exactly seven characters, so a value
     * up to that fits without shifting the row.
     */
    private static final int WIDTH_PERCENT = 7;

    private ArcanumLibCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Needs permission level 2. loot_simulation has three forms: table only (1000 rolls and
        // the table's own parameter set), table plus times, or table, times and parameter set.
        // Because the parameter-set argument is nested under times, it cannot be given without a
        // roll count.
        event.getDispatcher().register(
                Commands.literal("arcanumlib")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("export")
                                .then(Commands.literal("lootTable")
                                        .executes(context -> exportLootTable(context.getSource()))))
                        .then(Commands.literal("loot_simulation")
                                .then(Commands.argument("lootTable", ResourceLocationArgument.id())
                                        .suggests(ArcanumLibCommand::suggestLootTables)
                                        .executes(context -> simulate(context.getSource(), ResourceLocationArgument.getId(context, "lootTable"), DEFAULT_TIMES, null))
                                        .then(Commands.argument("times", IntegerArgumentType.integer(1, MAX_TIMES))
                                                .executes(context -> simulate(context.getSource(), ResourceLocationArgument.getId(context, "lootTable"), IntegerArgumentType.getInteger(context, "times"), null))
                                                .then(Commands.argument("lootContextParamSet", ResourceLocationArgument.id())
                                                        .suggests(ArcanumLibCommand::suggestParamSets)
                                                        .executes(context -> simulate(context.getSource(), ResourceLocationArgument.getId(context, "lootTable"), IntegerArgumentType.getInteger(context, "times"), ResourceLocationArgument.getId(context, "lootContextParamSet"))))))));
    }

    /**
     * Runs the modified export before the original export and returns their sum as the command
     * result. If an IOException occurs, any files already written stay on disk and the command
     * returns 0. The success message is broadcast to other operators.
     */
    private static int exportLootTable(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        Path root = FMLPaths.GAMEDIR.get().resolve(EXPORT_DIR);
        try {
            int modified = exportModified(server, root.resolve("modified"));
            int original = exportOriginal(server, root.resolve("original"));
            ArcanumLib.LOGGER.info("Exported {} modified and {} original loot tables to {}", modified, original, root);
            source.sendSuccess(() -> Component.translatable("arcanumlib.command.export.success", String.valueOf(modified), String.valueOf(original), root.toString()), true);
            return modified + original;
        } catch (IOException e) {
            ArcanumLib.LOGGER.error("Failed to export loot tables to {}", root, e);
            source.sendFailure(Component.translatable("arcanumlib.command.export.failed", String.valueOf(e.getMessage())));
            return 0;
        }
    }

    /**
     * Walks every entry in the reloadable loot table registry and writes only those whose value is
     * in the applied set. Each one becomes pretty-printed JSON at namespace/path.json. Returns 0
     * without writing anything when the registry lookup is absent.
     */
    private static int exportModified(MinecraftServer server, Path root) throws IOException {
        HolderLookup.RegistryLookup<LootTable> lookup =
                server.reloadableRegistries().get().lookup(Registries.LOOT_TABLE).orElse(null);
        if (lookup == null) {
            ArcanumLib.LOGGER.error("Cannot resolve the loot table registry, skipping the modified export");
            return 0;
        }
        // Registry-aware ops let the codec encode registry references inside the table, which
        // plain JsonOps cannot do.
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        Set<LootTable> applied = LootInjectorApplier.appliedTables();
        int count = 0;
        for (Holder.Reference<LootTable> holder : lookup.listElements().toList()) {
            if (!applied.contains(holder.value())) {
                continue;
            }
            ResourceLocation id = holder.key().location();
            // getOrThrow turns an encoding error into an exception instead of skipping the table,
            // and that exception is not an IOException.
            JsonElement json = LootTable.DIRECT_CODEC.encodeStart(ops, holder.value()).getOrThrow();
            Path target = root.resolve(id.getNamespace()).resolve(id.getPath() + ".json");
            Files.createDirectories(target.getParent());
            Files.writeString(target, gson.toJson(json) + "\n", StandardCharsets.UTF_8);
            count++;
        }
        return count;
    }

    /**
     * Lists every resource under the loot_table directory that ends in .json and copies its bytes
     * verbatim. The result map holds one resource per id. REPLACE_EXISTING lets a repeated export
     * overwrite the earlier files.
     */
    private static int exportOriginal(MinecraftServer server, Path root) throws IOException {
        Map<ResourceLocation, Resource> found = server.getResourceManager()
                .listResources("loot_table", location -> location.getPath().endsWith(".json"));
        int count = 0;
        for (var entry : found.entrySet()) {
            ResourceLocation id = entry.getKey();
            // For example, minecraft:loot_table/chests/x.json keeps its path and lands at
            // original/minecraft/loot_table/chests/x.json. A path that lacks the prefix has it
            // added, so both cases end up in the same layout.
            String path = id.getPath().startsWith("loot_table/") ? id.getPath() : "loot_table/" + id.getPath();
            Path target = root.resolve(id.getNamespace()).resolve(path);
            Files.createDirectories(target.getParent());
            try (var in = entry.getValue().open()) {
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
            count++;
        }
        return count;
    }

    /**
     * Suggests every key currently in the reloadable loot table registry, the same registry that
     * simulate reads from.
     */
    private static CompletableFuture<Suggestions> suggestLootTables(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.suggestResource(
                context.getSource().getServer().reloadableRegistries().get().registryOrThrow(Registries.LOOT_TABLE).keySet(), builder);
    }

    /**
     * These ids are only tab-completion hints; the argument accepts any id, and an unknown one is
     * rejected in simulate when the codec cannot parse it.
     */
    private static final List<String> PARAM_SETS = List.of(
            "minecraft:empty",
            "minecraft:chest",
            "minecraft:command",
            "minecraft:selector",
            "minecraft:fishing",
            "minecraft:entity",
            "minecraft:equipment",
            "minecraft:archaeology",
            "minecraft:gift",
            "minecraft:barter",
            "minecraft:vault",
            "minecraft:advancement_reward",
            "minecraft:advancement_entity",
            "minecraft:advancement_location",
            "minecraft:block_use",
            "minecraft:generic",
            "minecraft:block",
            "minecraft:shearing",
            "minecraft:enchanted_damage",
            "minecraft:enchanted_item",
            "minecraft:enchanted_location",
            "minecraft:enchanted_entity",
            "minecraft:hit_block"
    );

    private static CompletableFuture<Suggestions> suggestParamSets(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.suggest(PARAM_SETS, builder);
    }

    /**
     * The main-hand item of a living source is used as the tool; the console or any non-living
     * source gets an empty stack.
     */
    private static ItemStack toolOf(CommandSourceStack source) {
        Entity entity = source.getEntity();
        return entity instanceof LivingEntity living ? living.getMainHandItem() : ItemStack.EMPTY;
    }

    private static BlockPos lookedBlock(Player player) {
        // Uses a partial tick of 1.0 and ignores fluids; returns null unless the ray actually hit
        // a block.
        HitResult hit = player.pick(LOOK_DISTANCE, 1.0F, false);
        return hit instanceof BlockHitResult blockHit && hit.getType() == HitResult.Type.BLOCK ? blockHit.getBlockPos() : null;
    }

    /**
     * Casts the view ray against entity hit boxes by hand. A broad box, made from the player's box
     * stretched 8 blocks along the view and inflated by 1, gathers candidates that are pickable
     * and not spectators, excluding the player. Each candidate's box is grown by its pick radius
     * and clipped against the eye-to-end segment, and the nearest hit wins.
     */
    private static Entity lookedEntity(Player player) {
        Vec3 eye = player.getEyePosition(1.0F);
        Vec3 look = player.getViewVector(1.0F);
        Vec3 end = eye.add(look.scale(LOOK_DISTANCE));

        AABB box = player.getBoundingBox().expandTowards(look.scale(LOOK_DISTANCE)).inflate(1.0);
        Entity best = null;
        // Kept squared so it can be compared with distanceToSqr without a square root; 8 × 8 = 64.
        double bestDistance = LOOK_DISTANCE * LOOK_DISTANCE;

        for (Entity candidate : player.level().getEntities(player, box, entity -> entity.isPickable() && !entity.isSpectator())) {
            AABB hitBox = candidate.getBoundingBox().inflate(candidate.getPickRadius());
            Optional<Vec3> hit = hitBox.clip(eye, end);
            if (hit.isPresent()) {
                double distance = eye.distanceToSqr(hit.get());
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = candidate;
                }
            } else if (hitBox.contains(eye)) {
                // the eye is inside this entity's hit box
                best = candidate;
                // Zero means no later clipped hit can beat this entity, since a squared distance
                // is never below 0; only another entity that also encloses the eye can replace it.
                bestDistance = 0.0;
            }
        }
        return best;
    }

    /**
     * Returns the number of distinct items seen, or 0 after sending a failure message for an
     * unknown table, an unknown parameter set, or missing context.
     */
    private static int simulate(CommandSourceStack source, ResourceLocation tableId, int times, ResourceLocation paramSetId) {
        ServerLevel level = source.getLevel();

        LootTable table = level.getServer().reloadableRegistries().get()
                .registryOrThrow(Registries.LOOT_TABLE).get(tableId);
        if (table == null) {
            source.sendFailure(Component.translatable("arcanumlib.command.simulate.not_found", tableId.toString()));
            return 0;
        }

        LootContextParamSet paramSet;
        if (paramSetId == null) {
            // With no explicit set, the table's declared parameter set is used.
            paramSet = table.getParamSet();
        } else {
            // The id is parsed through the codec as a JSON string; an unknown id parses to empty
            // and becomes null, which is reported just below.
            paramSet = LootContextParamSets.CODEC.parse(JsonOps.INSTANCE, new JsonPrimitive(paramSetId.toString())).result().orElse(null);
        }
        if (paramSet == null) {
            source.sendFailure(Component.translatable("arcanumlib.command.simulate.param_set_not_found", String.valueOf(paramSetId)));
            return 0;
        }

        // A block context applies when "chest" is named explicitly, or when the set allows block
        // state or block entity. An entity context needs both THIS_ENTITY and DAMAGE_SOURCE, so a
        // set allowing only THIS_ENTITY does not qualify.
        boolean blockKind = (paramSetId != null && paramSetId.getPath().equals("chest"))
                || paramSet.isAllowed(LootContextParams.BLOCK_STATE) || paramSet.isAllowed(LootContextParams.BLOCK_ENTITY);
        boolean entityKind = paramSet.isAllowed(LootContextParams.THIS_ENTITY) && paramSet.isAllowed(LootContextParams.DAMAGE_SOURCE);

        Player player = source.getPlayer();
        LootParams.Builder builder = new LootParams.Builder(level);
        Vec3 origin = source.getPosition();
        String kind = "generic";

        // Without a player, as with the console, no look tracing happens: origin stays at the
        // source position and the kind stays "generic".
        if (player != null) {
            origin = player.position();
            BlockPos pos = lookedBlock(player);
            Entity looked = lookedEntity(player);
            // looked is already non-null at this point, so the bracketed clause always holds: an
            // entity is used whenever the set is entity-kind and one is in view. A block is used
            // only when that case does not apply.
            boolean useEntity = entityKind && looked != null && (!blockKind || pos == null || looked != null);
            boolean useBlock = blockKind && pos != null && (!entityKind || looked == null);
            if (useEntity) {
                // Origin moves to the target, so location-based conditions are evaluated where
                // that entity stands.
                origin = looked.position();
                builder.withParameter(LootContextParams.THIS_ENTITY, looked);
                kind = "target";
            } else if (useBlock) {
                // Centre of the block; for example, position (3, 64, -2) gives (3.5, 64.5, -1.5).
                origin = Vec3.atCenterOf(pos);
                if (paramSet.isAllowed(LootContextParams.BLOCK_STATE)) {
                    builder.withParameter(LootContextParams.BLOCK_STATE, level.getBlockState(pos));
                }
                BlockEntity blockEntity = level.getBlockEntity(pos);
                if (blockEntity != null && paramSet.isAllowed(LootContextParams.BLOCK_ENTITY)) {
                    builder.withParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
                }
                kind = "block";
            }
        }

        // Every parameter below is added only when the set allows it, because builder.create
        // checks the filled parameters against the set.
        if (paramSet.isAllowed(LootContextParams.ORIGIN)) {
            builder.withParameter(LootContextParams.ORIGIN, origin);
        }
        if (paramSet.isAllowed(LootContextParams.TOOL)) {
            builder.withParameter(LootContextParams.TOOL, toolOf(source));
        }
        if (player != null) {
            if (paramSet.isAllowed(LootContextParams.ATTACKING_ENTITY)) {
                builder.withParameter(LootContextParams.ATTACKING_ENTITY, player);
            }
            if (paramSet.isAllowed(LootContextParams.DIRECT_ATTACKING_ENTITY)) {
                builder.withParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, player);
            }
            if (paramSet.isAllowed(LootContextParams.LAST_DAMAGE_PLAYER)) {
                builder.withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player);
            }
            if (paramSet.isAllowed(LootContextParams.DAMAGE_SOURCE)) {
                builder.withParameter(LootContextParams.DAMAGE_SOURCE, level.damageSources().playerAttack(player));
            }
            // The player fills THIS_ENTITY only when no target entity was set, so a looked-at
            // entity is never overwritten.
            if (paramSet.isAllowed(LootContextParams.THIS_ENTITY) && !"target".equals(kind)) {
                builder.withParameter(LootContextParams.THIS_ENTITY, player);
            }
        }

        LootParams params;
        try {
            // When a required parameter is missing (for example, a block set with no block in
            // view), create throws and its message is shown to the user.
            params = builder.create(paramSet);
        } catch (Exception e) {
            source.sendFailure(Component.translatable("arcanumlib.command.simulate.need_context", String.valueOf(e.getMessage())));
            return 0;
        }

        // Maps each item to the summed stack size across all rolls; the grand total is a long.
        Map<Item, Integer> counts = new HashMap<>();
        long totalCount = 0;
        for (int i = 0; i < times; i++) {
            // Every roll gets a fresh seed from the level's random source, so two runs of the
            // command produce different totals.
            for (ItemStack stack : table.getRandomItems(params, level.getRandom().nextLong())) {
                if (stack.isEmpty()) {
                    continue;
                }
                counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
                totalCount += stack.getCount();
            }
        }

        // Copied into final locals so the message lambdas below can capture them.
        final long totalItems = totalCount;
        final String kindLabel = kind;
        source.sendSuccess(() -> Component.translatable("arcanumlib.command.simulate.header", String.valueOf(times), tableId.toString(), String.valueOf(totalItems), kindLabel), false);

        // Sorted by total in descending order; items with equal totals keep whatever order the
        // HashMap yields.
        List<Map.Entry<Item, Integer>> sorted = counts.entrySet().stream()
                .sorted(Map.Entry.<Item, Integer>comparingByValue().reversed())
                .toList();

        // Since the list is sorted, the first entry has the largest total, and its digit count
        // sets the column width; an empty result gives width 1, from "0".
        int countWidth = String.valueOf(sorted.isEmpty() ? 0 : sorted.getFirst().getValue()).length();
        // The widest display name plus two spaces of gap; when no items dropped this is 2.
        int nameWidth = sorted.stream().mapToInt(entry -> width(entry.getKey().getDescription().getString())).max().orElse(0) + 2;

        MutableComponent itemLabel = Component.translatable("arcanumlib.command.simulate.column.item");
        MutableComponent countLabel = Component.translatable("arcanumlib.command.simulate.column.count");
        MutableComponent ratioLabel = Component.translatable("arcanumlib.command.simulate.column.ratio");
        MutableComponent probabilityLabel = Component.translatable("arcanumlib.command.simulate.column.probability");
        // The header row uses the same widths as the data rows, so its labels sit above their
        // columns.
        source.sendSuccess(() -> padRight(itemLabel, nameWidth)
                .append(padLeft(countLabel, countWidth))
                .append("  ")
                .append(padLeft(ratioLabel, WIDTH_PERCENT))
                .append("  ")
                .append(padLeft(probabilityLabel, WIDTH_PERCENT)), false);

        for (int i = 0; i < sorted.size(); i++) {
            Map.Entry<Item, Integer> entry = sorted.get(i);
            // Ratio is this item's share of all dropped items. Probability is the average count
            // per roll as a percent, so it can exceed 100%. For example, 2500 of 5000 items over
            // 1000 rolls gives 50.00% and 250.00%.
            double ratio = totalItems == 0 ? 0.0 : entry.getValue() * 100.0 / totalItems;
            double probability = entry.getValue() * 100.0 / times;
            String name = entry.getKey().getDescription().getString();
            // Colour depends on rank, so the top row is always the same hue.
            int color = colorOf(i);

            // Padding is computed from the plain name, and the name is appended separately so that
            // only it is coloured.
            String rest = " ".repeat(Math.max(0, nameWidth - width(name))) + padLeft(String.valueOf(entry.getValue()), countWidth) + "  "
                    + padLeft(String.format(Locale.ROOT, "%.2f%%", ratio), WIDTH_PERCENT) + "  "
                    + padLeft(String.format(Locale.ROOT, "%.2f%%", probability), WIDTH_PERCENT);
            Component line = Component.empty()
                    .append(Component.literal(name).withStyle(style -> style.withColor(color)))
                    .append(rest);
            source.sendSuccess(() -> line, false);
        }
        // Distinct item count, not total items, is the command's result.
        return counts.size();
    }

    // spreads hues by the golden ratio so neighbouring rows get distinct colours
    private static int colorOf(int index) {
        // Index 0 gives hue 0, index 1 gives 0.618, and index 2 gives 1.236 % 1 = 0.236, with
        // saturation and brightness held fixed.
        float hue = (index * 0.618034f) % 1.0f;
        return Mth.hsvToRgb(hue, 0.65f, 0.95f);
    }

    private static MutableComponent padLeft(Component text, int width) {
        // The spaces go in front and the original component is appended after them, so its
        // translation and style are kept.
        return Component.literal(" ".repeat(Math.max(0, width - width(text.getString())))).append(text);
    }

    private static MutableComponent padRight(Component text, int width) {
        // Appends to a copy, so the label component passed in is left unchanged.
        return text.copy().append(" ".repeat(Math.max(0, width - width(text.getString()))));
    }

    // display width: characters above U+2E80 (CJK and similar) count as two columns
    private static int width(String text) {
        // Counts per UTF-16 char; for example, "Stone" has width 5 and a two-character CJK name
        // has width 4.
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) > 0x2E80 ? 2 : 1;
        }
        return count;
    }

    private static String pad(String text, int width) {
        // Right-pads plain text to the given column count; it is the String counterpart of
        // padRight.
        return text + " ".repeat(Math.max(0, width - width(text)));
    }

    private static String padLeft(String text, int width) {
        // Used for the numeric cells; for example, "12.50%" has width 6 and becomes " 12.50%" at
        // width 7.
        return " ".repeat(Math.max(0, width - width(text))) + text;
    }
}
