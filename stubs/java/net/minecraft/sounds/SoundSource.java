// Stand-in for the game: the sound category the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
