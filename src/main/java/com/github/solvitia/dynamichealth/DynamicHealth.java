package com.github.solvitia.dynamichealth;

import com.github.solvitia.dynamichealth.packet.ModNetwork;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The mod's entry point: registers the config and the network channel. The event handlers are
 * subscribed through their own @Mod.EventBusSubscriber annotations.
 */
@Mod("dynamichealth")
public class DynamicHealth {
    public DynamicHealth() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModNetwork.register();
    }
}
