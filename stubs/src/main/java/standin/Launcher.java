// Stand-in for the host: a dedicated server's console. Players named on the command line join;
// each line of standard input is a command, from the console or, as "as NAME command", from that player.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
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
            if (!line.startsWith("as ")) {
                server.command(null, line);
                continue;
            }
            String[] parts = line.split(" +", 3);
            ServerPlayer player = server.m_6846_().byName(parts[1]);
            if (player == null || parts.length < 3) server.sendSystemMessage(Component.m_237113_("Unknown player or no command: " + line));
            else server.command(player, parts[2]);
        }
    }
}
