/*
 * Wraps one DeathFlag so Forge can hand it out as the DEATH_FLAG capability and convert it to a
 * CompoundTag and back. getCapability exposes the instance only for that capability. serializeNBT
 * and deserializeNBT both use the "death_flag" key, and invalidate ends the exposed wrapper.
 */
package com.github.solvitia.dynamichealth.savedatas.death;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeathFlagProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    private final DeathFlag inst = new DeathFlag();                 // 実体（保存・読み込みするデータ）
    private final LazyOptional<IDeathFlag> opt =
            LazyOptional.of(() -> inst);                        // CapabilityとしてMinecraftに公開するためのラッパー


    @SuppressWarnings("NullabilityAnnotations")
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The identity comparison works because DEATH_FLAG is one static final handle; any other
        // capability gets an empty optional.
        return cap == MobCapabilities.DEATH_FLAG ? opt.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("death_flag", inst.isDeath());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        inst.setDeath(tag.m_128471_("death_flag")); //変数の値設定
    }

    public void invalidate() {
        opt.invalidate();
    }

}
