/*
 * Deals periodic poison damage on the server. The damage is scaled by attributes of the player who
 * applied the effect and by how much health the target has lost. Particles are sent every 5 ticks,
 * and damage at most every 40 ticks of remaining duration.
 */
package com.mileren.elementattributeaddon.effect;

import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.damage.DamageTypeRegister;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FatalPoisonEffect extends ElementEffect {
    @SuppressWarnings("deprecation")
    protected FatalPoisonEffect() {
        super(MobEffectCategory.HARMFUL, 0x00895E);
    }

    /**
     * The vanilla tick check below limits calls to durations divisible by 5. Because 40 is a
     * multiple of 5, the % 40 gate still fires on every 40th tick.
     */
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        //エフェクト付与中毎Tick処理
        if(livingEntity.level().isClientSide())return super.applyEffectTick(livingEntity, amplifier);
        drawParticle(livingEntity,livingEntity.level());
        // getEffect is non-null here, since this effect is ticking on the entity.
        int durat = livingEntity.getEffect(EffectRegister.FATALPOISON).getDuration();
        if(durat % 40 != 0)return super.applyEffectTick(livingEntity, amplifier);
        Player causerPlayer = getCauserPlayer(livingEntity, EffectAttachment.FATAL_POISON_CAUSER);
        if (causerPlayer == null) return super.applyEffectTick(livingEntity, amplifier);

        // The attribute is read as a percent, so a value of 20 gives 1.2.
        float damageBonusAttribute = 1+(float)causerPlayer.getAttribute(AttributeRegister.FATAL_BONUS_UP).getValue() / 100;


        damageUp =1 +  (causerPlayer.getAttribute(AttributeRegister.FATAL_UP).getValue() / 100);
        
        // Example: bonus attribute 0 and amplifier 2 give 0.5 + 1 + 0.1 = 1.6.
        float damScale = 0.5F + damageBonusAttribute + (0.05F * amplifier);

        // With the immediate attribute, 1.6 becomes 2.6 whatever the target's health. Otherwise
        // the scale shrinks with remaining health: at half health it is 1 + 1.6 - 0.8 = 1.8, and
        // at full health it is 1.
        if(causerPlayer.getAttribute(AttributeRegister.FATAL_IMMEDIATE_MUT).getValue() > 0){
            damScale = 1F + damScale;
        }else{
            damScale = 1F+(damScale) - (damScale*(livingEntity.getHealth() / livingEntity.getMaxHealth()) );
        }

        // A positive corrosion attribute skips this damage entirely.
        if(causerPlayer.getAttribute(AttributeRegister.FATAL_CORROSION_MUT).getValue() > 0){
            return super.applyEffectTick(livingEntity, amplifier);
        }
                
        // Continuing the example: (1 + 2) * 1.8 * damageUp 1 = 5.4 damage.
        livingEntity.hurt(livingEntity.level().damageSources().source(DamageTypeRegister.FATALPOISON),((1+amplifier)*damScale*(float)damageUp));
        return super.applyEffectTick(livingEntity, amplifier);
    }

    private void drawParticle(LivingEntity livingEntity,Level level){

        
        // The cast holds because applyEffectTick returns early on the client before calling this.
        ServerLevel serverLevel =(ServerLevel)level;
        if (livingEntity == null) return;
        double posX = livingEntity.getX() + livingEntity.level().random.nextDouble() * livingEntity.getBbWidth();
        double posY = livingEntity.getY() + livingEntity.level().random.nextDouble();
        double posZ = livingEntity.getZ() + livingEntity.level().random.nextDouble() * livingEntity.getBbWidth();
        
        ColorParticleOption poisonColor = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0.2F, 0.5F, 0.0F);

        serverLevel.sendParticles(poisonColor, posX, posY + 0.5D, posZ,
                2, 0.3D, 0.5D , 0.3D, 0.0D);
    }

    @Override
    public void onMobRemoved(LivingEntity livingEntity, int animationLevel, Entity.RemovalReason removalReason) {
        super.onMobRemoved(livingEntity, animationLevel, removalReason);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        return pDuration % 5 == 0;
    }

    


}
