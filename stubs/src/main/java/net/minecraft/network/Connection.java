// Stand-in for the host: a player's network connection; the client's is the one it reaches.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    /** The server's player at the other end; a respawn moves the connection to the new one. */
    public ServerPlayer player;

    public Connection(ServerPlayer player) { this.player = player; }
}
