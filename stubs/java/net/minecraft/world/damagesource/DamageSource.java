// Stand-in for the game: a damage type with the entity that dealt it and the one credited with it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(Holder<DamageType> typeHolder, Entity directEntity, Entity causingEntity) {
    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public Entity getDirectEntity() {
        return directEntity;
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return typeHolder.unwrapKey().filter(key::equals).isPresent();
    }

    @Override
    public String toString() {
        return typeHolder.unwrapKey().map(key -> key.location().toString()).orElse("?");
    }
}
