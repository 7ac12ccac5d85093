// Stand-in for the game: a particle of a type that takes a colour.
package net.minecraft.core.particles;

public record ColorParticleOption(ParticleType<ColorParticleOption> type, float red, float green, float blue) implements ParticleOptions {
    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, float red, float green, float blue) {
        return new ColorParticleOption(type, red, green, blue);
    }

    public ParticleType<?> getType() {
        return type;
    }
}
