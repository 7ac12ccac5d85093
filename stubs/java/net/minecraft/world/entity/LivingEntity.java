// Stand-in for the game: a living entity with health, attributes, effects that tick and expire,
// and the hurt pipeline that posts NeoForge's damage events.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(type.getAttributes());
        health = getMaxHealth();
    }

    /** Null for an attribute that this entity's type was never given. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public void heal(float amount) {
        if (isAlive()) health = Math.min(getMaxHealth(), health + amount);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    /**
     * Stores the instance unless a stronger one is active, calls onEffectStarted with the given
     * amplifier, then applies the active instance's attribute modifiers again.
     */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null || instance.getAmplifier() > old.getAmplifier()
                || instance.getAmplifier() == old.getAmplifier() && instance.getDuration() > old.getDuration()) {
            activeEffects.put(effect, instance);
        }
        effect.onEffectStarted(this, instance.getAmplifier());
        MobEffectInstance active = activeEffects.get(effect);
        if (active != null) effect.addAttributeModifiers(attributes, active.getAmplifier());
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        if (activeEffects.remove(effect.value()) == null) return false;
        effect.value().removeAttributeModifiers(attributes);
        return true;
    }

    /** Does nothing while dead or invulnerable; otherwise posts the damage events, takes the health and knocks back. */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || invulnerableTime > 0) return false;
        amount = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount)).getAmount();
        invulnerableTime = 20;
        health = Math.max(0, health - NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage());
        Entity attacker = source.getEntity();
        knockback(0.4, attacker == null ? 0 : attacker.getX() - getX(), attacker == null ? 0 : attacker.getZ() - getZ());
        if (health <= 0) discard();
        return true;
    }

    /** Sets the motion away from (x, z), the attacker's offset, with a small hop. */
    public void knockback(double strength, double x, double z) {
        if (strength <= 0) return;
        hasImpulse = true;
        Vec3 away = new Vec3(x, 0, z).normalize().scale(-strength);
        setDeltaMovement(new Vec3(away.x, 0.1, away.z));
    }

    /** Ticks each active effect, then counts its duration down; at 0 it expires. */
    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            MobEffect effect = instance.getEffect().value();
            if (!isAlive() || activeEffects.get(effect) != instance) continue;
            if (effect.shouldApplyEffectTickThisTick(instance.getDuration(), instance.getAmplifier())
                    && !effect.applyEffectTick(this, instance.getAmplifier())) {
                removeEffect(instance.getEffect());
            } else if (instance.tickDownDuration() <= 0) {
                NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                removeEffect(instance.getEffect());
            }
        }
    }
}
