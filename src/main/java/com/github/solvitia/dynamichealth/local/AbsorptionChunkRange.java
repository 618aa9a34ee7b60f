/*
 * Reads and writes the absorption number held in a chunk's LocalAbsorption capability. Reads fall
 * back to Config.absorptionDefaultValue, and writes are skipped when the chunk is not loaded.
 * addValue and subtractValue are read-then-write pairs built on getValue and setValue.
 */
package com.github.solvitia.dynamichealth.local;

import com.github.solvitia.dynamichealth.Config;
import com.github.solvitia.dynamichealth.savedatas.localAbsorption.LocalAbsorptionProvider;

import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;

public class AbsorptionChunkRange {

    public static float getValue(Level level, ChunkPos pos) {
        // The false argument asks only for an already loaded full chunk, so this never loads or
        // generates one; an unloaded chunk yields the default.
        LevelChunk chunk = (LevelChunk) level.m_6522_(pos.f_45578_, pos.f_45579_, ChunkStatus.f_62326_, false);
        if (chunk == null) return Config.absorptionDefaultValue;

        // A one-slot array lets the capability lambda hand the value out; it keeps the default if
        // the chunk lacks the capability.
        float[] value = {Config.absorptionDefaultValue};
        chunk.getCapability(LocalAbsorptionProvider.LOCAL_ABSORPTION_CAP).ifPresent(cap -> {

                value[0] = cap.getLocalAbsorption();

        });
        return value[0];
    }

    public static void setValue(Level level, ChunkPos pos, float value) {
        LevelChunk chunk = level.m_7726_().m_7131_(pos.f_45578_, pos.f_45579_);
        if (chunk == null) return;

        // Stored values stay within the configured bounds: with bounds of 0 and 100, a request of
        // 120 would be stored as 100.
        float clamped = Mth.m_14036_(value, Config.absorptionMinValue, Config.absorptionMaxValue);

        chunk.getCapability(LocalAbsorptionProvider.LOCAL_ABSORPTION_CAP).ifPresent(cap -> {
            cap.setLocalAbsorption(clamped);
        });

        // Marks the chunk as changed so the new value is written out when the chunk is saved.
        chunk.m_8092_(true);
    }

    /**
     * If the chunk is unloaded, the read falls back to the default and the write is skipped, so
     * nothing changes.
     */
    public static void addValue(Level level, ChunkPos pos, float value) { setValue(level, pos, getValue(level, pos) + value);}

    public static void subtractValue(Level level, ChunkPos pos, float value) { setValue(level, pos, getValue(level, pos) - value);}
}
