// Stand-in for the host: looks up players' skins.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    @FunctionalInterface
    public interface SkinTextureCallback {
        void onSkinTextureAvailable(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture);
    }

    /** Answers with the profile's skin at the client's next tick; a profile without an id has none. */
    public void m_118817_(GameProfile profile, SkinTextureCallback callback, boolean requireSecure) {
        if (profile.getId() == null) return;
        String id = profile.getId().toString();
        Minecraft.m_91087_().execute(() -> callback.onSkinTextureAvailable(MinecraftProfileTexture.Type.SKIN,
                new ResourceLocation("skins", id), new MinecraftProfileTexture("skins/" + id)));
    }
}
