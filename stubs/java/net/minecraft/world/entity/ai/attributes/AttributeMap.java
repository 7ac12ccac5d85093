// Stand-in for the game: an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    /** One instance for each attribute, at the given base value. */
    public AttributeMap(Map<Holder<Attribute>, Double> baseValues) {
        baseValues.forEach((attribute, base) -> instances.put(attribute.value(), new AttributeInstance(attribute.value(), base)));
    }

    /** Null for an attribute the entity does not have. */
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.get(attribute.value());
    }
}
