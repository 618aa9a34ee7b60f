package com.github.solvitia.dynamichealth;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import standin.ModLoader;

/** Loads the mod through the host stand-in, as the launcher does, with the given config file. */
public class TestWorld {
    public static MinecraftServer start(Path gameDir, Dist dist, String config) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/dynamichealth-common.toml"), config);
        return new MinecraftServer(new ModLoader(gameDir, dist));
    }
}
