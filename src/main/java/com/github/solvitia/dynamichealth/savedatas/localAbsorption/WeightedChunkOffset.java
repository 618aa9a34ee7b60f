/*
 * Immutable pair of a chunk offset and a weight. getChunkPos adds the offset to a centre, so
 * offset (1,-2) from chunk (10,5) gives (11,3). getRawChunkPos returns the offset itself as a
 * ChunkPos.
 */
package com.github.solvitia.dynamichealth.savedatas.localAbsorption;

import net.minecraft.world.level.ChunkPos;

// チャンクの相対位置と重みの組
public class WeightedChunkOffset {
    public final int dx;
    public final int dz;
    public final float weight;

    public WeightedChunkOffset(int dx, int dz, float weight) {
        this.dx = dx;
        this.dz = dz;
        this.weight = weight;
    }

    public ChunkPos getChunkPos(int centerX, int centerZ) {
        return new ChunkPos(centerX + dx, centerZ + dz);
    }

    public ChunkPos getRawChunkPos() {
        return new ChunkPos(dx, dz);
    }
}
