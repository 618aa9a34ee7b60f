// Stand-in for the host: a player's game mode.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, SPECTATOR }
