/*
 * Client request, carrying no data, for the online player list with each player's death flag. On
 * the server thread the handler builds one PlayerStatus per online player and sends the list back,
 * as S2CPlayerStatusList, only to the player who asked.
 */
package com.github.solvitia.dynamichealth.packet;

import com.github.solvitia.dynamichealth.savedatas.death.MDeathFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class C2SRequestPlayerStatus {
    public static void encode(C2SRequestPlayerStatus msg, FriendlyByteBuf buf) {}
    public static C2SRequestPlayerStatus decode(FriendlyByteBuf buf) {
        return new C2SRequestPlayerStatus();
    }

    public static void handle(C2SRequestPlayerStatus msg, Supplier<NetworkEvent.Context> ctx) {
        // The work runs later on the main server thread, where player state is read, while the
        // packet is marked handled right away.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // The sender is null when the packet did not come from a connected player, so nothing
            // is sent.
            if (sender == null) return;

            List<PlayerStatus> list = new ArrayList<>();
            for (ServerPlayer sp : sender.f_8924_.m_6846_().m_11314_()) {
                boolean isDead = MDeathFlag.getFlag(sp);
                list.add(new PlayerStatus(sp.m_7755_().getString(), sp.m_20148_(), isDead));
            }

            ModNetwork.CHANNEL.sendTo(new S2CPlayerStatusList(list),
                    sender.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        });
        ctx.get().setPacketHandled(true);
    }
}
