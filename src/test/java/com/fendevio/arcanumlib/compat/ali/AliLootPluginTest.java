/*
 * Starts a server on the plugins pack, runs ALI's plugin manager on it and checks the table
 * plugtest:ali twice. First as server nodes: a summon-mob node with its chance and count, then a
 * nested group. Then as client widgets, whose draw calls and tooltips are compared as text. The
 * client's level points at the server overworld for the run and is reset in finally.
 */
package com.fendevio.arcanumlib.compat.ali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendevio.arcanumlib.TestServer;
import com.yanny.aci.api.IWidget;
import com.yanny.aci.tooltip.TooltipLine;
import com.yanny.ali.plugin.PluginManager;
import com.yanny.ali.plugin.common.nodes.GroupNode;

import host.Main;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

/** A data pack table as ALI shows it (server nodes, then the client's widgets). */
class AliLootPluginTest {
    /**
     * Joins the lines' text with newlines, so a whole tooltip compares against one text block.
     */
    private static String text(List<TooltipLine> lines) {
        return String.join("\n", lines.stream().map(TooltipLine::text).toList());
    }

    @Test
    void chanceModifiersSummonMobAllOfAndHasStageAsAliShowsThem() {
        MinecraftServer server = TestServer.start("plugins");
        try {
            // The client level is set to the server overworld before the plugin run and cleared in
            // the finally block, so later tests do not inherit it.
            Minecraft.getInstance().level = server.overworld();
            PluginManager.Result result = PluginManager.run(server);
            ResourceLocation id = ResourceLocation.parse("plugtest:ali");
            // clamp(0.5 * 0.5, 0, 0.2) for the pool, weight 3 of 4 for the mob
            SummonMobNode mob = (SummonMobNode) ((GroupNode) result.serverNodes().get(id).getFirst()).nodes().getFirst();
            assertEquals(EntityType.ZOMBIE, mob.getMob());
            // 0.15 is the clamped pool chance 0.2 times the weight share 3/4.
            assertEquals(0.15f, mob.getChance(), 1e-6);
            assertEquals("1-3", mob.getCount().toString());
            assertTrue(((GroupNode) result.serverNodes().get(id).getFirst()).nodes().get(1) instanceof GroupNode);

            List<IWidget> pools = result.widgets().get(id);
            GuiGraphics graphics = new GuiGraphics();
            // Rendering the first pool twice must record two identical draw calls: the same zombie
            // at the same place and size each time.
            pools.getFirst().render(graphics, 0, 0);
            pools.getFirst().render(graphics, 0, 0);
            assertEquals(List.of("entity minecraft:zombie at 0,0 18x18 size 18", "entity minecraft:zombie at 0,0 18x18 size 18"), graphics.drawn());
            assertEquals("""
                    Summons: Zombie
                      Chance: 15%
                        Chance modifiers
                          Base chance: 0.5
                          Apply: ×0.5
                          Clamp
                            Min: 0.0
                            Max: 0.2
                      Count: 1-3""", text(pools.getFirst().getTooltipLines(1, 1)));
            // The second pool's widget, at y 19, must carry the has_stage requirement in its
            // tooltip.
            assertTrue(text(pools.get(1).getTooltipLines(1, 19)).contains("Requires player stage: plug_stage"));
            // the all_of's children show its own chance: the pool's 0.2, weight 1 of 4, its own 0.5
            for (int x : new int[] {19, 37}) { // bone, leather
                // 2.5% is 0.2 × 1/4 × 0.5 = 0.025. The tooltip lists the pool's modifiers first,
                // then the all_of's own base chance.
                assertEquals("""
                        minecraft:item
                          Chance: 2.5%
                            Chance modifiers
                              Base chance: 0.5
                              Apply: ×0.5
                              Clamp
                                Min: 0.0
                                Max: 0.2
                            Chance modifiers
                              Base chance: 0.5
                          Count: 1""", text(pools.getFirst().getTooltipLines(x, 1)));
            }
        } finally {
            // Resetting the client level keeps the server's overworld from leaking into other
            // tests.
            Minecraft.getInstance().level = null;
            Main.stop(server);
        }
    }
}
