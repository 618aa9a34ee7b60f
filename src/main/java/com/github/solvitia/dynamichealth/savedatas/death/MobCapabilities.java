/*
 * Holds the shared Capability handle for IDeathFlag, looked up through CapabilityManager with an
 * anonymous CapabilityToken that carries the generic type.
 */
package com.github.solvitia.dynamichealth.savedatas.death;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class MobCapabilities {

    public static final Capability<IDeathFlag> DEATH_FLAG =
            CapabilityManager.get(new CapabilityToken<>() {});

}
