// Stand-in for NeoForge: the effect events the game posts.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent {
    /** Posted when an effect runs out, before it is removed. */
    public static class Expired extends LivingEvent {
        private final MobEffectInstance effectInstance;

        public Expired(LivingEntity entity, MobEffectInstance effectInstance) {
            super(entity);
            this.effectInstance = effectInstance;
        }

        public MobEffectInstance getEffectInstance() {
            return effectInstance;
        }
    }
}
