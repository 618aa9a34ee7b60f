// Stand-in for the host: the player's inventory screen, a 176 x 166 panel in the middle.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class InventoryScreen extends Screen {
    private static final int X_SIZE = 176, Y_SIZE = 166;

    public InventoryScreen() { super(Component.m_237115_("container.crafting")); }

    public int getGuiLeft() { return (f_96543_ - X_SIZE) / 2; }

    public int getGuiTop() { return (f_96544_ - Y_SIZE) / 2; }

    public int getXSize() { return X_SIZE; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // A flat fill stands in for Minecraft's textured panel, slots and player model.
        g.m_280509_(getGuiLeft(), getGuiTop(), getGuiLeft() + X_SIZE, getGuiTop() + Y_SIZE, 0xFFC6C6C6);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
