// Stand-in for the host: a mob.
package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) { super(level, "Zombie", UUID.randomUUID()); }
}
