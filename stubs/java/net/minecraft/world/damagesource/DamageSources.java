// Stand-in for the game: makes damage sources from the level's registries.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final RegistryAccess registryAccess;

    public DamageSources(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(registryAccess.holderOrThrow(key));
    }

    /**
     * New each call; the game builds it once, in its constructor.
     */
    public DamageSource onFire() {
        return source(DamageTypes.ON_FIRE);
    }

    /** A player's melee hit. */
    public DamageSource playerAttack(Player player) {
        return new DamageSource(registryAccess.holderOrThrow(DamageTypes.PLAYER_ATTACK), player, player);
    }
}
