// Stand-in for the host: a loaded chunk, which carries capabilities.
package net.minecraft.world.level.chunk;

public class LevelChunk extends ChunkAccess {
    public boolean unsaved;

    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }
}
