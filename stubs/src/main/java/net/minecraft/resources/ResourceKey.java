// Stand-in for the host: the key of a registered thing, such as a level.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
