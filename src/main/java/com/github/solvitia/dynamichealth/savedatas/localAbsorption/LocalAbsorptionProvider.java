/*
 * Exposes one LocalAbsorption per chunk as the LOCAL_ABSORPTION_CAP capability and moves its float
 * through a CompoundTag under the "local_absorption" key. The capability handle lives here as a
 * static field, so callers request it through this class. getCapability answers only that handle,
 * and invalidate ends the wrapper.
 */
package com.github.solvitia.dynamichealth.savedatas.localAbsorption;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LocalAbsorptionProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    public static final Capability<ILocalAbsorption> LOCAL_ABSORPTION_CAP = CapabilityManager.get(new CapabilityToken<>() {
    });

    private final ILocalAbsorption inst = new LocalAbsorption();
    /**
     * The lazy optional resolves to this same inst, so changes made through the capability are
     * what serializeNBT later saves.
     */
    private final LazyOptional<ILocalAbsorption> opt = LazyOptional.of(() -> inst);


    @SuppressWarnings("NullabilityAnnotations")
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return cap == LOCAL_ABSORPTION_CAP ? opt.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("local_absorption", inst.getLocalAbsorption());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        inst.setLocalAbsorption(tag.m_128457_("local_absorption"));
    }

    public void invalidate() {
        opt.invalidate();
    }
}
