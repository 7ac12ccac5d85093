// Stand-in for the game: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent GENERIC_EXPLODE = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.generic.explode"));
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.lightning_bolt.impact"));
}
