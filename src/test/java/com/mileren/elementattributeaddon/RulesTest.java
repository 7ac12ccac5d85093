/*
 * Covers rules shared by all effects. These are the amplifier step function and the hostile-only
 * setting, which spares peaceful mobs that are not targeting a player. They also include the need
 * for an online causer before an effect deals damage, and that a zero chance neither rolls nor
 * stamps the tick.
 */
package com.mileren.elementattributeaddon;

import static com.mileren.elementattributeaddon.effect.EffectAttachment.*;
import static com.mileren.elementattributeaddon.event.EntityDamageHandler.getFinalAmpValue;
import static org.junit.jupiter.api.Assertions.*;

import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.effect.EffectRegister;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

class RulesTest extends ModTest {
    @Test
    void finalAmplifierAddsWholeStepsUpToTheLargerOfCurrentAndMaxAndNeverLowers() {
        // The three calls cover a capped rise, a fractional second argument, and a first argument
        // of 6 that comes back unlowered.
        assertEquals(3, getFinalAmpValue(1, 10, 2.0));
        assertEquals(4, getFinalAmpValue(1, 4.9, 5.0));
        assertEquals(6, getFinalAmpValue(6, 2, 3.0));
    }

    @Test
    void hostileOnlySparesPeacefulMobsUnlessTheyTargetAPlayer() {
        withConfig("effect_onlyattack_hostile = false", "effect_onlyattack_hostile = true", () -> {
            Mob pig = spawn(EntityType.PIG, 2, 2);
            Mob angryPig = spawn(EntityType.PIG, 2, -2);
            angryPig.setTarget(player);
            effect(EffectRegister.FROZEN, FROZEN_CAUSER, 1, 0);
            tick(21);
            effect(EffectRegister.SCORCH, SCORCH_CAUSER, 200, 10);
            tick(20);
            effect(EffectRegister.SHOCK, SHOCK_CAUSER, 200, 0);
            tick(1);
            assertEquals(List.of(), hurts(pig));
            // 25.0 is half of frozen_damage 50 for a mob beside the frozen target, and 100.0 is
            // scorch_damage with no MELT_UP.
            assertEquals(List.of("minecraft:freeze 25.0", "minecraft:on_fire 100.0", "elementattributeaddon:electric_damage 1.0"), hurts(angryPig));
            assertEquals(3, hurts(zombie).size());
        });
    }

    @Test
    void effectsDealNoDamageWithoutACauserOrWhileTheCauserIsOffline() {
        LivingEntity recorded = spawn(EntityType.ZOMBIE, 2, 10);
        for (var causer : List.of(FIRE_CAUSER, SCORCH_CAUSER, SHOCK_CAUSER, FATAL_POISON_CAUSER, FROZEN_CAUSER)) recorded.setData(causer, player.getUUID());
        player.getAttribute(AttributeRegister.UPGRADE_BURNING).setBaseValue(1);
        // After the discard, the recorded zombie's causer UUIDs name a player no longer in the
        // level, while the default zombie has no causer data.
        player.discard();
        for (LivingEntity target : List.of(zombie, recorded)) {
            for (Holder<MobEffect> effect : List.of(EffectRegister.MELTING, EffectRegister.SCORCH, EffectRegister.SHOCK, EffectRegister.FATALPOISON, EffectRegister.FROSTBITE)) {
                target.addEffect(new MobEffectInstance(effect, 200, 0), null);
            }
            target.addEffect(new MobEffectInstance(EffectRegister.FROZEN, 1, 0), null);
        }
        tick(41);
        assertEquals(List.of(), HURTS);
    }

    @Test
    void aChanceOfZeroNeverRollsNorStampsTheTryTick() {
        hit(1);
        // hasData is used because getData would attach and return the default 0 even when nothing
        // was stamped.
        assertFalse(player.hasData(EFFECT_TRYTICK));
        assertFalse(zombie.isOnFire());
        assertTrue(zombie.getActiveEffects().isEmpty());
    }
}
