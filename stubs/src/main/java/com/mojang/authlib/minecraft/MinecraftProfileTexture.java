// Stand-in for the host: a texture of a player's profile.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    public enum Type { SKIN, CAPE, ELYTRA }

    public MinecraftProfileTexture(String url) {}
}
