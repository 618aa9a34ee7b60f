// Stand-in for the host: anything in a level; a new one gets its capabilities through AttachCapabilitiesEvent.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity extends CapabilityProvider {
    private Level level;
    private final String name;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    protected Entity(Level level, String name, UUID uuid) {
        this.level = level;
        this.name = name;
        this.uuid = uuid;
        level.bus.post(new AttachCapabilitiesEvent<>(Entity.class, this));
    }

    public Level m_9236_() { return level; }

    /**
     * The game's moveTo takes no level; here it also sets the level the entity is in.
     */
    public void moveTo(Level level, double x, double y, double z, float yaw, float pitch) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Vec3 position() { return new Vec3(x, y, z); }

    public int m_146903_() { return (int) Math.floor(x); }

    public int m_146904_() { return (int) Math.floor(y); }

    public int m_146907_() { return (int) Math.floor(z); }

    public ChunkPos m_146902_() { return new ChunkPos(m_146903_() >> 4, m_146907_() >> 4); }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_146908_() { return yaw; }

    public float m_146909_() { return pitch; }

    public Component m_7755_() { return Component.m_237113_(name); }

    public Component m_5446_() { return m_7755_(); }

    public UUID m_20148_() { return uuid; }

    public MinecraftServer m_20194_() { return level instanceof ServerLevel l ? l.server : null; }

    /** Only players keep the messages sent to them. */
    public void m_213846_(Component message) {}
}
