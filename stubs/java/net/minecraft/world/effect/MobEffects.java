// Stand-in for the game: the vanilla effect the mod uses, with nothing beyond what the mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final Holder<MobEffect> POISON = new Holder.Reference<>(
            ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.withDefaultNamespace("poison")),
            new MobEffect(MobEffectCategory.HARMFUL, 0x87a363));
}
