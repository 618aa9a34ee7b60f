// Stand-in for the host: a dedicated server's console. Players named on the command line join;
// each line of standard input is a command, from the console or, as "as NAME command", from that player,
// or one of the server's own lines: op NAME, damage TARGET AMOUNT [by SOURCE], respawn NAME, wait TICKS.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

public class Launcher {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(new ModLoader(Path.of("run"), Dist.DEDICATED_SERVER));
        server.out = System.out;
        for (String name : args) server.join(name, false);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] words = line.split(" +");
            Map<String, String> before = hearts(server);
            try {
                switch (words[0]) {
                    case "as" -> server.command(player(server, words[1]), line.split(" +", 3)[2]);
                    case "op" -> {
                        player(server, only(words)).op = true;
                        say(server, "Made " + words[1] + " a server operator");
                    }
                    case "damage" -> damage(server, words);
                    case "respawn" -> {
                        ServerPlayer player = player(server, only(words));
                        if (!player.m_21224_()) throw new IllegalArgumentException(words[1] + " is not dead");
                        server.respawn(player);
                    }
                    case "wait" -> {
                        for (int i = Integer.parseInt(only(words)); i > 0; i--) server.tick();
                    }
                    default -> server.command(null, line);
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                say(server, "Malformed line: " + line);
            } catch (IllegalArgumentException e) {
                say(server, e.getMessage());
            }
            // Other lines show the players whose hearts they changed (a revival's cost, a respawn).
            if (!words[0].equals("damage")) hearts(server).forEach((name, hearts) -> {
                if (!hearts.equals(before.get(name))) say(server, hearts);
            });
        }
    }

    /** The one argument of a line such as "wait 200". */
    private static String only(String[] words) {
        if (words.length != 2) throw new IndexOutOfBoundsException();
        return words[1];
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        ServerPlayer player = server.m_6846_().byName(name);
        if (player == null) throw new IllegalArgumentException("Unknown player: " + name);
        return player;
    }

    /** damage TARGET AMOUNT [by SOURCE], each a player's name or "zombie", through the entity's hurt. */
    private static void damage(MinecraftServer server, String[] words) {
        if (words.length != 3 && !(words.length == 5 && words[3].equals("by"))) throw new IndexOutOfBoundsException();
        float amount = Float.parseFloat(words[2]);
        LivingEntity target = words[1].equals("zombie") ? null : player(server, words[1]);
        LivingEntity source = words.length == 3 || words[4].equals("zombie") ? null : player(server, words[4]);
        if (target == null) target = zombie(server, source);
        if (source == null && words.length == 5) source = zombie(server, target);
        target.hurt(new DamageSource(source), amount);
        say(server, hearts(target));
        if (source != null) say(server, hearts(source));
    }

    /** A new zombie at the other one's position, or at the spawn. */
    private static Zombie zombie(MinecraftServer server, LivingEntity other) {
        ServerLevel level = server.m_129880_(Level.f_46428_);
        Zombie zombie = new Zombie(level);
        Vec3 at = other != null ? other.position() : level.spawn;
        zombie.moveTo(level, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
        return zombie;
    }

    private static String hearts(LivingEntity entity) {
        double max = entity.m_21051_(Attributes.f_22276_).m_22115_();
        return String.format("%s: health %.1f of max health %.1f", entity.m_7755_().getString(), Math.min(entity.m_21223_(), max), max);
    }

    private static Map<String, String> hearts(MinecraftServer server) {
        Map<String, String> hearts = new HashMap<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) hearts.put(player.m_7755_().getString(), hearts(player));
        return hearts;
    }

    private static void say(MinecraftServer server, String text) {
        server.sendSystemMessage(Component.m_237113_(text));
    }
}
