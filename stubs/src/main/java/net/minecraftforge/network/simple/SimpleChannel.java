// Stand-in for the host: a channel whose messages are encoded, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The id goes unused; Forge sends it as the discriminator.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    /** From the client, as the player it is connected as. */
    public <M> void sendToServer(M message) { deliver(message, Minecraft.m_91087_().connection.player); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        sendTo(message, target.player().f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    /** Reaches the client only through its own connection. */
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        Minecraft client = Minecraft.m_91087_();
        // Handled at once in-process, not sent over the network as in Forge.
        if (client != null && client.connection == connection) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        m.encoder.accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // Runs on the caller's thread; Forge handles it on a network thread.
        m.handler.accept(m.decoder.apply(buf), () -> context);
    }
}
