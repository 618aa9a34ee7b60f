package com.github.solvitia.dynamichealth.savedatas.death;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// プレイヤーに死亡フラグのCapabilityを登録するクラス
@Mod.EventBusSubscriber(modid = "dynamichealth")
public class DeathFlagCapabilityAttachHandler {
    /**
     * Runs for every new Entity; only players get a provider. Keep the name stable, as saved data
     * is keyed by it.
     */
    @SubscribeEvent
    public static void onAttachCapability(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(new ResourceLocation("dynamichealth", "death_flag"), new DeathFlagProvider());
        }
    }
}
