/*
 * Drives the player's melee hit on the zombie through the mod's damage handling and checks what
 * the hit leaves behind. That covers the elemental states applied, with amplifiers and durations
 * raised by the player's attributes, and the causer UUIDs recorded on the target. It also covers
 * the per-player roll wait, the invulnerability frames and the extra damage against targets in
 * certain states. Each test sets player attributes with set, hits with hit, then asserts.
 */
package com.mileren.elementattributeaddon;

import static com.mileren.elementattributeaddon.attribute.AttributeRegister.*;
import static com.mileren.elementattributeaddon.effect.EffectAttachment.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mileren.elementattributeaddon.effect.EffectRegister;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;

class DamageHandlerTest extends ModTest {
    /**
     * The duration is read right after the hit, before any tick counts it down, so it equals the
     * full applied length.
     */
    void assertEffect(Holder<MobEffect> effect, int amplifier, int duration) {
        MobEffectInstance instance = zombie.getEffect(effect);
        assertNotNull(instance, effect.toString());
        assertEquals(amplifier, instance.getAmplifier(), effect.toString());
        assertEquals(duration, instance.getDuration(), effect.toString());
    }

    @Test
    void eachChanceAppliesItsStateWithItsBonusesAndRecordsTheCauser() {
        for (var chance : List.of(BURNING_CHANCE, SHOCK_CHANCE, POISON_CHANCE, FROZEN_CHANCE)) set(chance, 100);
        set(SHOCK_AMP_UP, 2);
        set(SHOCK_DURATION_UP, 1);
        set(FATAL_AMP_UP, 4);
        set(FATAL_DURATION_UP, 2);
        set(FROSTBITE_AMP_UP, 60);
        set(FROSTBITE_DURATION_UP, 3);
        hit(1);
        assertTrue(zombie.isOnFire());
        assertFalse(zombie.hasEffect(EffectRegister.MELTING));
        // The asserted numbers fit an amplifier of half the amp-up attribute and a duration of 100
        // ticks plus 20 per duration-up point. For example, SHOCK_AMP_UP 2 gives 1 and
        // SHOCK_DURATION_UP 1 gives 120, while FATAL_AMP_UP 4 gives 2 and FATAL_DURATION_UP 2
        // gives 140.
        assertEffect(EffectRegister.SHOCK, 1, 120);
        assertEffect(MobEffects.POISON, 2, 140);
        assertEffect(EffectRegister.FROSTBITE, 30, 160);
        for (var causer : List.of(FIRE_CAUSER, SHOCK_CAUSER, FATAL_POISON_CAUSER, FROZEN_CAUSER)) assertEquals(player.getUUID(), zombie.getData(causer));
    }

    @Test
    void upgradesGiveMeltingScorchFatalPoisonAndTheFrozenCap() {
        set(BURNING_CHANCE, 100);
        set(POISON_CHANCE, 100);
        set(FROZEN_CHANCE, 100);
        set(UPGRADE_BURNING, 1);
        set(UPGRADE_POISON, 1);
        set(FROZEN_MUT, 1);
        set(MELT_AMP_UP, 2);
        set(MELT_DURATION_UP, 1);
        set(FATAL_AMP_UP, 2);
        set(FROSTBITE_AMP_UP, 60);
        hit(1);
        assertFalse(zombie.isOnFire());
        assertEffect(EffectRegister.MELTING, 1, 120);
        assertEffect(EffectRegister.FATALPOISON, 1, 100);
        // FROSTBITE_AMP_UP 60 gave 30 in the first test, but with FROZEN_MUT the amplifier stops
        // at 20. This first hit adds no FROZEN.
        assertEffect(EffectRegister.FROSTBITE, 20, 100);
        assertFalse(zombie.hasEffect(EffectRegister.SCORCH));
        assertFalse(zombie.hasEffect(EffectRegister.FROZEN));

        tick(40);
        set(SCORCH_MUT, 1);
        set(MELT_AMP_UP, 4);
        hit(1);
        assertEffect(EffectRegister.SCORCH, 1, 120);
        assertEquals(player.getUUID(), zombie.getData(SCORCH_CAUSER));
        assertEffect(EffectRegister.MELTING, 1, 120);
        assertEffect(EffectRegister.FATALPOISON, 2, 100);
        assertTrue(zombie.hasEffect(EffectRegister.FROZEN));
    }

    @Test
    void rollsWait40TicksAndAHitDuringTheWaitShortensItBy5() {
        set(SHOCK_CHANCE, 100);
        hit(1);
        long rolled = level.getGameTime();
        assertEquals(rolled, player.getData(EFFECT_TRYTICK));
        zombie.removeEffect(EffectRegister.SHOCK);
        tick(20);
        // Twenty ticks into the 40-tick wait, this hit does not roll but moves the stamp back by
        // 5. The wait therefore ends 35 ticks after the first roll instead of 40.
        hit(1);
        assertFalse(zombie.hasEffect(EffectRegister.SHOCK));
        assertEquals(rolled - 5, player.getData(EFFECT_TRYTICK));
        tick(15);
        hit(1);
        assertTrue(zombie.hasEffect(EffectRegister.SHOCK));
    }

    @Test
    void elementalDamageFromAPlayerClearsInvulnerability() {
        hit(1);
        // A plain melee hit leaves the usual 20 ticks of invulnerability. Once CONVERSION_ICE
        // makes the hit elemental, the count is reset to 0.
        assertEquals(20, zombie.invulnerableTime);
        set(CONVERSION_ICE, 1);
        hit(1);
        assertEquals(0, zombie.invulnerableTime);
    }

    @Test
    void meltHealsTheAttackerAndFrozenOrCorrodedTargetsTakeMore() {
        set(HEAL_MELT_MUT, 1);
        // Dropping the player from 20 to 10 health makes room for a heal. Ending at 12 shows that
        // the 4-damage hit on the MELTING target healed 2.
        player.hurt(source(DamageTypes.FREEZE, null), 10);
        zombie.addEffect(new MobEffectInstance(EffectRegister.MELTING, 1000, 4), null);
        hit(4);
        assertEquals(12, player.getHealth());

        // A fresh zombie drops the earlier effects. HURTS is not cleared here, but hurts filters
        // by entity.
        zombie = spawn(EntityType.ZOMBIE, 2, 0);
        zombie.addEffect(new MobEffectInstance(EffectRegister.FROZEN, 1000, 0), null);
        hit(4);
        zombie.setData(FROZEN_CAUSER, player.getUUID());
        set(FROSTBITE_UP, 100);
        hit(4);
        assertEquals(List.of("minecraft:player_attack 4.41", "minecraft:player_attack 4.42"), hurts(zombie));

        zombie = spawn(EntityType.ZOMBIE, 2, 0);
        zombie.addEffect(new MobEffectInstance(EffectRegister.FATALPOISON, 1000, 2), null);
        hit(4);
        set(FATAL_CORROSION_MUT, 1);
        hit(4);
        assertEquals(List.of("minecraft:player_attack 4.0", "minecraft:player_attack 4.81"), hurts(zombie));
    }
}
