// Stand-in for the game's server: here it only holds the player list.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList;

    public MinecraftServer(ServerLevel level) {
        this.playerList = new PlayerList(level);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
