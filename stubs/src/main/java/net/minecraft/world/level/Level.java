// Stand-in for the host: a world, whose chunks are all loaded, each made on first use.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import standin.EventBus;

public class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    public final RandomSource f_46441_ = new RandomSource();
    public final EventBus bus;
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final ChunkSource chunkSource = new ChunkSource(this);

    public Level(EventBus bus) { this.bus = bus; }

    /**
     * Status and load are ignored: every call gives the chunk, made if new, where the game gives
     * null for an unloaded chunk when load is false.
     */
    public ChunkAccess m_6522_(int x, int z, ChunkStatus status, boolean load) { return chunk(new ChunkPos(x, z)); }

    public ChunkSource m_7726_() { return chunkSource; }

    /** The chunk at pos; a new one gets its capabilities through AttachCapabilitiesEvent. */
    public LevelChunk chunk(ChunkPos pos) {
        return chunks.computeIfAbsent(pos, p -> {
            LevelChunk chunk = new LevelChunk();
            bus.post(new AttachCapabilitiesEvent<>(LevelChunk.class, chunk));
            return chunk;
        });
    }
}
