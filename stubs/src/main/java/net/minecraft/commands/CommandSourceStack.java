// Stand-in for the host: who runs a command (the console or a player), where, and at what level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, Entity entity, Vec3 position, ServerLevel level, int permission) {
        this.server = server;
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.permission = permission;
    }

    public boolean m_6761_(int level) { return permission >= level; }

    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer p ? p : null; }

    public void m_81352_(Component message) {
        // Recolours the component in place, or not at all; Minecraft wraps each message in a new
        // red one.
        send(message instanceof MutableComponent m ? m.m_130940_(ChatFormatting.RED) : message);
    }

    /**
     * broadcastToOps is ignored, unlike Minecraft, which also tells other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { send(message.get()); }

    private void send(Component message) {
        if (entity != null) entity.m_213846_(message);
        else server.sendSystemMessage(message);
    }

    public MinecraftServer m_81377_() { return server; }

    public Entity m_81373_() { return entity; }

    public Vec3 m_81371_() { return position; }

    public ServerLevel m_81372_() { return level; }
}
