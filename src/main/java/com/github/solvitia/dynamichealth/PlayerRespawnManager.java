/*
 * Marks players dead on death and brings them back through chat commands, using a death flag
 * stored as a capability. On death, kill sets the flag and passes GameType.SPECTATOR. The dying
 * player then gets a personal message, and every other listed player gets a broadcast.
 * onPlayerClone copies the flag to the new entity, so it survives respawn. Both the player revival
 * command and the admin revival subcommand check the flag and then call revival, which clears it.
 * Admin subcommands can also kill a player and report absorption values for the command source's
 * chunk.
 */
package com.github.solvitia.dynamichealth;

import com.github.solvitia.dynamichealth.cache.Cache;
import com.github.solvitia.dynamichealth.local.AbsorptionChunkRange;
import com.github.solvitia.dynamichealth.savedatas.death.MDeathFlag;
import com.github.solvitia.dynamichealth.savedatas.death.MobCapabilities;

import java.util.Objects;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dynamichealth")
public class PlayerRespawnManager {
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The old entity's capabilities are revived so its flag can be read, then invalidated
        // again at the end; without the revive, ifPresent would find nothing and the flag would be
        // lost on respawn.
        event.getOriginal().reviveCaps();
        // Only the boolean is copied; if either entity lacks the capability, nothing happens and
        // the new entity keeps whatever value it had.
        event.getOriginal().getCapability(MobCapabilities.DEATH_FLAG).ifPresent(
            flag -> event.getEntity().getCapability(MobCapabilities.DEATH_FLAG).ifPresent(
                copy -> copy.setDeath(flag.isDeath()))
        );
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only server players are handled; other dying living entities are ignored.
        if (event.getEntity() instanceof ServerPlayer player) {
            // The flag and game type are set before the server check, so a player is marked dead
            // even when no server is found and no messages go out.
            kill(player);

            MinecraftServer server = player.m_20194_();
            if (server == null) {
                return;
            }

            player.m_213846_(Component.m_237110_(
                "death.msg",
                (float) player.m_146903_(), (float) player.m_146904_(), (float) player.m_146907_()
            ));
            Component msg = Component.m_237110_("death.broadcast_msg", player.m_7755_().getString());
            // The dying player is skipped so they get only the personal message, not the
            // broadcast.
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                if (p == player) {
                   continue;
                }

                p.m_213846_(msg);
            }
        }
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Permission level 0 lets any player run the revival command.
        event.getDispatcher().register(                                         // Revival command
            Commands.m_82127_("revival")
            .requires(src -> src.m_6761_(0))
            .then(
                Commands.m_82129_("player", EntityArgument.m_91466_())
                .suggests((ctx, builder) -> {
                    // Suggestions list only flagged players, but any player can still be typed;
                    // the checks below catch the rest.
                    for (ServerPlayer player : ctx.getSource().m_81377_().m_6846_().m_11314_()) {
                        if (MDeathFlag.getFlag(player)) {
                            builder.suggest(player.m_7755_().getString());
                        }
                    }

                    return builder.buildFuture();
                })
                .executes(ctx -> {
                    ServerPlayer executor = ctx.getSource().m_230896_();
                    ServerPlayer target = EntityArgument.m_91474_(ctx, "player");

                    // A source that yields no player returns 0 without any message, because the
                    // executor's own values are needed to pay the cost.
                    if (executor == null) {
                        return 0;
                    }

                    // Stats
                    double hp = executor.m_21223_();
                    // requireNonNull throws if the executor has no instance of this attribute.
                    double maxHp = Objects.requireNonNull(executor.m_21051_(Attributes.f_22276_)).m_22115_();

                    boolean dead = MDeathFlag.getFlag(target);
                    boolean executor_dead = MDeathFlag.getFlag(executor);

                    // Checks run in a fixed order and the first failure reports its own key:
                    // executor flagged, targeting oneself, target not flagged, then the
                    // not_respawn check.
                    if (executor_dead) {
                        ctx.getSource().m_81352_(Component.m_237115_("command.revival.fail.himself_is_dead"));
                        return 0;
                    }

                    if (executor == target) {
                        ctx.getSource().m_81352_(Component.m_237115_("command.revival.fail.not_itself"));
                        return 0;
                    }

                    if (!dead) {
                        ctx.getSource().m_81352_(Component.m_237115_("command.revival.fail.not_dead"));
                        return 0;
                    }

                    if (target.m_21224_()) {
                        ctx.getSource().m_81352_(Component.m_237115_("command.revival.fail.not_respawn"));
                        return 0;
                    }

                    // Three conditions must all pass. With revivalMinHealth 10 and revivalCost 6,
                    // an executor at 8 is refused even though 8 covers the cost. One at 12 with
                    // max 20 passes and pays 6.
                    if (hp < Config.revivalMinHealth || maxHp < Config.revivalMinHealth || hp < Config.revivalCost) {
                        ctx.getSource().m_81352_(Component.m_237115_("command.revival.fail.not_enough_hp"));
                        return 0;
                    }

                    // revival returns 1 whenever it completes, so the success branch is taken;
                    // returning r passes through any other value unchanged.
                    int r = revival(executor, target, hp, maxHp);
                    if (r == 1) {
                        // Two messages go out: one through the source naming both executor and
                        // target, and one through the player list using the admin success key with
                        // only the target's name.
                        ctx.getSource().m_288197_(() -> Component.m_237110_("command.revival.success",
                            executor.m_5446_().getString(),
                            target.m_5446_().getString()
                        ), true);
                        ctx.getSource().m_81377_().m_6846_().m_240416_(
                            Component.m_237110_("command.dynamichealth.revival.success",
                                target.m_5446_().getString()
                            ), false
                        );

                        return 1;
                    }

                    return r;
                })
            )
        );

        // Admin commands require permission level 2.
        event.getDispatcher().register(                                         // Admin commands
            Commands.m_82127_("dynamichealth")
            .requires(src -> src.m_6761_(2))
            .then(
                Commands.m_82127_("revival")
                .then(
                    Commands.m_82129_("player", EntityArgument.m_91466_())
                    .suggests((ctx, builder) -> {
                        for (ServerPlayer player : ctx.getSource().m_81377_().m_6846_().m_11314_()) {
                            if (MDeathFlag.getFlag(player)) {
                                builder.suggest(player.m_7755_().getString());
                            }
                        }

                        return builder.buildFuture();
                    })
                    .executes(ctx -> {
                        ServerPlayer executor = ctx.getSource().m_230896_();
                        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");

                        // Even the admin path needs a player source, because revival writes the
                        // executor's values.
                        if (executor == null) {
                            return 0;
                        }

                        // Stats
                        double hp = executor.m_21223_() + Config.revivalCost;
                        double maxHp = Objects.requireNonNull(executor.m_21051_(Attributes.f_22276_)).m_22115_() +
                            Config.revivalCost;

                        boolean dead = MDeathFlag.getFlag(target);

                        if (!dead) {
                            ctx.getSource().m_81352_(Component.m_237115_(
                                "command.dynamichealth.revival.fail.not_dead"
                            ));
                            return 0;
                        }

                        if (target.m_21224_()) {
                            ctx.getSource().m_81352_(Component.m_237115_(
                                "command.dynamichealth.revival.fail.not_respawn"
                            ));
                            return 0;
                        }

                        int r = revival(executor, target, hp, maxHp);
                        if (r == 1) {
                            ctx.getSource().m_288197_(() -> Component.m_237110_(
                                "command.dynamichealth.revival.success",
                                target.m_5446_().getString()
                            ), true);
                            ctx.getSource().m_81377_().m_6846_().m_240416_(
                                Component.m_237110_("command.dynamichealth.revival.success",
                                    target.m_5446_().getString()
                                ), false
                            );

                            return 1;
                        }

                        return r;
                    })
                )
            )
            .then(
                Commands.m_82127_("kill")
                .then(
                    Commands.m_82129_("player", EntityArgument.m_91466_())
                    .suggests((ctx, builder) -> {
                        // Unlike revival, kill suggestions list only players whose flag is not
                        // set.
                        for (ServerPlayer player : ctx.getSource().m_81377_().m_6846_().m_11314_()) {
                            if (!MDeathFlag.getFlag(player)) {
                                builder.suggest(player.m_7755_().getString());
                            }
                        }

                        return builder.buildFuture();
                    })
                    .executes(ctx -> {
                        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");

                        boolean dead = MDeathFlag.getFlag(target);
                        // An already-flagged player is refused, so kill is not reapplied.
                        if (dead) {
                            ctx.getSource().m_81352_(Component.m_237115_(
                                "command.dynamichealth.kill.fail.dead_not_kill"
                            ));
                            return 0;
                        }

                        // Unlike onDeath, this sends no death message or broadcast; it only sets
                        // the flag and the spectator game type.
                        kill(target);

                        ctx.getSource().m_288197_(() -> Component.m_237110_(
                            "command.dynamichealth.kill.success",
                            target.m_5446_().getString()
                        ), true);
                        return 1;
                    })
                )
            )
            .then(
                Commands.m_82127_("absorption")
                .then(
                    Commands.m_82127_("average")
                    .executes(ctx -> {
                        // An entity source is used first. Its two values are shifted right by 4,
                        // which floors division by 16: 37 gives chunk 2, and -1 gives chunk -1.
                        if (ctx.getSource().m_81373_() != null) {
                            ctx.getSource().m_288197_(
                                () -> Component.m_237110_("command.dynamichealth.absorption.average.success",
                                Cache.absorptionCache.getLocal(ctx.getSource().m_81373_().m_9236_(), new ChunkPos(
                                    ctx.getSource().m_81373_().m_146903_() >> 4,
                                    ctx.getSource().m_81373_().m_146907_() >> 4)
                                )), false);
                            return 1;
                        } else if (ctx.getSource().m_81371_() != null) {
                            ServerLevel level = ctx.getSource().m_81372_();
                            Vec3 vec = ctx.getSource().m_81371_();
                            BlockPos pos = new BlockPos((int) Math.floor(vec.f_82479_), (int) Math.floor(vec.f_82480_), (int) Math.floor(vec.f_82481_));

                            ctx.getSource().m_288197_(
                                () -> Component.m_237110_("command.dynamichealth.absorption.average.success",
                                Cache.absorptionCache.getLocal(level, new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4))), false);
                            return 1;
                        } else {
                            // A source with neither an entity nor a position fails with return 0.
                            ctx.getSource().m_81352_(Component.m_237115_("command.dynamichealth" +
                                ".absorption.average.not_entity"));
                            return 0;
                        }
                    })
                )
                .then(
                    Commands.m_82127_("current")
                    .executes(ctx -> {
                        // current reads AbsorptionChunkRange.getValue directly instead of the
                        // cache used by average, so the two reports can differ for the same chunk.
                        if (ctx.getSource().m_81373_() != null) {
                            ctx.getSource().m_288197_(
                                () -> Component.m_237110_("command.dynamichealth.absorption.current.success",
                                AbsorptionChunkRange.getValue(ctx.getSource().m_81373_().m_9236_(), new ChunkPos(
                                    ctx.getSource().m_81373_().m_146903_() >> 4,
                                    ctx.getSource().m_81373_().m_146907_() >> 4)
                                )), false);
                            return 1;
                        } else if (ctx.getSource().m_81371_() != null) {
                            ServerLevel level = ctx.getSource().m_81372_();
                            Vec3 vec = ctx.getSource().m_81371_();
                            BlockPos pos = new BlockPos((int) Math.floor(vec.f_82479_), (int) Math.floor(vec.f_82480_), (int) Math.floor(vec.f_82481_));

                            ctx.getSource().m_288197_(
                                () -> Component.m_237110_("command.dynamichealth.absorption.current.success",
                                AbsorptionChunkRange.getValue(level, new ChunkPos(pos.m_123341_() >> 4, pos.m_123343_() >> 4))), false);
                            return 1;
                        } else {
                            ctx.getSource().m_81352_(Component.m_237115_("command.dynamichealth" +
                                ".absorption.current.not_entity"));
                            return 0;
                        }
                    })
                )
            )
        );
    }

    /**
     * Performs no checks itself; callers must confirm the target is flagged and the executor can
     * pay. hp and maxHp are the pre-payment values, and the cost is subtracted from both.
     */
    public static int revival(ServerPlayer executor, ServerPlayer target, double hp, double maxHp) {
        // Teleport target
        target.m_8999_(executor.m_284548_(),
            executor.m_20185_(), executor.m_20186_(), executor.m_20189_(), executor.m_146908_(), executor.m_146909_()
        );
        // Reverses the SPECTATOR game type that kill applied.
        target.m_143403_(GameType.SURVIVAL);

        // Apply revival cost
        executor.m_21153_((float) (hp - Config.revivalCost));
        // The executor's attribute base is lowered to maxHp minus the cost, after its health has
        // been reduced by the same amount.
        Objects.requireNonNull(executor.m_21051_(Attributes.f_22276_)).m_22100_(maxHp - Config.revivalCost);

        // Set stats target

        Objects.requireNonNull(target.m_21051_(Attributes.f_22276_)).m_22100_(Config.respawnMaxHealth);
        // The target's attribute base is set to respawnMaxHealth before its health is set to
        // respawnHealth.
        target.m_21153_((float) Config.respawnHealth);

        // Remove dead state
        MDeathFlag.setFlag(target, false);

        return 1;
    }

    /**
     * Shared by onDeath and the admin kill command: sets the flag and switches to spectator, with
     * no messages.
     */
    private static void kill(ServerPlayer player) {
        MDeathFlag.setFlag(player, true);
        player.m_143403_(GameType.SPECTATOR);
    }
}
