// Stand-in for the game: coloured dust particles.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    public ParticleType<?> getType() {
        return ParticleTypes.DUST;
    }
}
