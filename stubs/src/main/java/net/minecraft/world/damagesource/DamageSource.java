// Stand-in for the host: what caused damage; the entity may be absent (fire, fall, ...).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity cause;

    public DamageSource(Entity cause) { this.cause = cause; }

    public Entity m_7639_() { return cause; }
}
