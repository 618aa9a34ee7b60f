// Stand-in for the host: a player's game connection on the server.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;

    public ServerGamePacketListenerImpl(Connection connection) { f_9742_ = connection; }
}
