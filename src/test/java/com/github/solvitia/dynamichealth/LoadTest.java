/*
 * Checks that loading clamps config values against each other and creates the cache and command
 * roots. respawnHealth 20 is held to respawnMaxHealth 10, absorption_default_value 500 is held to
 * absorption_max_value 100, and a console source sees revival and dynamichealth.
 */
package com.github.solvitia.dynamichealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.github.solvitia.dynamichealth.cache.Cache;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @Test
    void loadsConfigCacheAndCommands(@TempDir Path dir) throws Exception {
        MinecraftServer server = TestWorld.start(dir, Dist.DEDICATED_SERVER, """
            [steal]
            respawnHealth = 20
            respawnMaxHealth = 10
            [absorption]
            absorption_default_value = 500
            absorption_max_value = 100
            """);
        assertEquals(10, Config.respawnHealth);
        assertEquals(100f, Config.absorptionDefaultValue);
        assertNotNull(Cache.absorptionCache);
        assertEquals(List.of("revival", "dynamichealth"), server.dispatcher.suggest("", server.source(null)));
    }
}
