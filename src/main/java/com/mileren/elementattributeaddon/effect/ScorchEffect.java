/*
 * Harmful fire effect tied to a scorch-causing player. On every fifth tick of remaining duration
 * the server draws smoke. When the remaining duration is a multiple of 40, it burns the carrier
 * for (1 + amplifier) times the causer's MELT_UP multiplier, using plain fire damage or, when the
 * causer's UPGRADE_BURNING is 1, melt damage. When the effect starts at amplifier 10 or more it
 * bursts instead: it hurts and knocks back nearby non-player targets, removes itself from the
 * carrier and plays an explosion.
 */
package com.mileren.elementattributeaddon.effect;

import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.config.EAAConfig;
import com.mileren.elementattributeaddon.damage.DamageTypeRegister;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ScorchEffect extends ElementEffect {
    protected ScorchEffect() {
        super(MobEffectCategory.HARMFUL, 0xff7f50);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity,int amplifier){
        Level level = livingEntity.level();
        // The client returns early because the particles, the damage and the ServerLevel cast all
        // need the server.
        if(level.isClientSide()) return super.applyEffectTick(livingEntity,amplifier);

        drawParticle(livingEntity,livingEntity.level());

        int duration = livingEntity.getEffect(EffectRegister.SCORCH).getDuration();
        // Damage lands only on multiples of 40 remaining ticks; other accepted ticks stop after
        // the smoke.
        if(duration%40 != 0) return super.applyEffectTick(livingEntity,amplifier);

        Player causerPlayer = getCauserPlayer(livingEntity,EffectAttachment.SCORCH_CAUSER);
        // No causer means no damage at all, not even from the default fire source.
        if(causerPlayer == null) return super.applyEffectTick(livingEntity,amplifier);

        DamageSource damageSource = livingEntity.damageSources().onFire();
        // Exactly 1 switches to melt damage; any other value keeps the ordinary on-fire source.
        if(causerPlayer.getAttribute(AttributeRegister.UPGRADE_BURNING).getValue() == 1){
            damageSource = new DamageSource(livingEntity.level().registryAccess()
                    .holderOrThrow(DamageTypeRegister.MELT));
        }

        // This scales by MELT_UP, as the burst in onEffectStarted does.
        damageUp = 1D + causerPlayer.getAttribute(AttributeRegister.MELT_UP).getValue() / 100D;
            // Example: amplifier 2 with MELT_UP 20 deals 3 * 1.2 = 3.6.
            livingEntity.hurt(damageSource, (1 + amplifier)*(float)damageUp);

        return super.applyEffectTick(livingEntity,amplifier);
    }

    private void drawParticle(LivingEntity livingEntity,Level level){
        if (livingEntity == null) return;

        ServerLevel serverLevel = (ServerLevel) livingEntity.level();
            // One large smoke puff per handled tick, placed at random within the entity's width
            // horizontally.
            double x = livingEntity.getX() + (level.random.nextDouble() - 0.5) * livingEntity.getBbWidth();
            double y = livingEntity.getY() + level.random.nextDouble() * livingEntity.getBbWidth();
            double z = livingEntity.getZ() + (level.random.nextDouble() - 0.5) * livingEntity.getBbWidth();
            serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE,x,y,z,1,0.2D,0.5D,0.2D,0.01D);
    }

    @Override
    public void onEffectStarted(LivingEntity livingEntity,int amplifier){
        // The source is picked the same way as in applyEffectTick, so the burst deals melt damage
        // only for a causer whose UPGRADE_BURNING is 1.
        DamageSource damageSource = livingEntity.damageSources().onFire();
        Player causerPlayer = getCauserPlayer(livingEntity,EffectAttachment.SCORCH_CAUSER);
        if(causerPlayer != null
                && causerPlayer
                .getAttribute(AttributeRegister.UPGRADE_BURNING).getValue() == 1){
            damageSource = new DamageSource(livingEntity.level().registryAccess()
                    .holderOrThrow(DamageTypeRegister.MELT));
        }
        // MELT_UP of this carrier's own causer, 1 when it has none.
        double damageUp = causerPlayer == null ? 1D : 1D + causerPlayer.getAttribute(AttributeRegister.MELT_UP).getValue() / 100D;
        // Below 10 the start does nothing extra; from 10 up, the stacks are consumed in one burst.
        if(amplifier >= 10){
            // The box is centred on the carrier and nothing excludes it, so a non-player carrier
            // can be among its own targets.
            List<LivingEntity> targets = livingEntity.level()
                    .getEntitiesOfClass(LivingEntity.class,livingEntity.getBoundingBox()
                            .inflate(EAAConfig.SCORCH_RANGE.get()));
            for(LivingEntity entity : targets){
                if(entity instanceof Player) continue;

                if(EAAConfig.EFFECT_ONLYATTACK_ENEMY.get()) {
                    boolean isHostile = false;
                    if (entity instanceof Enemy) {
                        isHostile = true;  // 原版敌对单位（僵尸、骷髅、苦力怕等）
                    } else if (entity instanceof Mob mob) {
                        isHostile = mob.getTarget() instanceof Player;  // 普通生物只有攻击玩家时才算敌对
                    }
                    if (!isHostile) continue;
                }

                // Burst damage is the configured SCORCH_POWER times the multiplier, the same at
                // any amplifier of 10 or more; for example, a power of 8 with MELT_UP 25 gives 10.
                entity.hurt(damageSource, EAAConfig.SCORCH_POWER.get()*(float)damageUp);
                // The direction points from the target to the carrier, so scaling it by the
                // negative strength sets the target's speed to 1 straight away from the carrier,
                // replacing its current motion.
                Vec3 direction = livingEntity.position().subtract(entity.position()).normalize();
                double pullStrength = 1.0D;
                entity.setDeltaMovement(direction.scale(-pullStrength));
            }
            // Ends the effect on the carrier, so after a burst it must be applied again before it
            // ticks.
            livingEntity.removeEffect(EffectRegister.SCORCH);
            if(livingEntity.level() instanceof ServerLevel serverLevel){
                double x = livingEntity.getX();
                double y = livingEntity.getY();
                double z = livingEntity.getZ();

                // One explosion emitter at the carrier, then lava and smoke spread up to 3 blocks
                // out horizontally, plus an explosion sound with a pitch between 0.8 and 1.2.
                serverLevel.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                        x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                serverLevel.sendParticles(ParticleTypes.LAVA,
                        x, y + 0.5D, z, 20, 3.0D, 1.0D, 3.0D, 0.15D);

                serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE,
                        x, y, z, 15, 3.0D, 0.5D, 3.0D, 0.05D);

                serverLevel.playSound(null,x,y,z, SoundEvents.GENERIC_EXPLODE,
                        SoundSource.PLAYERS,1.5F,
                        0.8F + serverLevel.random.nextFloat() * 0.4F);
            }
        }
        super.onEffectStarted(livingEntity,amplifier);
    }

    /**
     * Same five-tick gate as melting; the 40-tick damage check relies on it landing on multiples
     * of 40.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration,int amplifier){
        return duration % 5 == 0;
    }
}
