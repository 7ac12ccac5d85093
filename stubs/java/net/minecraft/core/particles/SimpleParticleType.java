// Stand-in for the game: a particle type with no options of its own.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String id) {
        super(id);
    }

    public SimpleParticleType getType() {
        return this;
    }
}
