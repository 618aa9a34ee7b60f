// Stand-in for the host: network events.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** A received message's context; its work runs at once, on the receiving side. */
    public static class Context {
        private final ServerPlayer sender;
        public Context(ServerPlayer sender) { this.sender = sender; }

        public void enqueueWork(Runnable work) { work.run(); }

        public ServerPlayer getSender() { return sender; }

        public void setPacketHandled(boolean handled) {}
    }
}
