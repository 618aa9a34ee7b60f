// Stand-in for the host: a chunk as a level hands it out.
package net.minecraft.world.level.chunk;

import net.minecraftforge.common.capabilities.CapabilityProvider;

public class ChunkAccess extends CapabilityProvider {}
