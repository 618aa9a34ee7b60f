/*
 * Reads a player's current and surrounding absorption from Cache and sends both to that one player
 * in an S2CAbsorptionData packet, which stores them in AbsorptionClientData on the client.
 */
package com.github.solvitia.dynamichealth.packet;

import com.github.solvitia.dynamichealth.cache.Cache;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class AbsorptionDataSender {

    public static void sendTo(ServerPlayer player) {
        final double current = Cache.absorptionCache.getCurrent(player);
        final double around = Cache.absorptionCache.getLocal(player);

        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new S2CAbsorptionData(current, around)
        );
    }
}
