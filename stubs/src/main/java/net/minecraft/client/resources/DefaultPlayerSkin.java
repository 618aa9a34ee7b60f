// Stand-in for the host: the skin shown until a player's own is loaded.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public static ResourceLocation m_118627_(UUID id) { return STEVE; }
}
