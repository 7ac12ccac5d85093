/*
 * Electric effect driven by the shock causer's attributes, checked on the server every 40 ticks of
 * remaining duration. A causer with SHOCK_NO_CHAIN_MUT above 0 gives one heavier hit on the
 * carrier. One with SHOCK_MAGNE_MUT above 0 gives an area hit that pulls targets in. One with both
 * at exactly 0 gives a direct hit followed by a chain that jumps from each target to the nearest
 * eligible one. The chain count comes from SHOCK_CHAIN_UP and the multiplier from SHOCK_UP, held
 * in the inherited damageUp field, which PullMagne reads after applyEffectTick writes it.
 */
package com.mileren.elementattributeaddon.effect;

import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.config.EAAConfig;
import com.mileren.elementattributeaddon.damage.DamageTypeRegister;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class ShockEffect extends ElementEffect {
    protected ShockEffect() {
        super(MobEffectCategory.HARMFUL, 0x6F50FF);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier){
        if(livingEntity.level().isClientSide()) return super.applyEffectTick(livingEntity,amplifier);
        // Ids hit during this tick; seeding the set with the carrier keeps the chain from jumping
        // back to it.
        Set<Integer> shockEntities = new HashSet<>();
        shockEntities.add(livingEntity.getId());

        Player causerPlayer = getCauserPlayer(livingEntity,EffectAttachment.SHOCK_CAUSER);
        if(causerPlayer == null) return super.applyEffectTick(livingEntity,amplifier);

        // A fractional SHOCK_CHAIN_UP is floored, so 2.6 gives 3 chained hops, and 0 still gives
        // 1.
        int shockCount = 1 + (int)Math.floor(causerPlayer.getAttribute(AttributeRegister.SHOCK_CHAIN_UP).getValue());
        damageUp = 1D + causerPlayer.getAttribute(AttributeRegister.SHOCK_UP).getValue() / 100D;
        // The two mutation checks are independent, so both modes can fire in one tick. Single-hit
        // mode folds the chain length into the damage: amplifier 0, shockCount 3 and SHOCK_UP 20
        // give 1 * 3 * 1.2 = 3.6.
        if(causerPlayer.getAttribute(AttributeRegister.SHOCK_NO_CHAIN_MUT).getValue() > 0){
            livingEntity.hurt(new DamageSource(livingEntity.level().registryAccess()
                    .holderOrThrow(DamageTypeRegister.ELECTRIC)),(1+amplifier) * (float) shockCount * (float) damageUp);
        }

        if(causerPlayer.getAttribute(AttributeRegister.SHOCK_MAGNE_MUT).getValue() > 0){
            // The radius grows half a block per level from 2 and is capped by the configured
            // maximum; for example, amplifier 4 gives 4.
            PullMagne(livingEntity,Math.min(2 + amplifier * 0.5f,EAAConfig.SHOCK_MAXRANGE.get()),amplifier,shockCount);
        }

        if(causerPlayer.getAttribute(AttributeRegister.SHOCK_NO_CHAIN_MUT).getValue() == 0 &&
                causerPlayer.getAttribute(AttributeRegister.SHOCK_MAGNE_MUT).getValue() == 0){
            livingEntity.hurt(new DamageSource(livingEntity.level().registryAccess()
                    .holderOrThrow(DamageTypeRegister.ELECTRIC)),(1+amplifier) * (float) damageUp);
            // The carrier was hit just above, so the chain damages shockCount further targets on
            // top of it.
            chainShock(livingEntity,causerPlayer,amplifier,(float) damageUp,shockCount,shockEntities);
        }

        return super.applyEffectTick(livingEntity,amplifier);
    }

    private void chainShock(LivingEntity livingEntity,Player causer,int amplifier,float damageUp,int shockCount,Set<Integer> hitEntities){
        // The search radius grows one block per level from 3 and is capped by the configured
        // maximum.
        int radius = Math.min(3+amplifier,EAAConfig.SHOCK_MAXRANGE.get());
        // Excludes the current entity; the targeting range of 100 is wider than the box, so the
        // box is what limits the search.
        List<LivingEntity> nearEntities = livingEntity.level().getNearbyEntities(LivingEntity.class,
                        TargetingConditions.forCombat().range(100), livingEntity,
                        livingEntity.getBoundingBox().inflate(radius));

        // Sorted nearest first, so each hop picks the closest eligible target.
        nearEntities.sort(Comparator.comparingDouble(nearby -> nearby.distanceToSqr(livingEntity)));
        for(LivingEntity entity : nearEntities){
            if(entity == null) continue;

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

            // 跳过已电击或已死亡的实体
            if(hitEntities.contains(entity.getId()) || !entity.isAlive()) continue;

            // Recorded before the recursive call so deeper hops skip it too; one set is shared
            // across the whole chain.
            hitEntities.add(entity.getId());
            entity.hurt(new DamageSource(livingEntity.level().registryAccess()
                    .holderOrThrow(DamageTypeRegister.ELECTRIC)), (1+amplifier) * damageUp);
            spawnLightningLine(entity.level(),livingEntity.position(),entity.position());
            // Each hop uses up one count and continues from the new target. With shockCount 3, the
            // chain hits A, then B nearest A, then C nearest B, and stops at 0. The break limits
            // each hop to one target, and a hop that finds none ends the chain early.
            if(--shockCount > 0) chainShock(entity,causer,amplifier,damageUp,shockCount, hitEntities);
            break;
        }
    }

    /**
     * Every non-player living entity in the box is hit and pulled, including the carrier when it
     * is not a player, since nothing excludes it. The damage reads the damageUp field that
     * applyEffectTick set just before the call.
     */
    private void PullMagne(LivingEntity livingEntity,float radius,int amplifier,int shockCount){
        AABB area = livingEntity.getBoundingBox().inflate(radius);
        List<LivingEntity> targets = livingEntity.level().getEntitiesOfClass(LivingEntity.class,area);
        for(LivingEntity target : targets){
            if(target instanceof Player) continue;

            if(EAAConfig.EFFECT_ONLYATTACK_ENEMY.get()) {
                boolean isHostile = false;
                if (target instanceof Enemy) {
                    isHostile = true;  // 原版敌对单位（僵尸、骷髅、苦力怕等）
                } else if (target instanceof Mob mob) {
                    isHostile = mob.getTarget() instanceof Player;  // 普通生物只有攻击玩家时才算敌对
                }
                if (!isHostile) continue;
            }

            target.hurt(new DamageSource(livingEntity.level().registryAccess()
                    .holderOrThrow(DamageTypeRegister.ELECTRIC)), (1+amplifier) * (0.25f*(1+shockCount)) * (float) damageUp);
            // The direction runs from the target to the carrier, so the positive scale replaces
            // the target's motion with 0.5 toward the carrier; hasImpulse marks the change so it
            // is synced.
            Vec3 direction = livingEntity.position().subtract(target.position()).normalize();
            double pullStrength = 0.5D;
            target.setDeltaMovement(direction.scale(pullStrength));
            target.hasImpulse = true;
        }
    }

    private static void spawnLightningLine(Level level, Vec3 start, Vec3 end){
        double distance = start.distanceTo(end);
        // Six particles per block, truncated: 2.5 blocks gives 15, and anything under 1/6 of a
        // block gives none, so the ratio division inside the loop never runs.
        int particles = (int)(distance*6f);

        Vector3f rgb = new Vector3f(0.4f,0.9f,1f);
        DustParticleOptions colorData = new DustParticleOptions(rgb,1.5f);

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.playSound(null,start.x, start.y, start.z,
                    SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS,
                    0.3f,2.2f);

            // The ratio runs from 0 up to (n - 1) / n, so the points go from the start toward the
            // end without reaching it, lifted 1.2 blocks and jittered by up to 0.25 sideways and
            // 0.575 vertically.
            for(int i=0;i< particles;i++){
                double ratio = (double) i /particles;

                double offsetX = (level.random.nextDouble() - 0.5D) * 0.5D;
                double offsetY = (level.random.nextDouble() - 0.5D) * 1.15D;
                double offsetZ = (level.random.nextDouble() - 0.5D) * 0.5D;

                double x = start.x + (end.x - start.x) * ratio + offsetX;
                double y = start.y + 1.2D + (end.y - start.y) * ratio + offsetY;
                double z = start.z + (end.z - start.z) * ratio + offsetZ;

                serverLevel.sendParticles(colorData,x,y,z,1,0,0,0,0);

                // Every third point adds an end-rod spark, so 15 points give 5.
                if(i%3 ==0){
                    serverLevel.sendParticles(ParticleTypes.END_ROD,
                            x,y,z,1,0.01D,0.01D,0.01D,0);
                }
            }
        }
    }

    /**
     * Shock ticks every 40 ticks of remaining duration, so, unlike the fire effects, every
     * accepted tick deals damage.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration,int amplifier){
        return duration % 40 == 0;
    }
}
