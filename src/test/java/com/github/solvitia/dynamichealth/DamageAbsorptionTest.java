/*
 * Drives a server from a written config file and checks four things: how damage moves the value
 * read by max between attacker, victim and chunk absorption (read by abs); how ticks recover chunk
 * values; how chunk values clamp and average; and how a reload rebuilds the cache. Each start call
 * writes the config and replaces the fields s and w, so at, abs and the other helpers act only on
 * the newest world. Chunk coordinates are block coordinates divided by 16, so at(e, 2) puts an
 * entity at block x 32, in chunk (2, 0). Expected values go into one array through v, so one
 * assertion reports them all.
 */
package com.github.solvitia.dynamichealth;

import static org.junit.jupiter.api.Assertions.*;

import com.github.solvitia.dynamichealth.cache.Cache;
import com.github.solvitia.dynamichealth.local.AbsorptionChunkRange;
import com.github.solvitia.dynamichealth.savedatas.localAbsorption.LocalAbsorptionProvider;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DamageAbsorptionTest {
    /**
     * This absorption section is shared by most tests, so chunk values start at 50 and are capped
     * at 1000, and most expectations count from 50.
     */
    static final String A = "[absorption]\nabsorption_max_value=1000\nabsorption_default_value=50\n";
    @TempDir Path dir;
    MinecraftServer s;
    ServerLevel w;

    /**
     * Returns player A. A second call in the same test rewrites the config file in the same
     * directory and builds a new server, so players from the earlier server are not reused.
     */
    ServerPlayer start(String toml) throws Exception {
        s = TestWorld.start(dir, Dist.DEDICATED_SERVER, toml);
        w = s.m_129880_(Level.f_46428_);
        return s.join("A", false);
    }

    LivingEntity at(LivingEntity e, int chunkX) {
        e.moveTo(w, chunkX * 16, 64, 0, 0, 0);
        return e;
    }

    static void hit(LivingEntity target, Entity by, float damage) { target.hurt(new DamageSource(by), damage); }

    static double max(LivingEntity e) { return e.m_21051_(Attributes.f_22276_).m_22115_(); }

    static double[] v(double... d) { return d; }

    float abs(int x, int z) { return AbsorptionChunkRange.getValue(w, new ChunkPos(x, z)); }

    @Test
    void damageWithoutCauseMovesMaxHealthIntoChunk() throws Exception {
        // With env_damage=2, max falls from 20 to 17 while chunk (-1, 2), the one holding block
        // (-1, 37), rises from 50 to 56, twice the loss; chunk (0, 0) stays at 50.
        ServerPlayer p = start(A + "[absorption_increments]\nenv_damage=2\n");
        p.moveTo(w, -1, 64, 37, 0, 0);
        p.m_21153_(3);
        hit(p, null, 30);
        assertArrayEquals(v(17, 56, 50), v(max(p), abs(-1, 2), abs(0, 0)));
    }

    @Test
    void chunksAloneCarryAbsorptionThroughSaveAndLoad() throws Exception {
        ServerPlayer p = start("");
        // The player carries no local absorption capability, so the value set next can only live
        // in the chunk. Copying chunk (3, 4)'s serialized caps into (5, 5) shows that it survives
        // the round trip.
        assertFalse(p.getCapability(LocalAbsorptionProvider.LOCAL_ABSORPTION_CAP).isPresent());
        AbsorptionChunkRange.setValue(w, new ChunkPos(3, 4), -7);
        w.chunk(new ChunkPos(5, 5)).deserializeCaps(w.chunk(new ChunkPos(3, 4)).serializeCaps());
        assertEquals(-7, abs(5, 5));
    }

    @Test
    void tickRecoveryRaisesEachPlayersChunkAfterCooldown() throws Exception {
        start(A + "[absorption_increments]\nrecovery_min=1\nrecovery_max=2\ninterval_min=1\ninterval_max=1\n");
        at(s.join("B", false), 3);
        // Ticks until chunk (0, 0) leaves 50. The 13000 bound ends the loop if no recovery ever
        // happens, so the assertion fails instead of hanging.
        for (int i = 0; i < 13000 && abs(0, 0) == 50; i++) s.tick();
        float a = abs(0, 0), b = abs(3, 0);
        // The tick after a recovery must change neither chunk. Both A's chunk (0, 0) and B's chunk
        // (3, 0) must already have moved up by 1 to 2.
        s.tick();
        assertTrue(a >= 51 && a <= 52 && b >= 51 && b <= 52, a + " " + b);
        assertArrayEquals(v(a, b), v(abs(0, 0), abs(3, 0)));
    }

    @Test
    void reloadAppliesNewConfigAndCacheRange() throws Exception {
        start("[absorption]\nlocal_absorption_chunk_range=1\n");
        // 5 and 13 match the count of offsets with dx²+dz² ≤ r² for r = 1 and r = 2, so the reload
        // must rebuild the offsets and not keep the old ones.
        assertEquals(5, Cache.absorptionCache.weightedOffsets.size());
        Files.writeString(dir.resolve("config/dynamichealth-common.toml"), "[absorption]\nlocal_absorption_chunk_range=2\n[steal]\nmaxHP=50\n");
        s.loader.reloadConfigs();
        assertEquals(50, Config.maxHP);
        assertEquals(13, Cache.absorptionCache.weightedOffsets.size());
    }

    @Test
    void playerAgainstPlayer() throws Exception {
        // a stands in chunk 0 and b in chunk 2. A hit of 6 takes 20 to 14 for b and 20 to 26 for
        // a, and raises what a.m_21223_ reads from 10 to 16. With player_success=2 it also takes
        // 12 from a's chunk (50 to 38); b's chunk stays 50.
        ServerPlayer a = start(A + "[absorption_increments]\nifPlayerVsPlayerAbsorptionIncrementsSuccess=true\nplayer_success=2\n[steal]\nmaxHP=30\n");
        LivingEntity b = at(s.join("B", false), 2);
        a.m_21153_(10);
        hit(b, a, 6);
        assertArrayEquals(v(14, 26, 16, 38, 50), v(max(b), max(a), a.m_21223_(), abs(0, 0), abs(2, 0)));
        // A hit of 20 can take only 13 from b, which stops at 1, and a's 26 + 13 is held to
        // maxHP=30.
        hit(b, a, 20);
        assertArrayEquals(v(1, 30), v(max(b), max(a)));
        String fail = A + "[absorption_increments]\nifPlayerVsPlayerAbsorptionIncrementsFail=true\nplayer_fail=3\n[steal]\nplayerStealSuccessChance=0\n";
        // With steal failing and reduction certain, b still loses 6 and a gains nothing.
        // player_fail=3 takes 18 from b's chunk (50 to 32), not from a's.
        a = start(fail + "playerhealthReductionChance=1\n");
        hit(b = at(s.join("B", false), 2), a, 6);
        assertArrayEquals(v(14, 20, 32, 50), v(max(b), max(a), abs(2, 0), abs(0, 0)));
        // Without playerhealthReductionChance in the config, the failed steal leaves b at 20.
        a = start(fail);
        hit(b = s.join("B", false), a, 6);
        assertEquals(20, max(b));
        // After absorption_at_player=true only a's value is checked, with a 1e-3 tolerance.
        a = start(A + "absorption_at_player=true\n");
        hit(s.join("B", false), a, 6);
        assertEquals(23, max(a), 1e-3);
    }

    @Test
    void mobAndPlayer() throws Exception {
        String f = A + "[absorption_increments]\nentity_success=2\nentity_fail=3\n[steal]\n";
        ServerPlayer p = start(f + "stealSuccessChance=1\n");
        LivingEntity z = at(new Zombie(w), 10);
        // An anonymous Entity that is not a LivingEntity, so its hit comes from a non-living
        // attacker, unlike the zombie's.
        Entity arrow = new Entity(w, "arrow", null) {};
        hit(z, p, 4);
        hit(p, z, 6);
        hit(p, arrow, 2);
        assertArrayEquals(v(14, 22, 58, 50), v(max(p), max(z), abs(0, 0), abs(10, 0)), 1e-3);
        p = start(f + "stealSuccessChance=0\nhealthReductionChance=1\n");
        z = at(new Zombie(w), 10);
        hit(z, p, 4);
        hit(p, z, 6);
        hit(p, arrow, 2);
        assertArrayEquals(v(14, 16, 62), v(max(p), max(z), abs(0, 0)));
    }

    @Test
    void mobAgainstMob() throws Exception {
        // f stops partway through a key name. Each case appends Success or Fail and the rest of
        // the line, so the four runs switch ifEntityVsEntityAbsorptionIncrementsSuccess or
        // ifEntityVsEntityAbsorptionIncrementsFail.
        String f = A + "absorption_at_entity=false\n[absorption_increments]\nentity_success=2\nentity_fail=3\nifEntityVsEntityAbsorptionIncrements";
        String[] cases = {"Success=true\n[steal]\nstealSuccessChance=1", "Success=false\n[steal]\nstealSuccessChance=1",
            "Fail=true\n[steal]\nstealSuccessChance=0\nhealthReductionChance=0", "Success=true\n[steal]\nstealSuccessChance=0\nhealthReductionChance=0"};
        // Case 1: a steal of 4 gives 16 and 24, and entity_success=2 takes 8 from chunk (0, 0).
        // Case 2: with Success off the chunk stays 50. Case 3: a failed steal with reduction
        // chance 0 keeps both at 20 while entity_fail=3 takes 12. Case 4: Success on without a
        // steal changes nothing.
        double[][] expected = {{16, 24, 42}, {16, 24, 50}, {20, 20, 38}, {20, 20, 50}};
        for (int i = 0; i < 4; i++) {
            start(f + cases[i]);
            LivingEntity a = new Zombie(w), b = at(new Zombie(w), 10);
            hit(b, a, 4);
            assertArrayEquals(expected[i], v(max(b), max(a), abs(0, 0)), cases[i]);
        }
    }

    @Test
    void selfDamageAndEnvChanceZeroChangeNothing() throws Exception {
        ServerPlayer p = start(A + "[absorption_increments]\nifPlayerVsPlayerAbsorptionIncrementsSuccess=true\n[steal]\nenvDamageMaxHPReductionChance=0\n");
        // A self-hit, and a null-source hit with envDamageMaxHPReductionChance=0, must each leave
        // max at 20 and chunk (0, 0) at 50.
        hit(p, p, 5);
        hit(p, null, 5);
        assertArrayEquals(v(20, 50), v(max(p), abs(0, 0)));
    }

    @Test
    void absorptionStaysWithinMinAndMax() throws Exception {
        start("[absorption]\nabsorption_min_value=-5\nabsorption_max_value=7\n");
        ChunkPos c = new ChunkPos(1, 1);
        // Adding 99 is cut to the max of 7 and subtracting 99 to the min of -5, so both bounds are
        // checked.
        AbsorptionChunkRange.addValue(w, c, 99);
        float high = abs(1, 1);
        AbsorptionChunkRange.subtractValue(w, c, 99);
        assertArrayEquals(v(7, -5), v(high, abs(1, 1)));
    }

    @Test
    void localAbsorptionIsWeightedMeanOverDisc() throws Exception {
        start("[absorption]\nabsorption_default_value=40\nlocal_absorption_chunk_range=1\nlocal_absorption_weight_bace=1\n");
        // (6, 6) is diagonal to (5, 5), and a result of 60 shows it takes no part at range 1. 60
        // is also not the plain mean (100 + 4·40)/5 = 52, so the centre weighs more; a weight of 2
        // against 1 gives (200 + 160)/6 = 60.
        AbsorptionChunkRange.setValue(w, new ChunkPos(5, 5), 100);
        AbsorptionChunkRange.setValue(w, new ChunkPos(6, 6), -1000);
        assertEquals(60, Cache.absorptionCache.getLocal(w, new ChunkPos(5, 5)));
    }
}
