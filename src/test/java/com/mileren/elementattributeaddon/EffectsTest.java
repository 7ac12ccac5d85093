/*
 * Puts each elemental state on the zombie through effect, with the player recorded as causer. Each
 * test then ticks the level and checks the logged damage by type and amount. It also checks armor,
 * movement speed, knockback and the bursts that hit nearby non-player mobs.
 */
package com.mileren.elementattributeaddon;

import static com.mileren.elementattributeaddon.attribute.AttributeRegister.*;
import static com.mileren.elementattributeaddon.effect.EffectAttachment.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mileren.elementattributeaddon.effect.EffectRegister;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class EffectsTest extends ModTest {
    static final String MELT_HIT = "elementattributeaddon:melt_damage ";
    static final String ELECTRIC_HIT = "elementattributeaddon:electric_damage ";
    static final String FATAL_HIT = "elementattributeaddon:fatalpoison_damage ";
    static final String FREEZE_HIT = "minecraft:freeze ";

    double speed() {
        return zombie.getAttribute(Attributes.MOVEMENT_SPEED).getValue();
    }

    @Test
    void meltingBurnsEvery40TicksByMeltUpUnlessScorchMutAndLowersArmor() {
        set(MELT_UP, 50);
        set(MELT_ARMOR_UP, 1);
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(10);
        effect(EffectRegister.MELTING, FIRE_CAUSER, 200, 0);
        // MELT_ARMOR_UP 1 at amplifier 0 takes 3 off the base armor of 10.
        assertEquals(7, zombie.getAttribute(Attributes.ARMOR).getValue());
        tick(41);
        // Over 41 ticks there are two hits of 1.5, which fits a base of 1 raised 50% by MELT_UP.
        assertEquals(List.of(MELT_HIT + "1.5", MELT_HIT + "1.5"), hurts(zombie));
        set(SCORCH_MUT, 1);
        tick(200);
        // Once SCORCH_MUT is set, MELTING deals no more damage for the rest of its 200 ticks. The
        // armor is back to 10 after the effect runs out.
        assertEquals(2, hurts(zombie).size());
        assertEquals(10, zombie.getAttribute(Attributes.ARMOR).getValue());
    }

    @Test
    void scorchBurnsEvery40TicksAsMeltWithUpgradeBurning() {
        effect(EffectRegister.SCORCH, SCORCH_CAUSER, 200, 1);
        tick(1);
        set(UPGRADE_BURNING, 1);
        tick(40);
        // The first hit, before UPGRADE_BURNING is set, is logged as on_fire. The hit 40 ticks
        // later is logged as melt damage.
        assertEquals(List.of("minecraft:on_fire 2.0", MELT_HIT + "2.0"), hurts(zombie));
    }

    @Test
    void scorchAtTenBurstsOnTheNonPlayersInRangeThrowsThemOutAndEnds() {
        Mob pig = spawn(EntityType.PIG, 2, 2);
        Zombie far = spawn(EntityType.ZOMBIE, 10, 0);
        set(MELT_UP, 50);
        effect(EffectRegister.SCORCH, SCORCH_CAUSER, 200, 10);
        // At amplifier 10, SCORCH bursts at once for 150, which is scorch_damage 100 raised 50% by
        // MELT_UP. The pig 2 blocks away is inside scorch_range 4. The zombie 8 blocks away and
        // the player are not hit.
        assertEquals(List.of("minecraft:on_fire 150.0"), hurts(zombie));
        assertEquals(List.of("minecraft:on_fire 150.0"), hurts(pig));
        assertEquals(List.of(), hurts(far));
        assertEquals(List.of(), hurts(player));
        // The pig lies along +z from the zombie and is thrown away from it at 1.0.
        assertEquals(1.0, pig.getDeltaMovement().z, 1e-9);
        assertFalse(zombie.hasEffect(EffectRegister.SCORCH));
    }

    List<Zombie> row;

    /** Shocks the zombie at (2, 0), with three more zombies 2 blocks apart beyond it; what each took. */
    List<List<String>> shockRow() {
        row = List.of(zombie, spawn(EntityType.ZOMBIE, 4, 0), spawn(EntityType.ZOMBIE, 6, 0), spawn(EntityType.ZOMBIE, 8, 0));
        set(SHOCK_CHAIN_UP, 1);
        effect(EffectRegister.SHOCK, SHOCK_CAUSER, 200, 0);
        tick(1);
        // The player stands 2 blocks from the shocked zombie, yet is never a chain target.
        assertEquals(List.of(), hurts(player));
        return row.stream().map(this::hurts).toList();
    }

    @Test
    void shockChainsToTheNearestOnePlusChainUpTargets() {
        // With SHOCK_CHAIN_UP 1, the shocked zombie and the next two in line take 1.0 each, and
        // the fourth takes nothing.
        assertEquals(List.of(List.of(ELECTRIC_HIT + "1.0"), List.of(ELECTRIC_HIT + "1.0"), List.of(ELECTRIC_HIT + "1.0"), List.of()), shockRow());
    }

    @Test
    void shockWithoutChainHitsOnceHarder() {
        set(SHOCK_NO_CHAIN_MUT, 1);
        assertEquals(List.of(List.of(ELECTRIC_HIT + "2.0"), List.of(), List.of(), List.of()), shockRow());
    }

    @Test
    void magneticShockPullsAndHurtsTheTargetsInRange() {
        set(SHOCK_MAGNE_MUT, 1);
        // Besides the shocked zombie, only the one 2 blocks away is hurt, at 0.75 each. That
        // zombie is pulled back toward the shocked one at 0.5 along -x.
        assertEquals(List.of(List.of(ELECTRIC_HIT + "0.75"), List.of(ELECTRIC_HIT + "0.75"), List.of(), List.of()), shockRow());
        assertEquals(-0.5, row.get(1).getDeltaMovement().x, 1e-9);
    }

    @Test
    void fatalPoisonGrowsWithMissingHealth() {
        effect(EffectRegister.FATALPOISON, FATAL_POISON_CAUSER, 200, 0);
        tick(1);
        zombie.invulnerableTime = 0;
        zombie.hurt(source(DamageTypes.FREEZE, null), 499);
        tick(40);
        // invulnerableTime was cleared so that the 499 freeze damage lands. After the zombie loses
        // 499 of its 1000 health, the next fatal hit grows from 1.0 to 1.75.
        assertEquals(List.of(FATAL_HIT + "1.0", FREEZE_HIT + "499.0", FATAL_HIT + "1.75"), hurts(zombie));
    }

    @Test
    void immediateFatalPoisonDealsTheFullScaleAndCorrosionSkipsTheTick() {
        set(FATAL_IMMEDIATE_MUT, 1);
        effect(EffectRegister.FATALPOISON, FATAL_POISON_CAUSER, 200, 0);
        tick(1);
        set(FATAL_CORROSION_MUT, 1);
        tick(40);
        // One hit of 2.5 is logged before FATAL_CORROSION_MUT is set, and none at the tick 40
        // later.
        assertEquals(List.of(FATAL_HIT + "2.5"), hurts(zombie));
    }

    @Test
    void frostbiteHalvesSpeedAndFreezesEvery40Ticks() {
        effect(EffectRegister.FROSTBITE, FROZEN_CAUSER, 200, 0);
        // 0.115 is half the zombie's base speed of 0.23. The full speed returns once the 200-tick
        // effect ends, after five freeze hits.
        assertEquals(0.115, speed(), 1e-9);
        tick(200);
        assertEquals(Collections.nCopies(5, FREEZE_HIT + "1.0"), hurts(zombie));
        assertEquals(0.23, speed(), 1e-9);
    }

    @Test
    void frostburnDoublesFrostbiteOnABurningTarget() {
        set(FROSTBURN_MUT, 1);
        zombie.igniteForSeconds(1);
        effect(EffectRegister.FROSTBITE, FROZEN_CAUSER, 200, 0);
        tick(1);
        assertEquals(List.of(FREEZE_HIT + "2.0"), hurts(zombie));
    }

    @Test
    void frostbiteAtTwentyFreezesWithFrozenMut() {
        effect(EffectRegister.FROSTBITE, FROZEN_CAUSER, 200, 25);
        assertFalse(zombie.hasEffect(EffectRegister.FROZEN));
        set(FROZEN_MUT, 1);
        effect(EffectRegister.FROSTBITE, FROZEN_CAUSER, 200, 19);
        assertFalse(zombie.hasEffect(EffectRegister.FROZEN));
        effect(EffectRegister.FROSTBITE, FROZEN_CAUSER, 200, 20);
        assertEquals(1, zombie.getEffect(EffectRegister.FROZEN).getAmplifier());
    }

    @Test
    void frozenStopsTheTargetAndBurstsWhenItRunsOut() {
        set(FROSTBITE_UP, 20);
        Mob pig = spawn(EntityType.PIG, 2, 2);
        Zombie far = spawn(EntityType.ZOMBIE, 10, 0);
        effect(EffectRegister.FROZEN, FROZEN_CAUSER, 40, 0);
        assertEquals(0, speed());
        tick(40);
        // When the 40-tick FROZEN ends, it bursts. The 60 fits frozen_damage 50 raised 20% by
        // FROSTBITE_UP, and the pig within frozen_range 2 takes half of that.
        assertEquals(List.of(FREEZE_HIT + "60.0"), hurts(zombie));
        assertEquals(List.of(FREEZE_HIT + "30.0"), hurts(pig));
        assertEquals(List.of(), hurts(far));
        assertEquals(List.of(), hurts(player));
        assertEquals(0.23, speed(), 1e-9);
    }
}
