/*
 * Frozen multiplies movement speed by zero, keeps the target frozen and sends snow particles every
 * 5 ticks. @EventBusSubscriber registers the static expiry handler. When Frozen runs out, the
 * handler deals FROZEN_POWER freeze damage, scaled by the causer's FROSTBITE_UP attribute, to the
 * target. It then deals half of that to each mob within FROZEN_RANGE, optionally only hostile
 * ones.
 */
package com.mileren.elementattributeaddon.effect;

import com.mileren.elementattributeaddon.ElementAttributeAddon;
import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.config.EAAConfig;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

@EventBusSubscriber
public class FrozenEffect extends ElementEffect {
    @SuppressWarnings("deprecation")
    protected FrozenEffect() {
        super(MobEffectCategory.HARMFUL, 0xADD8E6);

        // -1 with ADD_MULTIPLIED_TOTAL multiplies the final speed by 0, which stops movement.
        this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath(ElementAttributeAddon.MODID,"frozen") ,-1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        //エフェクト付与中毎Tick処理
        Level level = livingEntity.level();
                
        if(level.isClientSide())return super.applyEffectTick(livingEntity, amplifier); 

        drawParticle(livingEntity,livingEntity.level());

        return super.applyEffectTick(livingEntity, amplifier);
    }

    private void drawParticle(LivingEntity livingEntity,Level level){
        if (livingEntity == null) return;
        livingEntity.setTicksFrozen(160);
        ServerLevel serverLevel =(ServerLevel)livingEntity.level();
        double pX = livingEntity.getX() + (level.random.nextDouble() * livingEntity.getBbWidth());
        double pY = livingEntity.getY() + (level.random.nextDouble() * livingEntity.getBbWidth());
        double pZ = livingEntity.getZ() + (level.random.nextDouble() * livingEntity.getBbWidth());

        // Sends 8 snowflakes per call, compared with Frostbite's 2.
        serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, pX, pY, pZ, 8, 0.05D, 0.05D, 0.05D, 0.01D);
    }

    @Override
    public void addAttributeModifiers(AttributeMap pAttributeMap, int pAmplifier) {
        super.addAttributeModifiers(pAttributeMap, pAmplifier);
    }

    /**
     * The Expired event fires for every effect whose duration runs out, so the first check filters
     * for Frozen.
     */
    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {

        if(event.getEffectInstance().getEffect().equals(EffectRegister.FROZEN)){
            LivingEntity livingEntity = event.getEntity();
            Player causerPlayer = getCauserPlayer(livingEntity, EffectAttachment.FROZEN_CAUSER);
            // Without an online causer, neither the target nor nearby mobs are damaged.
            if (causerPlayer == null) return;
            double damageUp =1 +  (causerPlayer.getAttribute(AttributeRegister.FROSTBITE_UP).getValue() / 100);
            // Example: FROZEN_POWER 50 and FROSTBITE_UP 20 give 50 * 1.2 = 60 to the target. Each
            // nearby mob then takes 30.
            livingEntity.hurt(livingEntity.level().damageSources().source(DamageTypes.FREEZE),EAAConfig.FROZEN_POWER.get() * (float)damageUp);

            // Searches the target's bounding box inflated by FROZEN_RANGE blocks on every side.
            // The box is what bounds the search, not the 100-block targeting range.
            List<Mob> nearEntities = livingEntity.level().getNearbyEntities(Mob.class, TargetingConditions.forCombat().range(100), livingEntity, livingEntity.getBoundingBox().inflate(EAAConfig.FROZEN_RANGE.get()) );

            for (Mob entity : nearEntities){
                // When the option is on, a mob is hit only if it implements Enemy or is currently
                // targeting a player.
                if(EAAConfig.EFFECT_ONLYATTACK_ENEMY.get()){
                    boolean isHostile = (entity instanceof Enemy);
                    if(!isHostile){
                        isHostile = entity.getTarget() instanceof Player;
                    }
                    if(!isHostile)continue;
                }
                entity.hurt(livingEntity.level().damageSources().source(DamageTypes.FREEZE), EAAConfig.FROZEN_POWER.get() * 0.5f * (float)damageUp);
            }


        }
        
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        return pDuration % 5 == 0;
    }
}
