// Stand-in for the host: the online players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    public final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public ServerPlayer byName(String name) {
        return players.stream().filter(p -> p.m_7755_().getString().equals(name)).findFirst().orElse(null);
    }

    /** To every player, and to the console. */
    public void m_240416_(Component message, boolean overlay) {
        // The overlay flag is ignored here; in the game it shows the message above the hotbar
        // instead of in chat.
        for (ServerPlayer p : players) p.m_213846_(message);
        server.sendSystemMessage(message);
    }
}
