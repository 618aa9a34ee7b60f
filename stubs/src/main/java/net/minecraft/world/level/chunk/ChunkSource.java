// Stand-in for the host: a level's chunk source.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Level level;

    public ChunkSource(Level level) { this.level = level; }

    public LevelChunk m_7131_(int x, int z) { return level.chunk(new ChunkPos(x, z)); }
}
