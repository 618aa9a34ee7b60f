// Stand-in for the host: a widget with bounds, a message and focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener, Renderable {
    protected int x, y;
    protected final int width, height;
    protected final Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_252865_(int x) { this.x = x; }

    public void m_253211_(int y) { this.y = y; }

    @Override
    public void m_93692_(boolean focused) { this.focused = focused; }

    @Override
    public boolean m_93696_() { return focused; }

    /** Taken when inside the bounds. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Any mouse button counts and no sound plays; Minecraft's widget takes only the left
        // button, and only while active and visible.
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {}

    /** The client's font, for drawing the widget's text. */
    protected static Font font() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null ? null : mc.f_91062_;
    }
}
