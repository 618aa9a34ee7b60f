// Stand-in for the host: the capabilities attached to an entity or a chunk.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

public class CapabilityProvider implements ICapabilityProvider {
    /** Filled by AttachCapabilitiesEvent. */
    public final Map<ResourceLocation, ICapabilityProvider> attached = new LinkedHashMap<>();
    private boolean valid = true;

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider provider : attached.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /**
     * In this stub this only blocks later lookups; Forge's invalidateCaps also runs the
     * invalidation listeners added during AttachCapabilitiesEvent.
     */
    public void invalidateCaps() { valid = false; }

    public void reviveCaps() { valid = true; }

    /** Writes each serializable capability under its key, as on save. */
    @SuppressWarnings("unchecked")
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        attached.forEach((key, p) -> {
            if (p instanceof INBTSerializable<?> s) tag.put(key.toString(), ((INBTSerializable<CompoundTag>) s).serializeNBT());
        });
        return tag;
    }

    /** Reads back what serializeCaps wrote, as on load. */
    @SuppressWarnings("unchecked")
    public void deserializeCaps(CompoundTag tag) {
        attached.forEach((key, p) -> {
            CompoundTag saved = tag.getCompound(key.toString());
            if (p instanceof INBTSerializable<?> s && saved != null) ((INBTSerializable<CompoundTag>) s).deserializeNBT(saved);
        });
    }
}
