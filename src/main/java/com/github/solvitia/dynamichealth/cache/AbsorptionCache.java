/*
 * Precomputes a disc of chunk offsets with distance-based weights, then turns the per-chunk values
 * kept by AbsorptionChunkRange into a weighted local average around a chunk or a player. The
 * constructor fills weightedOffsets from Config. getLocal reads the offsets of the shared
 * Cache.absorptionCache instance rather than this one, so that field must be assigned before any
 * call. The other methods read or change only the single chunk a position falls in, and each
 * player overload converts the player's coordinates first.
 */
package com.github.solvitia.dynamichealth.cache;

import com.github.solvitia.dynamichealth.Config;
import com.github.solvitia.dynamichealth.local.AbsorptionChunkRange;
import com.github.solvitia.dynamichealth.savedatas.localAbsorption.WeightedChunkOffset;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class AbsorptionCache {

    public List<WeightedChunkOffset> weightedOffsets = new ArrayList<>();

    public AbsorptionCache() {
        createCache();
    }

    /**
     * Keeps only offsets with dx²+dz² ≤ r², each weighted 1/(distance +
     * Config.localAbsorptionWeightBase), so nearer chunks count more. With r = 1, (1,1) is dropped
     * because 2 > 1, which leaves (0,0), (0,1) and (1,0).
     */
    public void createCache() {
        int r = Config.localAbsorptionChunkRange;
        int r2 = r * r;

        List<WeightedChunkOffset> temp = new ArrayList<>();

        // 第一象限だけ対象
        for (int dx = 0; dx <= r; dx++) {
            for (int dz = 0; dz <= r; dz++) {

                double squaredDistance = dx * dx + dz * dz;
                if (squaredDistance > r2) continue;

                double dist = Math.sqrt(squaredDistance);
                float weight = (float) (1.0 / (dist + Config.localAbsorptionWeightBase));

                temp.add(new WeightedChunkOffset(dx, dz, weight));
            }
        }
        // 4象限に展開
        for (WeightedChunkOffset weightedChunkOffset : temp) {
            int x = weightedChunkOffset.dx;
            int z = weightedChunkOffset.dz;
            float weight = weightedChunkOffset.weight;

            weightedOffsets.add(weightedChunkOffset);
            if (z != 0) weightedOffsets.add(new WeightedChunkOffset(x, -z, weight));
            if (x != 0) weightedOffsets.add(new WeightedChunkOffset(-x, z, weight));
            if (x != 0 && z != 0) weightedOffsets.add(new WeightedChunkOffset(-x, -z, weight));
        }
    }


    /**
     * Computes the weighted mean of the values around pos and passes it, with the configured min
     * and max, to Mth.m_14036_. With base 1 and r = 1, the centre weighs 1 and each neighbour 0.5;
     * a centre value of 10 and neighbours of 2 give (10 + 4) / 3 ≈ 4.67. If there are no offsets
     * (r below 0), the quotient is 0/0, which is NaN.
     */
    public float getLocal(Level level, ChunkPos pos) {
        float totalWeight = 0f;
        float totalValue = 0f;

        for (WeightedChunkOffset off : Cache.absorptionCache.weightedOffsets) {
            int x = pos.f_45578_ + off.dx;
            int z = pos.f_45579_ + off.dz;

            float val = AbsorptionChunkRange.getValue(level, new ChunkPos(x, z));

            totalValue += val * off.weight;
            totalWeight += off.weight;
        }

        return Mth.m_14036_(totalValue / totalWeight, Config.absorptionMinValue, Config.absorptionMaxValue);
    }

    public float getLocal (Player player) {
        return getLocal(player.m_9236_(), chunkPos(player));
    }


    /**
     * Reads the chunk itself only, with no neighbours and no weighting.
     */
    public float getCurrent(Level level, ChunkPos pos) {
        return AbsorptionChunkRange.getValue(level, pos);
    }

    public float getCurrent(Player player) {
        return getCurrent(player.m_9236_(), chunkPos(player));
    }

    public void setValue(Level level, ChunkPos pos, float value) {
        AbsorptionChunkRange.setValue(level, pos, value);
    }

    public void setValue(Player player, float value) {
        setValue(player.m_9236_(), chunkPos(player), value);
    }

    public void addValue(Level level, ChunkPos pos, float value) {
        AbsorptionChunkRange.addValue(level, pos, value);
    }

    public void addValue(Player player, float value) {
        addValue(player.m_9236_(), chunkPos(player), value);
    }

    public void subtractValue(Level level, ChunkPos pos, float value) {
        AbsorptionChunkRange.subtractValue(level, pos, value);
    }

    public void subtractValue(Player player, float value) {
        subtractValue(player.m_9236_(), chunkPos(player), value);
    }

    /**
     * The arithmetic shift by 4 floor-divides by 16, so 35 becomes 2 and -1 becomes -1 rather than
     * 0.
     */
    private ChunkPos chunkPos(Player player) {
        return new ChunkPos(player.m_146903_() >> 4, player.m_146907_() >> 4);
    }
}
