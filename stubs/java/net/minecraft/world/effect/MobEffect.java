// Stand-in for the game: an effect type, with the hooks the game calls and the attribute modifiers
// it applies, each scaled by amplifier + 1.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Holder<Attribute>, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    /**
     * The category and colour are dropped here, while the game keeps them and returns them from
     * getCategory and getColor.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    /** Returns false to remove the effect. */
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public void onEffectStarted(LivingEntity livingEntity, int amplifier) {
    }

    public void onMobRemoved(LivingEntity livingEntity, int amplifier, Entity.RemovalReason reason) {
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    public void addAttributeModifiers(AttributeMap attributeMap, int amplifier) {
        attributeModifiers.forEach((attribute, template) -> {
            AttributeInstance instance = attributeMap.getInstance(attribute);
            if (instance != null) instance.addOrUpdateTransientModifier(new AttributeModifier(template.id(), template.amount() * (amplifier + 1), template.operation()));
        });
    }

    public void removeAttributeModifiers(AttributeMap attributeMap) {
        attributeModifiers.forEach((attribute, template) -> {
            AttributeInstance instance = attributeMap.getInstance(attribute);
            if (instance != null) instance.removeModifier(template.id());
        });
    }
}
