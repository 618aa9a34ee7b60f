/*
 * Runs a client against the server and checks the absorption screen and every network message.
 * Before each test p1's chunk value is set to 70 and the static client data is reset. The screen
 * draws rows from ClientPlayerStatusData and values from AbsorptionClientData, and asks the server
 * again every 20 client ticks. The revive button and the revive packet meet the same refusals as
 * the revival command. Local absorption 50 fits p1's 70 weighted 2 against four default neighbours
 * of 40: (140 + 160)/6 = 50.
 */
package com.github.solvitia.dynamichealth;

import static org.junit.jupiter.api.Assertions.*;

import com.github.solvitia.dynamichealth.cache.Cache;
import com.github.solvitia.dynamichealth.client.GUI.AbsorptionScreen;
import com.github.solvitia.dynamichealth.packet.*;
import com.github.solvitia.dynamichealth.savedatas.death.MDeathFlag;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenNetworkTest {
    @TempDir Path dir;
    MinecraftServer server;
    ServerPlayer p1, p2;
    Minecraft mc;

    @BeforeEach
    void start() throws Exception {
        server = TestWorld.start(dir, Dist.CLIENT, """
            [steal]
            revivalCost = 8
            revivalMinCost = 6
            [absorption]
            absorption_default_value = 40
            local_absorption_chunk_range = 1
            local_absorption_weight_bace = 1
            """);
        p1 = server.join("p1", false);
        p2 = server.join("Pb", false);
        mc = new Minecraft(server.loader.forgeBus, p1.f_8906_.f_9742_);
        Cache.absorptionCache.setValue(p1, 70);
        // These statics outlive a test, so they are reset here to keep stale values from passing
        // an assertion.
        AbsorptionClientData.current = AbsorptionClientData.around = 0;
        ClientPlayerStatusData.list = List.of();
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    String revive(UUID id) {
        // Reads p1's last message right after sending, so this helper relies on the request being
        // handled within the send.
        ModNetwork.CHANNEL.sendToServer(new C2SRevivePlayer(id));
        return p1.messages.get(p1.messages.size() - 1).getString();
    }

    @Test
    void tabOnInventoryOpensAbsorptionScreen() {
        int[] seen = {0};
        // The override counts its calls, and ++seen[0] > 0 always reports the event as handled.
        mc.m_91152_(new InventoryScreen() {
            @Override
            public boolean m_6348_(double x, double y, int b) {
                return ++seen[0] > 0;
            }
        });
        // The tab texture is drawn at x 296, y 32. A release at x 295 misses it and the inventory
        // stays; one at x 300 opens the absorption screen.
        assertTrue(mc.frame(0, 0).drawn.contains(new Drawn("dynamichealth:textures/gui/tab_button.png", 296, 32, 0)));
        mc.release(295, 40, 0);
        assertInstanceOf(InventoryScreen.class, mc.f_91080_);
        mc.release(300, 40, 0);
        assertInstanceOf(AbsorptionScreen.class, mc.f_91080_);
        // Exactly one of the two releases reaches the overridden inventory handler.
        assertEquals(1, seen[0]);
    }

    @Test
    void screenShowsServerAbsorptionAndAsksAgainEvery20Ticks() {
        mc.m_91152_(new AbsorptionScreen());
        GuiGraphics g = mc.frame(0, 0);
        assertTrue(g.shows("Current absorption: 70.0") && g.shows("Local absorption: 50.0"));
        server.join("p3", false);
        Cache.absorptionCache.setValue(p1, 10);
        // After 19 ticks nothing has refreshed: neither p3 nor the value 10 shows. The 20th tick
        // brings both, and local drops to (20 + 160)/6 = 30.
        ticks(19);
        g = mc.frame(0, 0);
        assertFalse(g.shows("p3") || g.shows("Current absorption: 10.0"));
        mc.tick();
        g = mc.frame(0, 0);
        assertTrue(g.shows("p3") && g.shows("Current absorption: 10.0") && g.shows("Local absorption: 30.0"));
    }

    @Test
    void closeButtonAndInventoryKeyCloseUnlessSearchHasFocus() {
        mc.m_91152_(new AbsorptionScreen());
        // (210, 255) hits the close button.
        mc.click(210, 255, 0);
        assertNull(mc.f_91080_);
        mc.m_91152_(new AbsorptionScreen());
        // With the search field focused at (150, 25), key 69 does not close the screen and the
        // typed e shows in the field. Without focus the same key closes it.
        mc.click(150, 25, 0);
        mc.key(69);
        mc.type('e');
        assertTrue(mc.frame(0, 0).drawn.contains(new Drawn("e", 144, 26, 0xE0E0E0)));
        mc.m_91152_(new AbsorptionScreen());
        mc.key(69);
        assertNull(mc.f_91080_);
    }

    @Test
    void listRowsKeptPerUuidAndFilteredByName() {
        mc.m_91152_(new AbsorptionScreen());
        // Rows are 24 pixels apart, with the head at y 64 and the name at y 70 for the first row.
        // A green fill marks a living player.
        assertTrue(mc.frame(0, 0).drawn.containsAll(List.of(
            new Drawn("minecraft:textures/entity/player/wide/steve.png", 135, 64, 0),
            new Drawn("p1", 159, 70, 0xFFFFFF), new Drawn("fill", 259, 71, 0xFF00FF00),
            new Drawn("Pb", 159, 94, 0xFFFFFF), new Drawn("fill", 259, 95, 0xFF00FF00))));
        server.command(null, "dynamichealth kill Pb");
        mc.click(150, 25, 0);
        // The filter pB shows Pb but not p1, so matching ignores case. The 20 ticks let the
        // refreshed list show Pb as dead, with a red fill and its own skin.
        mc.type('p');
        mc.type('B');
        ticks(20);
        GuiGraphics g = mc.frame(0, 0);
        assertFalse(g.shows("p1"));
        assertTrue(g.drawn.containsAll(List.of(new Drawn("skins:" + p2.m_20148_(), 135, 64, 0),
            new Drawn("Pb", 159, 70, 0xFFFFFF), new Drawn("fill", 259, 71, 0xFFFF0000))));
    }

    @Test
    void reviveButtonRevivesRowAtSendersCost() {
        // A player flagged by the kill command can be revived without respawning.
        server.command(null, "dynamichealth kill Pb");
        mc.m_91152_(new AbsorptionScreen());
        mc.frame(0, 0);
        // (290, 95) is the revive button on Pb's row, the second. p1 pays revivalCost 8 from 20
        // and ends at 12/12, and Pb comes back with 10.
        mc.click(290, 95, 0);
        assertFalse(MDeathFlag.getFlag(p2));
        assertEquals(GameType.SURVIVAL, p2.gameMode);
        assertEquals(10, p2.m_21223_());
        assertEquals(12, p1.m_21223_());
        assertEquals(12, p1.m_21051_(Attributes.f_22276_).m_22115_());
        assertEquals("p1 revived Pb.", p1.messages.get(0).getString());
    }

    @Test
    void reviveRequestRefusals() {
        UUID id = p2.m_20148_();
        // An unknown UUID gets no reply at all.
        ModNetwork.CHANNEL.sendToServer(new C2SRevivePlayer(UUID.randomUUID()));
        assertTrue(p1.messages.isEmpty());
        assertEquals("That player is not dead.", revive(id));
        assertEquals("You cannot revive yourself.", revive(p1.m_20148_()));
        p2.hurt(new DamageSource(null), 100);
        assertEquals("That player has not respawned yet.", revive(id));
        p2 = server.respawn(p2);
        // 7 is above revivalMinCost 6 but below revivalCost 8, and is still refused. p1's health
        // is still 7 after all refusals.
        p1.m_21153_(7);
        assertEquals("You do not have enough health to revive.", revive(id));
        server.command(null, "dynamichealth kill p1");
        assertEquals("You are dead and cannot revive anyone.", revive(id));
        assertTrue(MDeathFlag.getFlag(p2));
        assertEquals(7, p1.m_21223_());
    }

    @Test
    void channelCarriesEachMessage() {
        var toP1 = PacketDistributor.PLAYER.with(() -> p1);
        ModNetwork.CHANNEL.send(toP1, new S2CAbsorptionData(1.5, -2.5));
        assertEquals(List.of(1.5, -2.5), List.of(AbsorptionClientData.current, AbsorptionClientData.around));
        // A non-ASCII name with a space checks the string round trip.
        List<PlayerStatus> l = List.of(new PlayerStatus("Ärger x", UUID.randomUUID(), true), new PlayerStatus("b", id(p2), false));
        ModNetwork.CHANNEL.send(toP1, new S2CPlayerStatusList(l));
        assertEquals(l, ClientPlayerStatusData.list);
        ModNetwork.CHANNEL.sendToServer(new C2SRequestAbsorptionData());
        // The request is answered with p1's 70 and the local 50.
        assertEquals(List.of(70.0, 50.0), List.of(AbsorptionClientData.current, AbsorptionClientData.around));
        ServerPlayer p3 = server.join("p3", false);
        server.command(null, "dynamichealth kill Pb");
        server.command(null, "dynamichealth kill p3");
        ModNetwork.CHANNEL.sendToServer(new C2SRequestPlayerStatus());
        // The list follows join order and marks the killed players as dead.
        assertEquals(List.of(new PlayerStatus("p1", id(p1), false), new PlayerStatus("Pb", id(p2), true),
            new PlayerStatus("p3", id(p3), true)), ClientPlayerStatusData.list);
        // Reviving p3 leaves Pb flagged, so only the named UUID is revived.
        ModNetwork.CHANNEL.sendToServer(new C2SRevivePlayer(id(p3)));
        assertTrue(MDeathFlag.getFlag(p2));
        assertFalse(MDeathFlag.getFlag(p3));
    }

    static UUID id(ServerPlayer p) {
        return p.m_20148_();
    }
}
