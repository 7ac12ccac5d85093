/*
 * Frostbite halves movement speed, keeps the target frozen and emits snow particles. Every 40
 * ticks of remaining duration it deals freeze damage scaled by the causing player's attributes.
 * The causer is read from the FROZEN_CAUSER attachment, which FrozenEffect also uses. When the
 * effect starts at amplifier 20 or higher and the causer has the frozen attribute, it also applies
 * Frozen.
 */
package com.mileren.elementattributeaddon.effect;

import com.mileren.elementattributeaddon.ElementAttributeAddon;
import com.mileren.elementattributeaddon.attribute.AttributeRegister;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FrostbiteEffect extends ElementEffect {
    @SuppressWarnings("deprecation")
    protected FrostbiteEffect() {
        super(MobEffectCategory.HARMFUL, 0xADD8E6);

        // A value of -0.5 with ADD_MULTIPLIED_TOTAL multiplies the final speed by 0.5 while the
        // effect is active.
        this.addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath(ElementAttributeAddon.MODID,"frostbite") ,-0.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {

        //エフェクト付与中毎Tick処理
        Level level = livingEntity.level();
        if(level.isClientSide())return super.applyEffectTick(livingEntity, amplifier); 
        drawParticle(livingEntity,livingEntity.level());
        int durat = livingEntity.getEffect(EffectRegister.FROSTBITE).getDuration();
        // Same cadence as FatalPoisonEffect: the 5-tick gate below plus this check give one damage
        // tick per 40 ticks.
        if(durat % 40 != 0)return super.applyEffectTick(livingEntity, amplifier);
        Player causerPlayer = getCauserPlayer(livingEntity, EffectAttachment.FROZEN_CAUSER);
        if (causerPlayer == null) return super.applyEffectTick(livingEntity, amplifier);

        damageUp =1 +  (causerPlayer.getAttribute(AttributeRegister.FROSTBITE_UP).getValue() / 100);

        // Damage ticks call drawParticle a second time, so they send twice the particles.
        drawParticle(livingEntity,level);

        // A positive frostburn attribute doubles the damage when the target is also melting or on
        // fire. Example: amplifier 1 and FROSTBITE_UP 50 give 2 * 1.5 = 3, or 6 when doubled.
        if(causerPlayer.getAttribute(AttributeRegister.FROSTBURN_MUT).getValue() > 0 && (livingEntity.hasEffect(EffectRegister.MELTING) || livingEntity.isOnFire())){
            livingEntity.hurt(livingEntity.level().damageSources().source(DamageTypes.FREEZE),((1F + amplifier) * (float)damageUp * 2F));
        }else{
            livingEntity.hurt(livingEntity.level().damageSources().source(DamageTypes.FREEZE),((1F + amplifier) * (float)damageUp));
        }


        return super.applyEffectTick(livingEntity, amplifier);
    }

    private void drawParticle(LivingEntity livingEntity,Level level){
        if (livingEntity == null) return;
        // Reset on every call so the frozen tick count stays at 160 while the effect lasts.
        livingEntity.setTicksFrozen(160);
        ServerLevel serverLevel =(ServerLevel)livingEntity.level();
        double pX = livingEntity.getX() + (level.random.nextDouble() * livingEntity.getBbWidth());
        // The Y offset uses the bounding-box width, not its height.
        double pY = livingEntity.getY() + (level.random.nextDouble() * livingEntity.getBbWidth());
        double pZ = livingEntity.getZ() + (level.random.nextDouble() * livingEntity.getBbWidth());

        serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, pX, pY, pZ, 2, 0.1D, 0.1D, 0.05D, 0.01D);
    }



    @Override
    public void onEffectStarted(LivingEntity livingEntity, int amplifier) {
        //エフェクトが開始された時の処理
        if( getCauserPlayer(livingEntity,EffectAttachment.FROZEN_CAUSER) != null && getCauserPlayer(livingEntity,EffectAttachment.FROZEN_CAUSER).getAttribute(AttributeRegister.FROZEN_MUT).getValue() > 0 && amplifier >= 20){
            MobEffectInstance effectIns = new MobEffectInstance(EffectRegister.FROZEN,livingEntity.getEffect(EffectRegister.FROSTBITE).getDuration() ,1);
            livingEntity.addEffect(effectIns, getCauserPlayer(livingEntity,EffectAttachment.FROZEN_CAUSER));
        }
        super.onEffectStarted(livingEntity, amplifier);
    }

    @Override
    public void addAttributeModifiers(AttributeMap pAttributeMap, int pAmplifier) {
        super.addAttributeModifiers(pAttributeMap, pAmplifier);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        // Runs the tick on durations divisible by 5, which sets the particle rate.
        return pDuration % 5 == 0;
    }
}
