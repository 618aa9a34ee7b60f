// Stand-in for the host: a screen of widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements GuiEventListener, Renderable {
    protected final Component title;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    protected Minecraft f_96541_;

    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { this.title = title; }

    /** Run when the screen opens: clears the widgets, takes the window's size and builds the screen. */
    public void init(Minecraft mc, int width, int height) {
        children.clear();
        renderables.clear();
        focused = null;
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {}

    /** Adds a widget that is drawn and clickable. */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** Adds a widget that is clickable only. */
    protected <T extends GuiEventListener> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    public List<GuiEventListener> children() { return Collections.unmodifiableList(children); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    /** Escape (256) closes the screen; other keys go to the focused child. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) { m_7379_(); return true; }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    /** Offers the click to the children in order; the one that takes it becomes the focused one. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                for (GuiEventListener other : children) if (other != child) other.m_93692_(false);
                child.m_93692_(true);
                focused = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return focused != null && focused.m_6348_(mouseX, mouseY, button);
    }

    public void m_86600_() {}

    public boolean m_7043_() { return true; }

    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }
}
