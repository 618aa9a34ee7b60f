// Stand-in for the host: saved data, by key.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    public void m_128350_(String key, float value) { values.put(key, value); }

    public float m_128457_(String key) { return values.get(key) instanceof Float f ? f : 0f; }

    public void put(String key, CompoundTag tag) { values.put(key, tag); }

    /**
     * Gives null for a missing key; Minecraft's returns a new empty tag.
     */
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : null; }
}
