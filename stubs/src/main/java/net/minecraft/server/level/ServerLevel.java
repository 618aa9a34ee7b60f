// Stand-in for the host: a level on the server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    public final Vec3 spawn = new Vec3(0, 64, 0);

    public ServerLevel(MinecraftServer server) {
        super(server.loader.forgeBus);
        this.server = server;
    }
}
