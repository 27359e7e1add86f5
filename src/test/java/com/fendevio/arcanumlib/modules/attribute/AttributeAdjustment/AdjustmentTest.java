/*
 * Tests that attribute adjustments supplied by LivingGetAttributeAdjustmentEvent listeners apply
 * only while an adjustment scope is open, and that each scope removes only its own adjustments
 * when it closes. A single listener set is registered once in the static block. It reacts only to
 * entities held in the static fields, so each test assigns those fields, runs a hurt, an attack or
 * an AdjustmentHelper call, and nulls them again in finally. Each test starts its own server and
 * stops it at the end, and most tests end by checking that the attribute values are back at base
 * and no scope is active.
 */
package com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment;

import com.fendevio.arcanumlib.TestServer;
import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.AttributeAdjustment.Operation;
import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.contexts.AttackingContext;
import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.contexts.LivingHurtContext;
import com.fendevio.arcanumlib.modules.attribute.events.LivingGetAttributeAdjustmentEvent;

import host.Main;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Adjustments while a scope is open (hurt, Player.attack, AdjustmentHelper), and the scope rules. */
class AdjustmentTest {
    /** A caller's own context: ADD_VALUE 2, ADD_MULTIPLIED_BASE 0.5, ADD_MULTIPLIED_TOTAL 1, ADD_FINAL 3 on attack damage. */
    record Probe(LivingEntity entity, boolean fail) implements LivingGetAttributeAdjustmentEvent.IContext { }

    // The listeners stay on the bus for the whole JVM: they act only on the entities set here.
    private static LivingEntity armored, attacker, failing, nesting;
    /**
     * Holds one armor value per LivingDamageEvent.Pre on the armored entity, read while that
     * hurt's scope is open, so its length also counts how many hurts reached that stage; tests
     * clear it before use.
     */
    private static final List<Double> armorInActuallyHurt = new ArrayList<>();

