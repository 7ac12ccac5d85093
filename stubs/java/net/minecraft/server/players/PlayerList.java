// Stand-in for the game: the online players are those in the level.
package net.minecraft.server.players;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PlayerList {
    private final ServerLevel level;

    public PlayerList(ServerLevel level) {
        this.level = level;
    }

    /** The player with this UUID while that player is in the level, else null. */
    public Player getPlayer(UUID uuid) {
        for (Entity entity : level.getEntities()) {
            if (entity instanceof Player player && player.getUUID().equals(uuid)) return player;
        }
        return null;
    }
}
