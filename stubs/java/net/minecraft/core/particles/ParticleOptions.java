// Stand-in for the game: what a particle packet carries; here only its type.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
