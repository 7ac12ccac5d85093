/*
 * Server-side harmful effect tied to a fire-causing player. On each handled tick it sheds flame
 * and falling-lava particles, and when the remaining duration is a multiple of 40 it deals melt
 * damage scaled by the causer's MELT_UP. Ticks are handled every 5 ticks of remaining duration, so
 * particles appear eight times as often as damage. While active it lowers the carrier's armor:
 * onEffectStarted adds the modifier and removeAttributeModifiers takes it off by the same resource
 * location, so both must keep that id. The multiplier goes through the inherited damageUp field,
 * which is written and read in the same call.
 */
package com.mileren.elementattributeaddon.effect;

import com.mileren.elementattributeaddon.ElementAttributeAddon;
import com.mileren.elementattributeaddon.attribute.AttributeRegister;
import com.mileren.elementattributeaddon.damage.DamageTypeRegister;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MeltingEffect extends ElementEffect {
    protected MeltingEffect() {
        super(MobEffectCategory.HARMFUL, 0xff722b);
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier){
        // Everything below spawns through ServerLevel and hurts the entity, so the client returns
        // early; this is also what lets the cast in drawParticle hold.
        if(livingEntity.level().isClientSide()) return super.applyEffectTick(livingEntity,amplifier);
        drawParticle(livingEntity,livingEntity.level());
        int duration = livingEntity.getEffect(EffectRegister.MELTING).getDuration();
        // Only remaining durations divisible by 40 go on to damage; for example, 120 does, while
        // 115 only draws particles.
        if(duration % 40 !=0) return super.applyEffectTick(livingEntity,amplifier);

        Player causerPlayer = getCauserPlayer(livingEntity,EffectAttachment.FIRE_CAUSER);
        // Without a recorded causer there is no multiplier source, so the tick stops after the
        // particles.
        if(causerPlayer == null) return super.applyEffectTick(livingEntity,amplifier);
        // MELT_UP is a percentage bonus: a value of 50 gives 1.5, so amplifier 1 deals (1 + 1) *
        // 1.5 = 3.
        damageUp = 1D + causerPlayer.getAttribute(AttributeRegister.MELT_UP).getValue() / 100D;
        // Melt damage is dealt only while the causer's SCORCH_MUT is exactly 0; any other value
        // leaves just the particles and the armor drop.
        if(causerPlayer.getAttribute(AttributeRegister.SCORCH_MUT).getValue() == 0) {
            livingEntity.hurt(
                    new DamageSource(livingEntity.level().registryAccess().holderOrThrow(DamageTypeRegister.MELT)),
                    (1 + amplifier) * (float) damageUp);
        }

        return super.applyEffectTick(livingEntity,amplifier);
    }

    private void drawParticle(LivingEntity livingEntity,Level level){
        if (livingEntity == null) return;

        ServerLevel serverLevel = (ServerLevel) livingEntity.level();
        double x = livingEntity.getX();
        double y = livingEntity.getY();
        double z = livingEntity.getZ();
        // Two rounds, each placing a flame inside the entity's box and a lava drip from its upper
        // half.
        for (int i = 0; i < 2; i++) {
            x = livingEntity.getX() + (level.random.nextDouble() - 0.5) * livingEntity.getBbWidth();
            // Height stays 0.1 below the top of the box, while x and z span half the width each
            // way.
            y = livingEntity.getY() + level.random.nextDouble() * (livingEntity.getBbHeight()-0.1);
            z = livingEntity.getZ() + (level.random.nextDouble() - 0.5) * livingEntity.getBbWidth();
            serverLevel.sendParticles(ParticleTypes.FLAME,x,y,z,1,0.1D,0,0.1D,0.02D);

            // The drip starts at the top of the box and drops by up to half its height, with a
            // small random speed.
            serverLevel.sendParticles(ParticleTypes.FALLING_LAVA,x,livingEntity.getY()+livingEntity.getBbHeight()
                            -livingEntity.getBbHeight()
                                    *level.random.nextDouble()*0.5D,z,1,0.2D,0,0.2D,0.01D*level.random.nextDouble());
        }
    }

    @Override
    public void onEffectStarted(LivingEntity livingEntity, int amplifier){
        // Base armor cut of 2 per level. The compound assignment below truncates the added double,
        // so MELT_ARMOR_UP 1.7 makes it 3, and amplifier 1 then gives -6 armor.
        int decreArmor = 2;
        Player causerPlayer = getCauserPlayer(livingEntity,EffectAttachment.FIRE_CAUSER);
        if(causerPlayer != null){
            decreArmor += causerPlayer.getAttribute(AttributeRegister.MELT_ARMOR_UP).getValue();
        }
        // Set on this carrier's armor, not on the shared effect, scaled by the active amplifier
        // + 1 as effect modifiers are; removeAttributeModifiers takes it off.
        livingEntity.getAttribute(Attributes.ARMOR).addOrUpdateTransientModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath(ElementAttributeAddon.MODID, "melting"),
                -decreArmor * (livingEntity.getEffect(EffectRegister.MELTING).getAmplifier() + 1), AttributeModifier.Operation.ADD_VALUE));
        super.onEffectStarted(livingEntity,amplifier);
    }

    /**
     * Only delegates; the melting armor modifier is added in onEffectStarted because its size
     * depends on the causer.
     */
    @Override
    public void addAttributeModifiers(AttributeMap attributeMap, int amplifier) {
        super.addAttributeModifiers(attributeMap, amplifier);
    }

    /**
     * Removes the armor modifier by the id used when it was added, then lets the parent clear its
     * own.
     */
    @Override
    public void removeAttributeModifiers(AttributeMap attributeMap) {
        attributeMap.getInstance(Attributes.ARMOR).removeModifier(ResourceLocation.fromNamespaceAndPath(ElementAttributeAddon.MODID, "melting"));
        super.removeAttributeModifiers(attributeMap);
    }

    /**
     * Limits applyEffectTick to every fifth tick of remaining duration; the 40-tick damage check
     * relies on 40 being a multiple of 5.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration,int amplifier){
        return duration % 5 == 0;
    }

}
