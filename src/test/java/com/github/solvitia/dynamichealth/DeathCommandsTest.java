/*
 * Runs a dedicated server with fixed revival costs and respawn values and checks the death flow
 * end to end. A fatal hit flags the player, switches them to spectator and tells everyone, and the
 * flag survives both respawn and a capability copy. A revival command moves the target to the
 * reviver and charges the reviver, while the admin subcommands revive for free or kill.
 * Suggestions and op status decide what each source can see and run. The server is rebuilt before
 * each test, and messages to a player or to the console collect in lists that the assertions read
 * in order.
 */
package com.github.solvitia.dynamichealth;

import static org.junit.jupiter.api.Assertions.*;

import com.github.solvitia.dynamichealth.local.AbsorptionChunkRange;
import com.github.solvitia.dynamichealth.savedatas.death.MDeathFlag;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathCommandsTest {
    @TempDir
    Path dir;
    MinecraftServer s;

    @BeforeEach
    void start() throws Exception {
        // revivalCost 5 and revivalMinCost 15 set the charges and refusals below. Range 1 with
        // weight base 1 sets how the average command mixes neighbouring chunks.
        s = TestWorld.start(dir, Dist.DEDICATED_SERVER, """
            [steal]
            envDamageMaxHPReductionChance = 0
            revivalCost = 5
            revivalMinCost = 15
            respawnMaxHealth = 12
            respawnHealth = 8
            [absorption]
            local_absorption_chunk_range = 1
            local_absorption_weight_bace = 1
            """);
    }

    ServerPlayer die(ServerPlayer p) {
        // A null-source hit of 100 is fatal in every test here. envDamageMaxHPReductionChance = 0
        // keeps such hits from changing the player's max.
        p.hurt(new DamageSource(null), 100);
        return p;
    }

    /**
     * Goes through both death and respawn, because a player who has only died cannot be revived
     * yet.
     */
    ServerPlayer respawned(String name) {
        return s.respawn(die(s.join(name, false)));
    }

    static boolean dead(ServerPlayer p) {
        return MDeathFlag.getFlag(p);
    }

    static List<String> t(List<Component> l) {
        return l.stream().map(Component::getString).toList();
    }

    static String hp(LivingEntity e) {
        return e.m_21223_() + "/" + e.m_21051_(Attributes.f_22276_).m_22115_();
    }

    static String pos(LivingEntity e) {
        return e.m_20185_() + "," + e.m_20186_() + "," + e.m_20189_() + "," + e.m_146908_() + "," + e.m_146909_();
    }

    @Test
    void deathFlagsPlayerAndTellsOthers() {
        ServerPlayer a = s.join("A", false), b = s.join("B", false);
        a.moveTo(a.m_9236_(), 10.7, 70, -3.2, 0, 0);
        die(a);
        assertTrue(dead(a));
        assertEquals(GameType.SPECTATOR, a.gameMode);
        // The reported position is floored to block coordinates, so 10.7 and -3.2 become 10.0 and
        // -4.0.
        assertEquals(List.of("You died at 10.0, 70.0, -4.0. Wait here until another player revives you."), t(a.messages));
        assertEquals(List.of("A has died and waits to be revived."), t(b.messages));
    }

    @Test
    void flagSurvivesRespawnAndSave() {
        ServerPlayer a = respawned("A"), c = s.join("C", false);
        assertTrue(dead(a));
        // Copying the serialized capabilities onto C carries the flag over, as a save and load
        // would.
        c.deserializeCaps(a.serializeCaps());
        assertTrue(dead(c));
    }

    @Test
    void revivalMovesTargetAndChargesExecutor() {
        ServerPlayer a = respawned("A"), b = s.join("B", false), c = s.join("C", false);
        b.moveTo(b.m_9236_(), 5, 70, 6, 90, 10);
        // A result of 1 means success. A takes B's position and rotation and gets 8/12 from
        // respawnHealth and respawnMaxHealth. B pays revivalCost 5 from 20 and ends at 15/15.
        assertEquals(1, s.command(b, "revival A"));
        assertFalse(dead(a));
        assertEquals(GameType.SURVIVAL, a.gameMode);
        assertEquals(pos(b), pos(a));
        assertEquals("8.0/12.0", hp(a));
        assertEquals("15.0/15.0", hp(b));
        // B gets both the reviver's own line and the broadcast; C gets only the broadcast.
        assertEquals(List.of("B revived A.", "A has been revived."), t(b.messages));
        assertEquals(List.of("A has been revived."), t(c.messages));
    }

    @Test
    void revivalRefusals() throws Exception {
        ServerPlayer a = s.join("A", false), b = s.join("B", false);
        // Each call from here on is refused for a different reason, and the messages land in b's
        // list in the order asserted below.
        s.command(b, "revival B");
        s.command(b, "revival A");
        // die(a) runs before the command, so A's death broadcast comes ahead of the refusal, and A
        // is dead but has not respawned.
        s.command(b, "revival " + die(a).m_7755_().getString());
        a = s.respawn(a);
        // B is refused three times. At health 14 it is below revivalMinCost 15. At health 20 after
        // m_22100_(14) it is refused again. After the reload, revivalCost 30 against that value
        // fails a third time.
        b.m_21153_(14);
        s.command(b, "revival A");
        b.m_21153_(20);
        b.m_21051_(Attributes.f_22276_).m_22100_(14);
        s.command(b, "revival A");
        Files.writeString(dir.resolve("config/dynamichealth-common.toml"), "[steal]\nrevivalCost = 30\nrevivalMinCost = 1\n");
        s.loader.reloadConfigs();
        s.command(b, "revival A");
        // The console and the dead A both get 0, and the console receives no message.
        assertEquals(0, s.command(null, "revival A"));
        assertTrue(s.console.isEmpty());
        assertEquals(0, s.command(a, "revival A"));
        // The kill confirmation goes to the console, so b's list gets only the refusal that
        // follows.
        s.command(null, "dynamichealth kill B");
        s.command(b, "revival A");
        String hp = "You do not have enough health to revive.";
        assertEquals(List.of("You cannot revive yourself.", "That player is not dead.", "A has died and waits to be revived.",
            "That player has not respawned yet.", hp, hp, hp, "You are dead and cannot revive anyone."), t(b.messages));
        assertTrue(dead(a));
    }

    @Test
    void adminRevivalIsFree() {
        ServerPlayer a = respawned("A"), o = s.join("O", true);
        o.moveTo(o.m_9236_(), -3, 65, 9, 45, 0);
        o.m_21153_(3);
        // An op revives for free: O keeps 3/20 while A gets 8/12 at O's position, and O receives
        // the revival line twice.
        assertEquals(1, s.command(o, "dynamichealth revival A"));
        assertFalse(dead(a));
        assertEquals(GameType.SURVIVAL, a.gameMode);
        assertEquals(pos(o), pos(a));
        assertEquals("8.0/12.0", hp(a));
        assertEquals("3.0/20.0", hp(o));
        assertEquals(List.of("A has been revived.", "A has been revived."), t(o.messages));
    }

    @Test
    void adminRevivalRefusesLivingOrUnrespawned() {
        ServerPlayer o = s.join("O", true);
        // O cannot revive itself while alive, nor A before respawn, and A stays flagged.
        assertEquals(0, s.command(o, "dynamichealth revival O"));
        ServerPlayer a = die(s.join("A", false));
        assertEquals(0, s.command(o, "dynamichealth revival A"));
        assertEquals(List.of("That player is not dead.", "A has died and waits to be revived.",
            "That player has not respawned yet."), t(o.messages));
        assertTrue(dead(a));
    }

    @Test
    void adminKillFlagsLivingPlayerOnce() {
        ServerPlayer a = s.join("A", false);
        assertEquals(1, s.command(null, "dynamichealth kill A"));
        assertTrue(dead(a));
        assertEquals(GameType.SPECTATOR, a.gameMode);
        // A second kill on a player who is already flagged returns 0 and gives its own console
        // line.
        assertEquals(0, s.command(null, "dynamichealth kill A"));
        assertEquals(List.of("A has been killed.", "That player is already dead."), t(s.console));
    }

    @Test
    void absorptionCommandsReadChunkOfSource() {
        ServerPlayer o = s.join("O", true);
        o.moveTo(o.m_9236_(), -1, 64, 37, 0, 0);
        Level l = o.m_9236_();
        // The expectations fit a default chunk value of 100, with the centre weighted 2 and its
        // four neighbours 1. O in chunk (-1, 2) averages (80 + 400)/6 = 80; the console, reading
        // chunk (0, 0), averages (-100 + 400)/6 = 50.
        AbsorptionChunkRange.setValue(l, new ChunkPos(-1, 2), 40);
        AbsorptionChunkRange.setValue(l, new ChunkPos(0, 0), -50);
        for (String c : List.of("average", "current")) {
            assertEquals(1, s.command(o, "dynamichealth absorption " + c));
            assertEquals(1, s.command(null, "dynamichealth absorption " + c));
        }
        assertEquals(List.of("Average absorption here: 80.0", "Current absorption here: 40.0"), t(o.messages));
        assertEquals(List.of("Average absorption here: 50.0", "Current absorption here: -50.0"), t(s.console));
    }

    @Test
    void suggestionsSplitDeadAndLiving() throws Exception {
        CommandSourceStack src = s.source(s.join("O", true));
        die(s.join("A", false));
        s.join("B", false);
        // Both revival commands suggest only the dead A; kill suggests only living players, in
        // join order.
        assertEquals(List.of("A"), s.dispatcher.suggest("revival ", src));
        assertEquals(List.of("A"), s.dispatcher.suggest("dynamichealth revival ", src));
        assertEquals(List.of("O", "B"), s.dispatcher.suggest("dynamichealth kill ", src));
    }

    @Test
    void nonOpAndUnknownPlayerAreRefused() throws Exception {
        ServerPlayer b = s.join("B", false);
        // Without op, the dynamichealth node is hidden from B, so the kill fails as an unknown
        // command and only revival is suggested. An unknown name gives No player was found.
        assertEquals(0, s.command(b, "dynamichealth kill B"));
        assertFalse(dead(b));
        assertEquals(List.of("revival"), s.dispatcher.suggest("", s.source(b)));
        assertEquals(0, s.command(b, "revival Nobody"));
        assertEquals(List.of("Unknown or incomplete command", "No player was found"), t(b.messages));
    }
}
