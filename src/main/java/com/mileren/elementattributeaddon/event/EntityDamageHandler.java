/*
 * Applies the addon's elemental combat rules whenever a player damages a living entity. The
 * incoming-damage handler runs first and scales the hit or heals the player according to effects
 * already on the target, using attributes of the player who caused those effects. The later damage
 * handler runs only on the server and may roll burning, shock, poison and frostbite effects,
 * recording the attacking player's UUID on the target. Those causer records are what the frozen
 * and fatal-poison bonuses read back on later hits. Rolls share a per-player tick stamp, and
 * getFinalAmpValue turns fractional amplifier gains into a capped, randomly rounded stack.
 */
package com.mileren.elementattributeaddon.event;

import com.mileren.elementattributeaddon.ElementAttributeAddon;
import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.config.EAAConfig;
import com.mileren.elementattributeaddon.damage.DamageTypeRegister;
import com.mileren.elementattributeaddon.effect.EffectAttachment;
import com.mileren.elementattributeaddon.effect.EffectRegister;
import com.mileren.elementattributeaddon.effect.ElementEffect;

import java.util.Random;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Static methods marked with the subscribe annotation are registered on the event bus for this mod
 * id, so the class needs no instance.
 */
@EventBusSubscriber(modid = ElementAttributeAddon.MODID)
public class EntityDamageHandler {

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        DamageSource source = event.getSource();
        LivingEntity target = event.getEntity();
        if(source.getEntity() instanceof Player player){
            if(target.hasEffect(EffectRegister.MELTING) && player.getAttribute(AttributeRegister.HEAL_MELT_MUT).getValue()>0){
                // The heal is the melting amplifier times half a point, so an amplifier of 0 heals
                // nothing and an amplifier of 4 heals 2.
                player.heal(target.getEffect(EffectRegister.MELTING).getAmplifier()*0.5f);
            }
            if(target.hasEffect(EffectRegister.FROZEN)){
                // The base of 1 keeps a small bonus even when no causer is recorded, giving a
                // multiplier of 1.1025; a causer with FROSTBITE_UP 100 raises the base to 2 and
                // the multiplier to 1.105.
                float frozen_damage_up=1.0f;
                Player causerPlayer=ElementEffect.getCauserPlayer(target, EffectAttachment.FROZEN_CAUSER);
                if(causerPlayer!=null){
                    frozen_damage_up+=(float) causerPlayer.getAttribute(AttributeRegister.FROSTBITE_UP).getValue()*0.01f;
                }
                // Frozen and fatal-poison multipliers stack, because each one rescales the amount
                // the previous step already set.
                event.setAmount(event.getAmount()*(1.1f+frozen_damage_up*0.0025f));
            }
            if(target.hasEffect(EffectRegister.FATALPOISON) && player.getAttribute(AttributeRegister.FATAL_CORROSION_MUT).getValue()>0){
                int fatal_amp=target.getEffect(EffectRegister.FATALPOISON).getAmplifier();
                float fatal_damage_up=1.0f;
                float fatal_bonus_up=1.0f;
                Player causerPlayer=ElementEffect.getCauserPlayer(target, EffectAttachment.FATAL_POISON_CAUSER);
                if(causerPlayer!=null){
                    fatal_damage_up+=(float) causerPlayer.getAttribute(AttributeRegister.FATAL_UP).getValue();
                    fatal_bonus_up+=(float) causerPlayer.getAttribute(AttributeRegister.FATAL_BONUS_UP).getValue();
                }
                // For example, amplifier 2 with no causer gives 1.15 + 0.05 + 0.0025 = 1.2025.
                float damage_bonus=1.15f+fatal_amp*0.025f+fatal_damage_up*0.0025f;
                float healthPer=target.getHealth()/target.getMaxHealth();
                // Missing health adds a small extra term: at half health with no causer it adds
                // 0.5 × 0.255 / 100 = 0.001275, for a total of 1.203775.
                damage_bonus+=(1.00f-healthPer)*((0.25f+fatal_bonus_up*0.005f)/100.0f);
                event.setAmount(event.getAmount()*damage_bonus);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Pre event){
        DamageSource source = event.getSource();
        Object target = event.getEntity(); // Object, since Java 17 rejects a pattern of the expression's own type
        // Effects and causer data are changed only on the server side, and only when the attacker
        // is a player.
        if(source.getEntity() instanceof Player player && target instanceof LivingEntity livingTarget && !player.level().isClientSide()){
            // The config multipliers scale each amp-up attribute twice: once into the per-hit gain
            // and once into the cap.
            double up_amplifier = EAAConfig.UP_AMPLIFIER.get();
            double maxup_amplifier = EAAConfig.MAXUP_AMPLIFIER.get();

            // The stored try tick is written only when at least one chance attribute is positive,
            // so a player without any chance attribute never refreshes it.
            long currentTick = player.level().getGameTime();
            // effects are only rolled once 40 ticks have passed since the last attempt
            if(currentTick-player.getData(EffectAttachment.EFFECT_TRYTICK)>=40){
                Random rnd=new Random();
                AttributeInstance burningChance= player.getAttribute(AttributeRegister.BURNING_CHANCE);
                if(burningChance!=null && burningChance.getValue() > 0){
                    // Attribute values are percentages: a chance of 25 becomes 0.25 and is
                    // compared against nextFloat in [0,1).
                    float chance=(float) burningChance.getValue()/100.0F;
                    int currentAmp=0;
                    if(livingTarget.hasEffect(EffectRegister.MELTING)){
                        currentAmp=livingTarget.getEffect(EffectRegister.MELTING).getAmplifier();
                    }
                    double ampUp=player.getAttribute(AttributeRegister.MELT_AMP_UP).getValue();
                    int amp=getFinalAmpValue(currentAmp,ampUp*maxup_amplifier,ampUp*up_amplifier);
                    double durationUp=player.getAttribute(AttributeRegister.MELT_DURATION_UP).getValue();
                    if(rnd.nextFloat()<chance){
                        // Scorch needs the mutation attribute and a target that is already melting
                        // or on fire. It also sets the melting amplifier to 1 for this hit,
                        // replacing the computed value.
                        if(player.getAttribute(AttributeRegister.SCORCH_MUT).getValue()>0.0f && (livingTarget.hasEffect(EffectRegister.MELTING) || livingTarget.isOnFire())){
                            amp=1;
                            int currentScorchAmp=0;
                            if(livingTarget.hasEffect(EffectRegister.SCORCH)){
                                currentScorchAmp=livingTarget.getEffect(EffectRegister.SCORCH).getAmplifier();
                            }
                            double scorchAmpUp=player.getAttribute(AttributeRegister.MELT_AMP_UP).getValue();
                            // Scorch stacks are capped at 10 and grow at half the normal rate, but
                            // they reuse the melt amp and duration attributes.
                            int scorchAmp=getFinalAmpValue(currentScorchAmp,10,scorchAmpUp*up_amplifier*0.5);
                            double scorchDurationUp=player.getAttribute(AttributeRegister.MELT_DURATION_UP).getValue();
                            // The cast applies to the attribute before the multiplication, so a
                            // value of 2.7 gives 2 × 20 = 40 extra ticks and a duration of 140.
                            MobEffectInstance scorchIns=new MobEffectInstance(EffectRegister.SCORCH, 100+(int)scorchDurationUp*20, scorchAmp);
                            livingTarget.addEffect(scorchIns,player);
                            livingTarget.setData(EffectAttachment.SCORCH_CAUSER, player.getUUID());
                        }
                        if(player.getAttribute(AttributeRegister.UPGRADE_BURNING).getValue()>0.0f){
                            livingTarget.setData(EffectAttachment.FIRE_CAUSER, player.getUUID());
                            MobEffectInstance effectIns=new MobEffectInstance(EffectRegister.MELTING, 100+(int)durationUp*20, amp);
                            livingTarget.addEffect(effectIns,player);
                        }else {
                            livingTarget.setData(EffectAttachment.FIRE_CAUSER, player.getUUID());
                            // Without the upgrade, the computed amp and duration are unused; the
                            // target is simply set on fire for six seconds, with the player
                            // recorded as the fire causer.
                            livingTarget.igniteForSeconds(6.0f);
                        }
                    }
                    // Each chance branch restamps the try tick whether or not its roll succeeded,
                    // so a failed roll still starts the 40-tick wait.
                    player.setData(EffectAttachment.EFFECT_TRYTICK, currentTick);
                }
                AttributeInstance shockChance= player.getAttribute(AttributeRegister.SHOCK_CHANCE);
                if(shockChance!=null && shockChance.getValue() > 0){
                    float chance=(float) shockChance.getValue()/100.0F;
                    int currentAmp=0;
                    if(livingTarget.hasEffect(EffectRegister.SHOCK)){
                        currentAmp=livingTarget.getEffect(EffectRegister.SHOCK).getAmplifier();
                    }
                    double ampUp=player.getAttribute(AttributeRegister.SHOCK_AMP_UP).getValue();
                    int amp=getFinalAmpValue(currentAmp,ampUp*maxup_amplifier,ampUp*up_amplifier);
                    double durationUp=player.getAttribute(AttributeRegister.SHOCK_DURATION_UP).getValue();
                    if(rnd.nextFloat()<chance){
                        MobEffectInstance effectIns=new MobEffectInstance(EffectRegister.SHOCK, 100+(int)durationUp*20, amp);
                        livingTarget.addEffect(effectIns,player);
                        livingTarget.setData(EffectAttachment.SHOCK_CAUSER, player.getUUID());
                    }
                    player.setData(EffectAttachment.EFFECT_TRYTICK, currentTick);
                }
                AttributeInstance poisonChance= player.getAttribute(AttributeRegister.POISON_CHANCE);
                if(poisonChance!=null && poisonChance.getValue() > 0){
                    float chance=(float) poisonChance.getValue()/100.0F;
                    int currentAmp=0;
                    // Existing stacks carry over only with the upgrade, and fatal poison is
                    // checked before vanilla poison. Without the upgrade, the amplifier builds
                    // from 0 on each application.
                    if(player.getAttribute(AttributeRegister.UPGRADE_POISON).getValue()>0.0f && livingTarget.hasEffect(EffectRegister.FATALPOISON)){
                        currentAmp=livingTarget.getEffect(EffectRegister.FATALPOISON).getAmplifier();
                    }else if(player.getAttribute(AttributeRegister.UPGRADE_POISON).getValue()>0.0f && livingTarget.hasEffect(MobEffects.POISON)){
                        currentAmp=livingTarget.getEffect(MobEffects.POISON).getAmplifier();
                    }
                    double ampUp=player.getAttribute(AttributeRegister.FATAL_AMP_UP).getValue();
                    int amp=getFinalAmpValue(currentAmp,ampUp*maxup_amplifier,ampUp*up_amplifier);
                    double durationUp=player.getAttribute(AttributeRegister.FATAL_DURATION_UP).getValue();
                    if(rnd.nextFloat()<chance){
                        if(player.getAttribute(AttributeRegister.UPGRADE_POISON).getValue()>0.0f){
                            MobEffectInstance effectIns=new MobEffectInstance(EffectRegister.FATALPOISON, 100+(int)durationUp*20, amp);
                            livingTarget.addEffect(effectIns,player);
                            livingTarget.setData(EffectAttachment.FATAL_POISON_CAUSER, player.getUUID());
                        }else {
                            MobEffectInstance effectIns=new MobEffectInstance(MobEffects.POISON, 100+(int)durationUp*20, amp);
                            livingTarget.addEffect(effectIns,player);
                            // Both poison paths record the same causer slot, so a later upgrade
                            // finds the player for the fatal-poison damage bonus.
                            livingTarget.setData(EffectAttachment.FATAL_POISON_CAUSER, player.getUUID());
                        }
                    }
                    player.setData(EffectAttachment.EFFECT_TRYTICK, currentTick);
                }
                AttributeInstance frozenChance= player.getAttribute(AttributeRegister.FROZEN_CHANCE);
                // Frostbite is not rolled while the target is already frozen, which keeps stacks
                // from building during the frozen state.
                if(frozenChance!=null && frozenChance.getValue() > 0 && !livingTarget.hasEffect(EffectRegister.FROZEN)){
                    float chance=(float) frozenChance.getValue()/100.0F;
                    int currentAmp=0;
                    if(livingTarget.hasEffect(EffectRegister.FROSTBITE)){
                        currentAmp=livingTarget.getEffect(EffectRegister.FROSTBITE).getAmplifier();
                    }
                    double ampUp=player.getAttribute(AttributeRegister.FROSTBITE_AMP_UP).getValue();
                    double maxAmp=ampUp*maxup_amplifier;
                    if(player.getAttribute(AttributeRegister.FROZEN_MUT).getValue()>0){
                        // The mutation replaces the scaled cap with a fixed 20.
                        maxAmp=20;
                    }
                    int amp=getFinalAmpValue(currentAmp,maxAmp,ampUp*up_amplifier);
                    double durationUp=player.getAttribute(AttributeRegister.FROSTBITE_DURATION_UP).getValue();
                    if(rnd.nextFloat()<chance){
                        MobEffectInstance effectIns=new MobEffectInstance(EffectRegister.FROSTBITE, 100+(int)durationUp*20, amp);
                        livingTarget.addEffect(effectIns,player);
                        livingTarget.setData(EffectAttachment.FROZEN_CAUSER, player.getUUID());
                    }
                    player.setData(EffectAttachment.EFFECT_TRYTICK, currentTick);
                }
            }else {
                // Each hit inside the window moves the stored tick back 5, shortening the wait.
                // For example, a last try at 100 and a hit at 120 store 95, so the next roll needs
                // tick 135 instead of 140.
                player.setData(EffectAttachment.EFFECT_TRYTICK, player.getData(EffectAttachment.EFFECT_TRYTICK)-5);
            }
            // These fire, melt, electric, poison and freeze sources clear the invulnerability
            // timer, so the target is not left with invulnerability frames after such a hit.
            if(event.getSource().is(DamageTypes.IN_FIRE) || event.getSource().is(DamageTypes.ON_FIRE) || event.getSource().is(DamageTypeRegister.MELT) || event.getSource().is(DamageTypeRegister.ELECTRIC) || event.getSource().is(NeoForgeMod.POISON_DAMAGE) || event.getSource().is(DamageTypeRegister.FATALPOISON) || event.getSource().is(DamageTypes.FREEZE)){
                event.getEntity().invulnerableTime=0;
            }
        }
    }

    /**
     * maxAmp is truncated to an int, and the cap is never below currentAmp, so for a non-negative
     * amp the result never drops under the existing amplifier.
     */
    public static int getFinalAmpValue(int currentAmp,double maxAmp,double amp){
        int finalValue=currentAmp+(int)Math.floor(amp);
        // The fractional part becomes a chance of one extra level. For example, current 2 and amp
        // 1.3 give 3, then 4 with 30% probability, and a maxAmp of 3.9 caps either result at 3.
        double randAmp=amp%1;
        Random rnd=new Random();
        if(rnd.nextFloat()<randAmp){
            ++finalValue;
        }
        int maxValue=Math.max(currentAmp, (int) maxAmp);
        finalValue=Math.min(finalValue, maxValue);
        return finalValue;
    }
}
