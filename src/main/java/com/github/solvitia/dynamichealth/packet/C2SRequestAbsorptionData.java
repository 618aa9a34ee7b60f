/*
 * Carries no payload, so encode writes nothing and decode returns a fresh instance; handle queues
 * the reply for the game thread and marks the packet handled at once, before that queued work
 * runs.
 */
package com.github.solvitia.dynamichealth.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * An empty request. The reply, from AbsorptionDataSender, holds the sender's current and local
 * absorption.
 */
public class C2SRequestAbsorptionData {
    public static void encode(C2SRequestAbsorptionData msg, FriendlyByteBuf buf) {}
    public static C2SRequestAbsorptionData decode(FriendlyByteBuf buf) {
        return new C2SRequestAbsorptionData();
    }

    public static void handle(C2SRequestAbsorptionData msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // getSender is null when the packet arrived on the client, so there is no player to
            // answer.
            if (sender == null) return;

            AbsorptionDataSender.sendTo(sender);
        });
        ctx.get().setPacketHandled(true);
    }
}
