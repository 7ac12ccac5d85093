// Stand-in for the game: a damage type, as read from its data file.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
