/*
 * Client-side Forge event handlers that draw a 32x16 tab above the inventory screen and open
 * AbsorptionScreen when it is clicked. The render handler stores the tab's position in static
 * fields, and the click handler hit-tests against those fields. A click therefore only works after
 * at least one render has recorded the position.
 */
package com.github.solvitia.dynamichealth.client;

import com.github.solvitia.dynamichealth.client.GUI.AbsorptionScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "dynamichealth")
public class InventoryTabOverlay {

    private static final ResourceLocation TAB_TEX =
            new ResourceLocation("dynamichealth", "textures/gui/tab_button.png");

    private static final int TAB_X = 0;
    private static final int TAB_Y = 0;

    private static int lastTabX = 0;
    private static int lastTabY = 0;

    @SubscribeEvent
    public static void onDrawScreen(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof InventoryScreen screen) {
            GuiGraphics g = event.getGuiGraphics();

            int left = screen.getGuiLeft();
            int width = screen.getXSize();
            int top = screen.getGuiTop();

            // インベントリ画面の右上、その上側に配置
            int x = left + width - 32;
            int y = top - 20;


            lastTabX = x;
            lastTabY = y;

            // 登録済みテクスチャを描画
            g.m_280163_(TAB_TEX, x, y, TAB_X, TAB_Y, 32, 16, 32,16);
        }
    }

    @SubscribeEvent
    public static void onMouseClicked(ScreenEvent.MouseButtonReleased.Pre event) {

        if (event.getScreen() instanceof InventoryScreen) {

            double mx = event.getMouseX();
            double my = event.getMouseY();


            // Both edges are inclusive, so the hit area is 33 by 17 px. A release of any mouse
            // button counts, and cancelling the event keeps the inventory from also handling it.
            if (
                    mx >= lastTabX && mx <= lastTabX + 32 &&
                            my >= lastTabY && my <= lastTabY + 16
            ) {
                // 吸収量画面を開く
                Minecraft.m_91087_().m_91152_(
                        new AbsorptionScreen()
                );

                event.setCanceled(true);
            }
        }
    }
}