    static {
        // Dispatches on the context type and compares entities by identity, so only the entities
        // currently stored in the fields receive adjustments. A LivingHurtContext on armored gets
        // +10 armor, an AttackingContext from attacker gets +4 attack damage, and any Probe gets
        // four operations.
        NeoForge.EVENT_BUS.addListener(LivingGetAttributeAdjustmentEvent.class, e -> {
            if (e.getContext() instanceof LivingHurtContext c && c.target() == armored) {
                e.getAdjustment(armored, Attributes.ARMOR).add(Operation.ADD_VALUE, 10);
            } else if (e.getContext() instanceof AttackingContext c && c.attacker() == attacker) {
                e.getAdjustment(attacker, Attributes.ATTACK_DAMAGE).add(Operation.ADD_VALUE, 4);
            } else if (e.getContext() instanceof Probe p) {
                // All four operations go onto one adjustment object per event, which the expected
                // values 18 and 62 in the tests depend on.
                AttributeAdjustment adjustment = e.getAdjustment(p.entity(), Attributes.ATTACK_DAMAGE);
                adjustment.add(Operation.ADD_VALUE, 2);
                adjustment.add(Operation.ADD_MULTIPLIED_BASE, 0.5);
                adjustment.add(Operation.ADD_MULTIPLIED_TOTAL, 1);
                adjustment.add(Operation.ADD_FINAL, 3);
                // Throws only after adding, so a failing probe checks that adjustments a listener
                // already attached are not left behind.
                if (p.fail()) throw new IllegalStateException("listener fails after adjusting");
            }
        });
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Pre.class, e -> {
            // Reading the armor here shows the value in effect during the hurt, while the hurt's
            // scope is still open.
            if (e.getEntity() == armored) armorInActuallyHurt.add(armored.getAttributeValue(Attributes.ARMOR));
        });
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, e -> {
            // Throwing here makes the hurt fail while its scope is open, which checks that the
            // scope still closes.
            if (e.getEntity() == failing) throw new IllegalStateException("listener fails during hurt");
            if (e.getEntity() == nesting) {
                // Cleared before the nested hurt, which posts this event again for the same
                // entity; without this the hurt would recurse without end.
                nesting = null;
                e.getEntity().hurt(e.getSource(), 1);
            }
        });
    }

    /**
     * Creates a server player and adds it to the level; the hurt and attack checks use players
     * made this way.
     */
    private static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        return player;
    }

    @Test
    void adjustmentsHoldDuringHurtAttackAndHelperCalls() {
        MinecraftServer server = TestServer.start();
        ServerLevel level = server.overworld();
        ServerPlayer victim = player(level);
        ServerPlayer player = player(level);
        try {
            armored = victim;
            armorInActuallyHurt.clear();
            victim.hurt(level.damageSources().source(DamageTypes.GENERIC, null), 10);
            // Exactly one Pre event ran, and it saw base armor 0 plus the listener's 10.
            assertEquals(List.of(10.0), armorInActuallyHurt);
            // From the full 20 health, 10 damage reduced by 20% is 8, which leaves 12.
            assertEquals(12, victim.getHealth(), 1e-6); // armor 10 takes 20% of 10
            // Once hurt returns the +10 is gone, so the scope closed and removed it.
            assertEquals(0, victim.getAttributeValue(Attributes.ARMOR));
            // Cleared so that the hurt caused by the following attack gets no armor bonus.
            armored = null;
            attacker = player;
            // Restored to 20 because the first hurt left the victim at 12.
            victim.setHealth(20);
            player.attack(victim);
            // 20 health minus the 5 damage leaves 15.
            assertEquals(15, victim.getHealth(), 1e-6); // attack damage 1 + 4
            assertEquals(1, player.getAttributeValue(Attributes.ATTACK_DAMAGE));

            // The zombie is only created, never added to the level; the helper calls below only
            // read its attributes.
            Mob zombie = EntityType.ZOMBIE.create(level); // attack damage 3, armor 2
            Probe probe = new Probe(zombie, false);
            // (3 + 2) x (1 + 0.5) x (1 + 1) + 3 = 18
            assertEquals(18, AdjustmentHelper.getAttributeWithAdjusted(zombie, Attributes.ATTACK_DAMAGE, probe), 1e-9);
            // The overload with a supplier runs that supplier while the probe's adjustments are
            // attached and returns its value, so it matches the plain overload.
            assertEquals(18, AdjustmentHelper.getAttributeWithAdjusted(zombie, Attributes.ATTACK_DAMAGE,
                    () -> zombie.getAttributeValue(Attributes.ATTACK_DAMAGE), probe), 1e-9);
            // Collects one value from each of the four runs below, in order, so a single assertion
            // checks them all.
            List<Double> read = new ArrayList<>();
            AdjustmentHelper.runWhileAdjusted(zombie, Attributes.ATTACK_DAMAGE, () -> read.add(zombie.getAttributeValue(Attributes.ATTACK_DAMAGE)), probe);
            // No Probe is given here, so the listener adds nothing, and the supplied SET_VALUE 7
            // alone replaces base 3 with 7.
            AdjustmentHelper.runWhileInnerAdjusted(zombie, Attributes.ATTACK_DAMAGE, () -> read.add(zombie.getAttributeValue(Attributes.ATTACK_DAMAGE)),
                    AttributeAdjustment.simple(Operation.SET_VALUE, 7));
            // armor was never fetched from the zombie's map before
            AdjustmentHelper.runWhileInnerAdjusted(zombie, () -> read.add(zombie.getAttributeValue(Attributes.ARMOR)), null,
                    map -> map.put(Attributes.ARMOR, AttributeAdjustment.simple(Operation.ADD_FINAL, 0.5)));
            // a consumer that attaches nothing still runs the caller's work, unadjusted
            AdjustmentHelper.runWhileInnerAdjusted(zombie, () -> read.add(zombie.getAttributeValue(Attributes.ARMOR)), null, map -> { });
            // In order: 18 from the probe, 7 from SET_VALUE, armor 2 plus ADD_FINAL 0.5 gives 2.5,
            // and the empty consumer leaves armor at 2.
            assertEquals(List.of(18.0, 7.0, 2.5, 2.0), read);
            assertEquals(3, zombie.getAttributeValue(Attributes.ATTACK_DAMAGE));
            assertEquals(2, zombie.getAttributeValue(Attributes.ARMOR));
            // The helpers opened and closed their scopes themselves, so none is left active.
            assertFalse(AdjustmentScope.isActive());
        } finally {
            // Nulling both fields stops the JVM-wide listeners from acting on these players in
            // later tests.
            armored = attacker = null;
            Main.stop(server);
        }
    }

    /** Each scope removes only what it attached; the count stays up until the outermost closes; close twice counts once. */
    @Test
    void nestedScopesUndoOnlyTheirOwnAdjustments() {
        MinecraftServer server = TestServer.start();
        try {
            Mob zombie = EntityType.ZOMBIE.create(server.overworld());
            Probe probe = new Probe(zombie, false);
            // While the outer scope is open, even a plain getAttributeValue returns the
            // probe-adjusted 18.
            try (AdjustmentScope outer = AdjustmentScope.open(probe)) {
                assertEquals(18, zombie.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
                // Opened without try-with-resources so it can be closed twice. A second probe
                // adjustment stacks on the first: values 3+2+2=7, base multipliers 1+0.5+0.5=2,
                // totals x2 x2, finals +3+3, giving 7 x 2 x 4 + 6 = 62.
                AdjustmentScope inner = AdjustmentScope.open(probe);
                // two adjustments: (3+2+2) x (1+0.5+0.5) x 2 x 2 + 3 + 3
                assertEquals(62, zombie.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
                inner.close();
                // A second close counts only once, so the outer scope still stays open.
                inner.close();
                assertTrue(AdjustmentScope.isActive());
                // Only the inner adjustment was removed, so the value falls back to the outer
                // scope's 18.
                assertEquals(18, zombie.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
            }
            assertFalse(AdjustmentScope.isActive());
            // Closing the outer scope removes the last adjustment, which brings the value back to
            // base 3.
            assertEquals(3, zombie.getAttributeValue(Attributes.ATTACK_DAMAGE));
        } finally {
            Main.stop(server);
        }
    }

    /** A hurt from inside a hurt leaves the outer hurt's adjustments in place (issue 20). */
    @Test
    void hurtInsideAHurtKeepsTheOuterAdjustments() {
        MinecraftServer server = TestServer.start();
        ServerLevel level = server.overworld();
        try {
            Mob cow = EntityType.COW.create(level);
            // The cow is both armored and nesting, so the outer hurt adds +10 armor and the nested
            // hurt started by the listener adds another +10.
            armored = nesting = cow;
            armorInActuallyHurt.clear();
            cow.hurt(level.damageSources().source(DamageTypes.GENERIC, null), 1);
            // The nested hurt reaches Pre first and sees both bonuses. After the nested hurt ends,
            // the outer Pre still sees its own 10, so closing the inner scope did not remove the
            // outer scope's bonus.
            assertEquals(List.of(20.0, 10.0), armorInActuallyHurt); // inner: both hurts' +10; outer: its own
        } finally {
            armored = nesting = null;
            Main.stop(server);
        }
    }

    /** A failing listener or runnable leaves nothing attached; a hurt that throws closes its scope. */
    @Test
    void exceptionsLeaveNoAdjustmentBehind() {
        MinecraftServer server = TestServer.start();
        ServerLevel level = server.overworld();
        try {
            Mob zombie = EntityType.ZOMBIE.create(level);
            // The listener fails after attaching its four operations, and the exception passes out
            // through the helper.
            assertThrows(IllegalStateException.class,
                    () -> AdjustmentHelper.getAttributeWithAdjusted(zombie, Attributes.ATTACK_DAMAGE, new Probe(zombie, true)));
            // The runnable throws while +100 is attached, and the exception passes out unchanged.
            assertThrows(IllegalStateException.class, () -> AdjustmentHelper.runWhileInnerAdjusted(zombie, Attributes.ATTACK_DAMAGE,
                    () -> { throw new IllegalStateException(); }, AttributeAdjustment.simple(Operation.ADD_VALUE, 100)));
            assertFalse(AdjustmentScope.isActive());
            // A fresh probe read gives 18 again rather than a value raised by +100 or by leftover
            // probe operations, so both failed calls left nothing attached.
            assertEquals(18, AdjustmentHelper.getAttributeWithAdjusted(zombie, Attributes.ATTACK_DAMAGE, new Probe(zombie, false)), 1e-9);

            ServerPlayer victim = player(level);
            // The victim is both armored and failing, so the first hurt throws from
            // LivingIncomingDamageEvent before any Pre event.
            armored = failing = victim;
            armorInActuallyHurt.clear();
            assertThrows(IllegalStateException.class, () -> victim.hurt(level.damageSources().source(DamageTypes.GENERIC, null), 10));
            failing = null;
            victim.hurt(level.damageSources().source(DamageTypes.GENERIC, null), 10);
            // A single 10.0 means the throwing hurt never reached Pre, and that its +10 was gone
            // before the second hurt, which would otherwise have read 20.
            assertEquals(List.of(10.0), armorInActuallyHurt);
            assertFalse(AdjustmentScope.isActive());
            // Armor is back at base 0, so both hurts closed their scopes.
            assertEquals(0, victim.getAttributeValue(Attributes.ARMOR));
        } finally {
            // Resets every field this test set, including failing, so the listeners ignore this
            // victim from here on.
            armored = failing = null;
            Main.stop(server);
        }
    }
}
