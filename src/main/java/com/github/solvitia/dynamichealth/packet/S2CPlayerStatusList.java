/*
 * Server-to-client packet with the online players' statuses, written as a count followed by name,
 * UUID and death flag for each entry. The handler replaces ClientPlayerStatusData.list with the
 * decoded list on the client thread.
 */
package com.github.solvitia.dynamichealth.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CPlayerStatusList {
    public final List<PlayerStatus> list;
    public S2CPlayerStatusList(List<PlayerStatus> list) { this.list = list; }

    public static void encode(S2CPlayerStatusList msg, FriendlyByteBuf buf) {
        // The count comes first so decode knows how many entries to read; an empty list is written
        // as just a zero.
        buf.writeInt(msg.list.size());
        for (PlayerStatus ps : msg.list) {
            buf.m_130070_(ps.name());
            buf.m_130077_(ps.uuid());
            buf.writeBoolean(ps.isDead());
        }
    }

    public static S2CPlayerStatusList decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<PlayerStatus> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Fields must be read in the order encode wrote them: name, UUID, then the flag.
            String name = buf.m_130277_();
            UUID uuid = buf.m_130259_();
            boolean dead = buf.readBoolean();
            list.add(new PlayerStatus(name, uuid, dead));
        }
        return new S2CPlayerStatusList(list);
    }

    public static void handle(S2CPlayerStatusList msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The previous list is replaced outright, not merged, so players no longer online drop
            // out.
            ClientPlayerStatusData.list = msg.list;
        });
        ctx.get().setPacketHandled(true);
    }
}
