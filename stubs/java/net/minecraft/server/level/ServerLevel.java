// Stand-in for the game: the server's level. It ticks its entities and keeps a tally of the
// particles sent and the sounds played; nothing is drawn and nothing is played.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server = new MinecraftServer(this);
    public final Map<String, Integer> particles = new TreeMap<>();
    public final Map<String, Integer> sounds = new TreeMap<>();

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** Advances the game time and ticks every entity in the level. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(getEntities())) {
            if (entity.isAlive()) entity.tick();
        }
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.merge(type.getType().toString(), count, Integer::sum);
        return count;
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.merge(sound.location().toString(), 1, Integer::sum);
    }
}
