/*
 * Rewrites and scales the damage that living entities take when a player is the attacker, turning
 * it into elemental damage types according to the player's attributes. Three injections run at the
 * head of hurt: one swaps the DamageSource, one multiplies the amount, and one sets a per-entity
 * flag. The knockback injection later reads that flag to cancel knockback. The flag is the only
 * state shared between the hurt call and the knockback call on the same entity.
 */
package com.mileren.elementattributeaddon.mixin;

import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.config.EAAConfig;
import com.mileren.elementattributeaddon.damage.DamageTypeRegister;
import com.mileren.elementattributeaddon.effect.EffectRegister;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForgeMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    /**
     * Per-entity flag that each hurt call resets to true. When it is false, knockback strength is
     * forced to 0; when it is true, strength passes through unchanged.
     */
    @Unique
    private boolean inThisDamageKnockback = true;

    /**
     * The first conversion attribute above zero wins, checked in the order fire, poison, electric,
     * ice. For example, a player with CONVERSION_FIRE 1 and CONVERSION_POISON 1 deals fire damage,
     * or melt damage if UPGRADE_BURNING is also above zero. Non-player attackers, and players with
     * no conversion attribute, keep the original source.
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"))
    private DamageSource elementattribute$convertDamageSource(DamageSource source) {

        LivingEntity target = (LivingEntity) (Object) this;
        Entity directEntity = source.getDirectEntity();
        // Blacklisted damage types are not converted, only upgraded
        if (checkConvertDamageType(source)) { return upgradeDamageType(source); }

        if (source.getEntity() instanceof Player player) {
            // All six sources are built before any choice is made. Each keeps the original direct
            // entity and sets the player as the causing entity, so attribution survives the
            // conversion. holderOrThrow throws if a damage type is absent from the registry.
            DamageSource fire_damage = new DamageSource(target.level().registryAccess().holderOrThrow(DamageTypes.IN_FIRE), directEntity, player);
            DamageSource melt_damage = new DamageSource(target.level().registryAccess().holderOrThrow(DamageTypeRegister.MELT), directEntity, player);
            DamageSource elect_damage = new DamageSource(target.level().registryAccess().holderOrThrow(DamageTypeRegister.ELECTRIC), directEntity, player);
            DamageSource poison_damage = new DamageSource(target.level().registryAccess().holderOrThrow(NeoForgeMod.POISON_DAMAGE), directEntity, player);
            DamageSource fatalpoison_damage = new DamageSource(target.level().registryAccess().holderOrThrow(DamageTypeRegister.FATALPOISON), directEntity, player);
            DamageSource frozen_damage = new DamageSource(target.level().registryAccess().holderOrThrow(DamageTypes.FREEZE), directEntity, player);

            if (player.getAttribute(AttributeRegister.CONVERSION_FIRE).getValue() > 0.0) {
                if (player.getAttribute(AttributeRegister.UPGRADE_BURNING).getValue() > 0.0) { return melt_damage; }
                else { return fire_damage; }}
            else if (player.getAttribute(AttributeRegister.CONVERSION_POISON).getValue() > 0.0) {
                if (player.getAttribute(AttributeRegister.UPGRADE_POISON).getValue() > 0.0) { return fatalpoison_damage; }
                else { return poison_damage; }}
            else if (player.getAttribute(AttributeRegister.CONVERSION_ELECT).getValue() > 0.0) { return elect_damage; }
            else if (player.getAttribute(AttributeRegister.CONVERSION_ICE).getValue() > 0.0) { return frozen_damage; }
        }
        return source;
    }

    /**
     * The bonuses are additive percentages divided by 100. For example, with FIREDAMAGE_UP 50 and
     * BURNING_TO_FIREDAMAGE_UP 20 against a burning target, 10 damage becomes 10 × (1 + 0.5 + 0.2)
     * = 17. Only player-caused damage of the listed types is scaled.
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true)
    private float elementattribute$upgradeDamage(float amount, DamageSource source) {

        LivingEntity target = (LivingEntity) (Object) this;

        if (source.getEntity() instanceof Player player) {

            if (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypeRegister.MELT)) {
                float firedamage_up = (float) player.getAttribute(AttributeRegister.FIREDAMAGE_UP).getValue() / 100.0f;
                float burning_firedamage_up = 0.0f;
                // The conditional bonus needs the target to already be melting or on fire. Without
                // either, only the base fire bonus applies.
                if (target.hasEffect(EffectRegister.MELTING) || target.isOnFire()) {
                    burning_firedamage_up = (float) player.getAttribute(AttributeRegister.BURNING_TO_FIREDAMAGE_UP).getValue() / 100.0f; }

                float damageBonus = 1 + (firedamage_up + burning_firedamage_up);
                return amount * damageBonus;

            } else if (source.is(NeoForgeMod.POISON_DAMAGE) || source.is(DamageTypeRegister.FATALPOISON)) {
                float poisondamage_up = (float) player.getAttribute(AttributeRegister.POISONDAMAGE_UP).getValue() / 100.0f;
                float fatal_poisondamage_up = 0.0f;
                // Plain vanilla poison on the target also unlocks the fatal-poison bonus, not only
                // the mod's own effect.
                if (target.hasEffect(EffectRegister.FATALPOISON) || target.hasEffect(MobEffects.POISON)) {
                    fatal_poisondamage_up = (float) player.getAttribute(AttributeRegister.FATAL_TO_POISONDAMAGE_UP).getValue() / 100.0f; }

                float damageBonus = 1 + (poisondamage_up + fatal_poisondamage_up);
                return amount * damageBonus;

            } else if (source.is(DamageTypeRegister.ELECTRIC)) {
                float elect_up = (float) player.getAttribute(AttributeRegister.ELECTDAMAGE_UP).getValue() / 100.0f;
                float shock_electdamage_up = 0.0f;
                if (target.hasEffect(EffectRegister.SHOCK)) {
                    shock_electdamage_up = (float) player.getAttribute(AttributeRegister.SHOCK_TO_ELECT_UP).getValue() / 100.0f; }

                float damageBonus = 1 + (elect_up + shock_electdamage_up);
                return amount * damageBonus;

            } else if (source.is(DamageTypes.FREEZE)) {
                float ice_up = (float) player.getAttribute(AttributeRegister.ICEDAMAGE_UP).getValue() / 100.0f;
                float frozen_icedamage_up = 0.0f;
                // Any of the three cold states counts: frostbite, frozen, or vanilla freezing.
                if (target.hasEffect(EffectRegister.FROSTBITE) || target.hasEffect(EffectRegister.FROZEN) || target.isFreezing()) {
                    frozen_icedamage_up = (float) player.getAttribute(AttributeRegister.FROSTBITE_TO_ICEDAMAGE_UP).getValue() / 100.0f; }

                float damageBonus = 1 + (ice_up + frozen_icedamage_up);
                return amount * damageBonus;
            }
        }

        // Damage that has no player attacker, or that is not one of the elemental types above,
        // reaches hurt unscaled.
        return amount;
    }

    /**
     * Knockback is cancelled only for electric, melt or fatal-poison damage that has neither a
     * causing entity nor a direct entity. All other damage, including these types when dealt by an
     * entity, keeps its knockback.
     */
    @Inject(method = "hurt", at = @At("HEAD"))
    private void elementattribute$checkThisDamageKnockback(DamageSource source, float amount, CallbackInfoReturnable<Boolean> ci) {
        inThisDamageKnockback = true;
        if ((source.is(DamageTypeRegister.ELECTRIC) || source.is(DamageTypeRegister.MELT) || source.is(DamageTypeRegister.FATALPOISON))
                && source.getEntity() == null && source.getDirectEntity() == null) {
            inThisDamageKnockback = false;
        }
    }

    /**
     * Ordinal 0 selects the first double argument, the strength. Because the flag is only reset
     * inside hurt, a knockback call made outside hurt uses whatever value the last hurt call left
     * behind.
     */
    @ModifyVariable(method = "knockback(DDD)V", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private double adjustStrength(double strength, double x, double z) {
        if (!inThisDamageKnockback) { return 0; }
        return strength;
    }

    /**
     * Compares the type's registry id in namespace:path form against the configured blacklist
     * strings. A type holder without a registry key yields false, so conversion goes ahead.
     */
    private boolean checkConvertDamageType(DamageSource source) {
        ResourceLocation currentType = source.typeHolder().unwrapKey()
                .map(key -> key.location())
                .orElse(null);
        if (currentType == null) { return false; }

        return EAAConfig.CONVDAMAGETYPES_BLACKLIST.get().contains(currentType.toString());
    }
    /**
     * Burning is checked before poison, so a player with both upgrade attributes turns a type
     * listed in both configs into melt damage. A type listed in neither config, or a non-player
     * attacker, returns the source unchanged.
     */
    private DamageSource upgradeDamageType(DamageSource source) {
        ResourceLocation currentType = source.typeHolder().unwrapKey()
                .map(key -> key.location())
                .orElse(null);
        if (currentType == null) { return source; }


        if (source.getEntity() instanceof Player player) {

            if (player.getAttribute(AttributeRegister.UPGRADE_BURNING).getValue() > 0.0
                    && EAAConfig.MELT_UPGRADE_DAMAGETYPES.get().contains(currentType.toString())) {
                // The registry is taken from the attacker's level, which is reached through
                // source.getEntity().
                return new DamageSource(source.getEntity().level().registryAccess().holderOrThrow(DamageTypeRegister.MELT),
                        source.getDirectEntity(), player);

            } else if (player.getAttribute(AttributeRegister.UPGRADE_POISON).getValue() > 0.0
                    && EAAConfig.FATALPOISON_UPGRADE_DAMAGETYPES.get().contains(currentType.toString())) {
                return new DamageSource(source.getEntity().level().registryAccess().holderOrThrow(DamageTypeRegister.FATALPOISON),
                        source.getDirectEntity(), player);
            }
        }

        return source;
    }
}
