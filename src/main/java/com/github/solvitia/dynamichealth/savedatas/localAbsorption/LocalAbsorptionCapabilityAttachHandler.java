/*
 * Attaches a LocalAbsorptionProvider to each LevelChunk when Forge raises the attach-capabilities
 * event, so every chunk carries its own absorption value under the dynamichealth:local_absorption
 * name.
 */
package com.github.solvitia.dynamichealth.savedatas.localAbsorption;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// チャンクにCapabilityを登録するクラス
@Mod.EventBusSubscriber(modid = "dynamichealth")
public class LocalAbsorptionCapabilityAttachHandler {
    @SubscribeEvent
    public static void onAttachCapability(AttachCapabilitiesEvent<LevelChunk> event) {
        // Creating a new provider for each call keeps chunks from sharing one value.
        event.addCapability(
                new ResourceLocation("dynamichealth", "local_absorption"), //Capabilityに名前を付ける
                new LocalAbsorptionProvider()); //LocalAbsorptionProviderのインスタンス化
    }
}
