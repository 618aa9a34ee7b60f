/*
 * On server ticks, waits out a random cooldown, then adds a random absorption amount to the cache
 * for every listed player. The static cooldown is shared by the whole server.
 */
package com.github.solvitia.dynamichealth;

import com.github.solvitia.dynamichealth.cache.Cache;

import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dynamichealth", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TickHandler {
    private static int cooldown = 0;

    @SubscribeEvent
    public static void tickEvent(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each tick decrements once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (cooldown > 0) {
            cooldown--;
            return;
        }
        
        // The bound max − min + 1 keeps the configured maximum within reach.
        cooldown = Config.tickIntervalAbsorptionIncrementsMin +
            Objects.requireNonNull(event.getServer().m_129880_(Level.f_46428_))
                .f_46441_.m_188503_(Config.tickIntervalAbsorptionIncrementsMax -
                Config.tickIntervalAbsorptionIncrementsMin + 1);

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            // Each player gets their own random amount between the recovery min and max, drawn
            // from their level's random source.
            Cache.absorptionCache.addValue(
                player,
                Config.tickRecoveryAbsorptionIncrementsMin +
                    player.m_9236_().f_46441_.m_188501_() * (Config.tickRecoveryAbsorptionIncrementsMax - Config.tickRecoveryAbsorptionIncrementsMin)
            );
        }
    }
}
