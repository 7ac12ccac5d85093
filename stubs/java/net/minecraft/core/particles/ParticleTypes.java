// Stand-in for the game: the particle types the mod sends.
package net.minecraft.core.particles;

/**
 * Plain objects named by id and registered nowhere, unlike the game's registered particle types.
 */
public class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType("minecraft:flame");
    public static final SimpleParticleType FALLING_LAVA = new SimpleParticleType("minecraft:falling_lava");
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("minecraft:large_smoke");
    public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType("minecraft:explosion_emitter");
    public static final SimpleParticleType LAVA = new SimpleParticleType("minecraft:lava");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("minecraft:end_rod");
    public static final SimpleParticleType SNOWFLAKE = new SimpleParticleType("minecraft:snowflake");
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>("minecraft:dust");
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = new ParticleType<>("minecraft:entity_effect");
}
