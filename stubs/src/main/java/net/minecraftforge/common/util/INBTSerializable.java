// Stand-in for the host: data that can be saved to and loaded from a tag.
package net.minecraftforge.common.util;

public interface INBTSerializable<T> {
    T serializeNBT();

    void deserializeNBT(T tag);
}
