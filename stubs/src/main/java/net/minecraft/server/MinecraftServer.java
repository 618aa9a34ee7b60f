// Stand-in for the host: a server with one overworld, players joining by name and a console.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.ModLoader;

public class MinecraftServer {
    public final ModLoader loader;
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** The messages the console received. */
    public final List<Component> console = new ArrayList<>();
    /** Where every message to a player or the console is printed, if set. */
    public PrintStream out;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);

    /** Starts the server: its commands come from RegisterCommandsEvent. */
    public MinecraftServer(ModLoader loader) {
        this.loader = loader;
        this.overworld = new ServerLevel(this);
        loader.forgeBus.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return Level.f_46428_.equals(key) ? overworld : null; }

    public PlayerList m_6846_() { return playerList; }

    /** A player joins by name (offline UUID) at the spawn. */
    public ServerPlayer join(String name, boolean op) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = spawn(new GameProfile(uuid, name), op);
        playerList.players.add(player);
        return player;
    }

    /** Replaces the player with a new one of the same name, UUID and game mode, posting PlayerEvent.Clone. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = spawn(new GameProfile(old.m_20148_(), old.m_7755_().getString()), old.op);
        player.gameMode = old.gameMode;
        player.f_8906_ = old.f_8906_;
        player.f_8906_.f_9742_.player = player;
        old.invalidateCaps();
        loader.forgeBus.post(new PlayerEvent.Clone(player, old, true));
        playerList.players.set(playerList.players.indexOf(old), player);
        return player;
    }

    private ServerPlayer spawn(GameProfile profile, boolean op) {
        ServerPlayer player = new ServerPlayer(this, overworld, profile, op);
        player.moveTo(overworld, overworld.spawn.f_82479_, overworld.spawn.f_82480_, overworld.spawn.f_82481_, 0, 0);
        return player;
    }

    /** The console (level 4, at the spawn) when player is null, else the player (level 4 if op). */
    public CommandSourceStack source(ServerPlayer player) {
        if (player == null) return new CommandSourceStack(this, null, overworld.spawn, overworld, 4);
        return new CommandSourceStack(this, player, player.position(), player.m_284548_(), player.op ? 4 : 0);
    }

    /** Runs a command; a syntax error goes back to the source as a failure. */
    public int command(ServerPlayer player, String command) {
        CommandSourceStack source = source(player);
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public void tick() {
        loader.forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        loader.forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void sendSystemMessage(Component message) {
        console.add(message);
        print("console", message);
    }

    public void print(String receiver, Component message) {
        if (out != null) out.println("[" + receiver + "] " + message.getString());
    }
}
