// Stand-in for NeoForge: posted on the mod bus to add attributes to entity types.
package net.neoforged.neoforge.event.entity;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    private final List<EntityType<? extends LivingEntity>> types;

    public EntityAttributeModificationEvent(List<EntityType<? extends LivingEntity>> types) {
        this.types = types;
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return types;
    }

    /**
     * Adds the attribute straight to the type, whereas NeoForge collects builders and applies them
     * after the event.
     */
    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        type.addAttribute(attribute);
    }
}
