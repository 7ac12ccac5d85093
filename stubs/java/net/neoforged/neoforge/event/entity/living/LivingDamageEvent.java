// Stand-in for NeoForge: the damage events posted once the entity is to take the damage.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingDamageEvent {
    /** Posted after invulnerability is set and before the health is taken. */
    public static class Pre extends LivingEvent {
        private final DamageSource source;
        private final float newDamage;

        public Pre(LivingEntity entity, DamageSource source, float newDamage) {
            super(entity);
            this.source = source;
            this.newDamage = newDamage;
        }

        public DamageSource getSource() {
            return source;
        }

        public float getNewDamage() {
            return newDamage;
        }
    }
}
