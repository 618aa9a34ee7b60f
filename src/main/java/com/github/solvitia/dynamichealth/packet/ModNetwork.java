/*
 * Creates the mod's one network channel and registers its five packet types under sequential ids.
 * register must run before CHANNEL is used, since CHANNEL stays null until then.
 */
package com.github.solvitia.dynamichealth.packet;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * The client and server acceptance tests both compare with equals, so a peer reporting any
     * other string is rejected.
     */
    public static final String VERSION = "1";
    public static SimpleChannel CHANNEL;

    /**
     * Message ids come from this counter in registration order, 0 to 4, so both sides must
     * register the packets in the same order; nextId() and id++ both return the old value and then
     * increment.
     */
    private static int id = 0;
    private static int nextId() { return id++; }

    public static void register() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("dynamichealth", "network"),
                () -> VERSION,
                VERSION::equals,
                VERSION::equals
        );

        CHANNEL.registerMessage(ModNetwork.nextId(),
                C2SRequestAbsorptionData.class,
                C2SRequestAbsorptionData::encode,
                C2SRequestAbsorptionData::decode,
                C2SRequestAbsorptionData::handle);
        CHANNEL.registerMessage(ModNetwork.nextId(),
                S2CAbsorptionData.class,
                S2CAbsorptionData::encode,
                S2CAbsorptionData::decode,
                S2CAbsorptionData::handle);

        CHANNEL.registerMessage(id++, C2SRequestPlayerStatus.class, C2SRequestPlayerStatus::encode,
                C2SRequestPlayerStatus::decode, C2SRequestPlayerStatus::handle);
        CHANNEL.registerMessage(id++, S2CPlayerStatusList.class, S2CPlayerStatusList::encode,
                S2CPlayerStatusList::decode, S2CPlayerStatusList::handle);

        CHANNEL.registerMessage(id++, C2SRevivePlayer.class, C2SRevivePlayer::encode,
                C2SRevivePlayer::decode, C2SRevivePlayer::handle);
    }
}
