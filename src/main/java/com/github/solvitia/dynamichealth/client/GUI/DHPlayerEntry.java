/*
 * One row of the player list: a head drawn from the player's skin, the name, a red or green square
 * for dead or alive, and a button that asks the server to revive that UUID. The skin is fetched
 * lazily on the first draw. A default skin is shown until the skin manager's callback stores the
 * real one and asks the open AbsorptionScreen to rebuild its list. update swaps in fresh status
 * data while the entry and its button are reused.
 */
package com.github.solvitia.dynamichealth.client.GUI;

import com.github.solvitia.dynamichealth.packet.C2SRevivePlayer;
import com.github.solvitia.dynamichealth.packet.ModNetwork;
import com.github.solvitia.dynamichealth.packet.PlayerStatus;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class DHPlayerEntry extends ObjectSelectionList.Entry<DHPlayerEntry> {

    private PlayerStatus data;
    private final Minecraft mc = Minecraft.m_91087_();
    private final Button reviveButton;
    private ResourceLocation skin;



    public DHPlayerEntry(PlayerStatus data) {
        this.data = data;

        // The lambda captures the constructor argument, not the field, so the button revives the
        // UUID the entry was created with; update does not change it.
        this.reviveButton = Button.m_253074_(
                Component.m_237115_("gui.revival.button.revival"),
                btn -> ModNetwork.CHANNEL.sendToServer(
                        new C2SRevivePlayer(data.uuid()))
        ).m_252987_(0, 0, 40, 20).m_253136_();
    }

    public void update(PlayerStatus data) {
        this.data = data;
    }

    @Override
    public void m_6311_(
            @NotNull GuiGraphics g,
            int index,
            int y,
            int x,
            int entryWidth,
            int entryHeight,
            int mouseX,
            int mouseY,
            boolean hovered,
            float partialTicks
    ) {
        // Columns are laid out as a 5 px margin, the 16 px head plus a gap, the name at left + 24,
        // the status square 100 px after the name, and the 40 px button 20 px after the square.
        int left = x + 5;

        int nameX = left + 20 + 4;

        int iconX = nameX + 100;

        int btnX = iconX + 20;


        if (skin == null) {
            skin = fetchSkin();
        }

        g.m_280163_(
                skin,
                left, y,
                16.0F, 16.0F,
                16, 16,
                128, 128
        );

        // Draws a second layer, sourced at u 80 of the 128x128 sheet, over the first at the same
        // spot.
        g.m_280163_(
                skin,
                left, y,
                80.0F, 16.0F,
                16, 16,
                128, 128
        );

        g.m_280488_(mc.f_91062_, data.name(), nameX, (y + 6), 0xFFFFFF);

        // The status square is 6 by 6 px, from y + 7 to y + 13: opaque red when dead, green
        // otherwise.
        if (data.isDead()) {
            g.m_280509_(iconX, y + 7, iconX + 6, y + 13, 0xFFFF0000);
        } else {
            g.m_280509_(iconX, y + 7, iconX + 6, y + 13, 0xFF00FF00);
        }

        // The button is moved to this row on every draw, and clicks are tested against the
        // position set here.
        reviveButton.m_252865_(btnX);
        reviveButton.m_253211_(y);
        reviveButton.m_88315_(g, mouseX, mouseY, partialTicks);
    }

    @NotNull
    private ResourceLocation fetchSkin() {
        SkinManager skinManager = Minecraft.m_91087_().m_91109_();

        // IDが空文字の時は null にしておく
        String uuidString = data.uuid() != null ? data.uuid().toString() : "";
        String profileName = data.name();

        GameProfile profile;
        if (uuidString != null && !uuidString.isEmpty()) {
            try {
                profile = new GameProfile(UUID.fromString(uuidString), profileName);
            } catch (IllegalArgumentException e) {
                // 万が一、空じゃないけどIDの形式がおかしい場合の防衛線
                profile = new GameProfile(null, profileName);
            }
        } else {
            profile = new GameProfile(null, profileName);
        }

        // The callback may run later. It stores the skin and schedules refreshList on the client
        // thread, but only if an AbsorptionScreen is open at that time.
        skinManager.m_118817_(profile, (type, location, metadata) -> {
            if (type == MinecraftProfileTexture.Type.SKIN) {
                this.skin = location;
                Minecraft.m_91087_().execute(() -> {
                    Screen screen = mc.f_91080_;
                    if (screen instanceof AbsorptionScreen s) {
                        s.refreshList();
                    }
                });
            }
        }, true);
        return DefaultPlayerSkin.m_118627_(data.uuid());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Clicks in the row are forwarded to the revive button alone, and its answer is returned.
        return reviveButton.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public @NotNull Component m_142172_() {
        return Component.m_237113_(data.name());
    }


}
