/*
 * Client request to revive another player, named by UUID. The server handler checks, in order,
 * that the target is online, that the sender is not dead and is not the target, that the target's
 * death flag is set, that the target has respawned, and that the sender has enough health, sending
 * a red translated message for each failure. Only then does it call PlayerRespawnManager.revival,
 * and on a result of 1 it tells the sender and broadcasts the revival to every player.
 */
package com.github.solvitia.dynamichealth.packet;

import com.github.solvitia.dynamichealth.Config;
import com.github.solvitia.dynamichealth.PlayerRespawnManager;
import com.github.solvitia.dynamichealth.savedatas.death.MDeathFlag;

import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkEvent;

public class C2SRevivePlayer {
    private final UUID target;
    public C2SRevivePlayer(UUID target) { this.target = target; }

    public static void encode(C2SRevivePlayer msg, FriendlyByteBuf buf) {
        // Only the target UUID goes on the wire, and decode reads it back in the same form.
        buf.m_130077_(msg.target);
    }

    public static C2SRevivePlayer decode(FriendlyByteBuf buf) {
        return new C2SRevivePlayer(buf.m_130259_());
    }

    public static void handle(C2SRevivePlayer msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;

            MinecraftServer server = sender.f_8924_;

            ServerPlayer target = server.m_6846_().m_11259_(msg.target);
            // An offline target ends the request without any message.
            if (target == null) return;

            // The sender's own health and max health, as `revival` reads them; revival takes
            // revivalCost off both.
            double hp = sender.m_21223_();
            // requireNonNull throws if the sender has no max-health attribute.
            double maxHp = Objects.requireNonNull(sender.m_21051_(Attributes.f_22276_)).m_22115_();
            boolean dead = MDeathFlag.getFlag(target);
            boolean sender_dead = MDeathFlag.getFlag(sender);

            if (sender_dead) {
                sender.m_213846_(Component.m_237115_("command.revival.fail.himself_is_dead").m_130940_(ChatFormatting.RED));
                return;
            }
            if (sender == target) {
                sender.m_213846_(Component.m_237115_("command.revival.fail.not_itself").m_130940_(ChatFormatting.RED));
                return;
            }
            if (!dead) {
                sender.m_213846_(Component.m_237115_("command.revival.fail.not_dead").m_130940_(ChatFormatting.RED));
                return;
            }


            // A flagged target that is still dead or dying has not respawned yet, so the revival
            // is refused.
            if (target.m_21224_()) {
                sender.m_213846_(Component.m_237115_("command.revival.fail.not_respawn").m_130940_(ChatFormatting.RED));
                return;
            }

            // Example: revivalMinHealth 6 and revivalCost 4 with health 5 is rejected.
            if (hp < Config.revivalMinHealth || maxHp < Config.revivalMinHealth || hp < Config.revivalCost) {
                sender.m_213846_(Component.m_237115_("command.revival.fail.not_enough_hp").m_130940_(ChatFormatting.RED));
                return;
            }

            // Any result other than 1 sends no message from here.
            int r = PlayerRespawnManager.revival(sender, target, hp, maxHp);
            if (r == 1) {
                sender.m_213846_(Component.m_237110_("command.revival.success", sender.m_5446_().getString(), target.m_5446_().getString()));
                // The false argument sends the broadcast to chat rather than the action-bar
                // overlay.
                sender.m_20194_().m_6846_().m_240416_(Component.m_237110_("command.dynamichealth.revival.success", target.m_5446_().getString()), false);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
