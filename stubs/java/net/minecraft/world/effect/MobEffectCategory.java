// Stand-in for the game: the effect category the mod uses.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    HARMFUL
}
