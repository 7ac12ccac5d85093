/*
 * Checks how the mod changes damage the zombie takes. Conversion attributes turn melee into an
 * element, and upgrades turn fire and poison into melt and fatal poison. Element bonuses scale the
 * amount, with more when the target is in the matching state, and ownerless elemental damage gives
 * no knockback. take clears HURTS and invulnerability before each hit of 4, so every call is read
 * on its own.
 */
package com.mileren.elementattributeaddon;

import static com.mileren.elementattributeaddon.attribute.AttributeRegister.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mileren.elementattributeaddon.damage.DamageTypeRegister;
import com.mileren.elementattributeaddon.effect.EffectRegister;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import org.junit.jupiter.api.Test;

class MixinTest extends ModTest {
    /** What the zombie took from the source, as "type amount". */
    String take(DamageSource source) {
        HURTS.clear();
        zombie.invulnerableTime = 0;
        zombie.hurt(source, 4);
        // get(0) takes the first logged damage, so a hit that logs nothing throws here instead of
        // returning.
        return hurts(zombie).get(0);
    }

    String melee() {
        return take(level.damageSources().playerAttack(player));
    }

    @Test
    void meleeIsConvertedByTheFirstConversionInTheOrderFirePoisonElectricIce() {
        // Each conversion set to 10 takes over from those set before it, giving the priority fire,
        // poison, electric, ice. The upgrades then turn poison into fatal poison and fire into
        // melt.
        assertEquals("minecraft:player_attack 4.0", melee());
        set(CONVERSION_ICE, 10);
        assertEquals("minecraft:freeze 4.0", melee());
        set(CONVERSION_ELECT, 10);
        assertEquals("elementattributeaddon:electric_damage 4.0", melee());
        set(CONVERSION_POISON, 10);
        assertEquals("neoforge:poison 4.0", melee());
        set(UPGRADE_POISON, 1);
        assertEquals("elementattributeaddon:fatalpoison_damage 4.0", melee());
        set(CONVERSION_FIRE, 10);
        assertEquals("minecraft:in_fire 4.0", melee());
        set(UPGRADE_BURNING, 1);
        assertEquals("elementattributeaddon:melt_damage 4.0", melee());
        set(FIREDAMAGE_UP, 50);
        // FIREDAMAGE_UP 50 raises the melt hit by 50%: 4 × 1.5 = 6.
        assertEquals("elementattributeaddon:melt_damage 6.0", melee());
    }

    @Test
    void blacklistedTypesAreNotConvertedButUpgradedByTheirLists() {
        set(CONVERSION_ELECT, 10);
        // on_fire keeps its type despite CONVERSION_ELECT. The upgrades still map on_fire to melt
        // and poison to fatal poison, while freeze stays as it is. Poison with no attacker is not
        // upgraded.
        assertEquals("minecraft:on_fire 4.0", take(source(DamageTypes.ON_FIRE, player)));
        set(UPGRADE_BURNING, 1);
        set(UPGRADE_POISON, 1);
        assertEquals("elementattributeaddon:melt_damage 4.0", take(source(DamageTypes.ON_FIRE, player)));
        assertEquals("elementattributeaddon:fatalpoison_damage 4.0", take(source(NeoForgeMod.POISON_DAMAGE, player)));
        assertEquals("minecraft:freeze 4.0", take(source(DamageTypes.FREEZE, player)));
        assertEquals("neoforge:poison 4.0", take(source(NeoForgeMod.POISON_DAMAGE, null)));
    }

    @Test
    void eachElementAddsItsBonusAndItsStateBonusOnlyInThatState() {
        record Element(ResourceKey<DamageType> type, Holder<Attribute> up, Holder<Attribute> stateUp, Holder<MobEffect> state) {
        }
        for (Element element : List.of(new Element(DamageTypeRegister.MELT, FIREDAMAGE_UP, BURNING_TO_FIREDAMAGE_UP, EffectRegister.MELTING),
                new Element(NeoForgeMod.POISON_DAMAGE, POISONDAMAGE_UP, FATAL_TO_POISONDAMAGE_UP, MobEffects.POISON),
                new Element(DamageTypeRegister.ELECTRIC, ELECTDAMAGE_UP, SHOCK_TO_ELECT_UP, EffectRegister.SHOCK),
                new Element(DamageTypes.FREEZE, ICEDAMAGE_UP, FROSTBITE_TO_ICEDAMAGE_UP, EffectRegister.FROSTBITE))) {
            set(element.up(), 50);
            set(element.stateUp(), 20);
            // The bonus of 50 gives 4 × 1.5 = 6.0. With the matching state on the target, the
            // extra 20 gives 4 × 1.7 = 6.8.
            assertEquals(element.type().location() + " 6.0", take(source(element.type(), player)));
            zombie.addEffect(new MobEffectInstance(element.state(), 1000, 0), null);
            assertEquals(element.type().location() + " 6.8", take(source(element.type(), player)));
        }
        set(ICEDAMAGE_UP, 0);
        zombie = spawn(EntityType.ZOMBIE, 2, 0);
        zombie.igniteForSeconds(1);
        zombie.setTicksFrozen(100);
        // A burning target counts as in the fire state without MELTING, so it takes 6.8. With
        // ICEDAMAGE_UP back at 0, a freezing target gets only the state bonus: 4 × 1.2 = 4.8.
        assertEquals("minecraft:in_fire 6.8", take(source(DamageTypes.IN_FIRE, player)));
        assertEquals("minecraft:freeze 4.8", take(source(DamageTypes.FREEZE, player)));
    }

    @Test
    void ownerlessMeltElectricAndFatalPoisonDamageDoesNotKnockBack() {
        for (ResourceKey<DamageType> type : List.of(DamageTypeRegister.MELT, DamageTypeRegister.ELECTRIC, DamageTypeRegister.FATALPOISON)) {
            zombie.setDeltaMovement(Vec3.ZERO);
            take(source(type, null));
            // assertSame shows the ownerless hit never replaced the velocity object at all.
            assertSame(Vec3.ZERO, zombie.getDeltaMovement(), type.toString());
            take(source(type, player));
            // With the player as attacker, knockback pushes the zombie 0.4 along +x, away from the
            // player at the origin.
            assertEquals(0.4, zombie.getDeltaMovement().x, 1e-9, type.toString());
        }
        zombie.setDeltaMovement(Vec3.ZERO);
        take(source(DamageTypes.IN_FIRE, null));
        // Ownerless in_fire damage still changes the velocity, so only the three listed types skip
        // knockback.
        assertNotSame(Vec3.ZERO, zombie.getDeltaMovement());
    }
}
