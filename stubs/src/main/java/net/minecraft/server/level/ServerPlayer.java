// Stand-in for the host: a player on the server; it keeps the messages it receives.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    public boolean op;
    public GameType gameMode = GameType.SURVIVAL;
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, boolean op) {
        super(level, profile.getName(), profile.getId());
        this.f_8924_ = server;
        this.op = op;
        this.f_8906_ = new ServerGamePacketListenerImpl(new Connection(this));
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        moveTo(level, x, y, z, yaw, pitch);
    }

    public boolean m_143403_(GameType gameMode) {
        boolean changed = this.gameMode != gameMode;
        this.gameMode = gameMode;
        return changed;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override
    public void m_213846_(Component message) {
        // Unlike the game, which sends the message down the player's connection, this stub keeps
        // it in messages and prints it through the server.
        messages.add(message);
        f_8924_.print(m_7755_().getString(), message);
    }
}
