// Stand-in for the host: a player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level, String name, UUID uuid) { super(level, name, uuid); }
}
