/*
 * Static helpers that read or set a player's death flag through the DEATH_FLAG capability, and do
 * nothing when it is absent.
 */
package com.github.solvitia.dynamichealth.savedatas.death;

import net.minecraft.world.entity.player.Player;

public class MDeathFlag {
    public static boolean getFlag(Player player){

        // A one-element array lets the lambda write the result; it stays false if the player lacks
        // the capability.
        final boolean[] dead = {false};

        player
            .getCapability(MobCapabilities.DEATH_FLAG)
            .ifPresent(deathFlag -> dead[0] = deathFlag.isDeath());

        return dead[0];
    }

    public static void setFlag(Player player, boolean dead){

        player
            .getCapability(MobCapabilities.DEATH_FLAG)
            .ifPresent(deathFlag ->  deathFlag.setDeath(dead));

    }

}
