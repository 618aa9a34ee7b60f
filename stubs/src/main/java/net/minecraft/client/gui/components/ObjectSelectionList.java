// Stand-in for the host: a scrolling list of rows.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> implements GuiEventListener, Renderable {
    private static final int ROW_WIDTH = 220;

    protected final Minecraft minecraft;
    protected final int width, height, top, bottom, itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scroll;

    public ObjectSelectionList(Minecraft mc, int width, int height, int top, int bottom, int itemHeight) {
        this.minecraft = mc;
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.itemHeight = itemHeight;
    }

    public void m_93516_() { entries.clear(); }

    public int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    /** Sets the scroll, kept between 0 and what the rows need beyond the list's height. */
    public void m_93410_(double amount) {
        double max = Math.max(0, entries.size() * itemHeight + 4 - (bottom - top));
        scroll = Math.max(0, Math.min(amount, max));
    }

    public List<E> children() { return Collections.unmodifiableList(entries); }

    private int rowLeft() { return width / 2 - ROW_WIDTH / 2; }

    private int rowTop(int index) { return top + 4 - (int) scroll + index * itemHeight; }

    /** Renders the rows that lie (at least partly) between top and bottom. */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int left = rowLeft();
        for (int i = 0; i < entries.size(); i++) {
            int rowTop = rowTop(i);
            if (rowTop + itemHeight - 4 < top || rowTop > bottom) continue;
            boolean hovered = mouseY >= top && mouseY <= bottom && mouseX >= left && mouseX < left + ROW_WIDTH
                    && mouseY >= rowTop && mouseY < rowTop + itemHeight;
            entries.get(i).m_6311_(g, i, rowTop, left, ROW_WIDTH, itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
    }

    /** Passes the click to the row under it. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Any mouse button passes and the clicked row is not made the focused or selected one,
        // unlike Minecraft's list, which takes only the left button and focuses and selects the
        // row that takes the click.
        if (mouseY < top || mouseY > bottom || mouseX < rowLeft() || mouseX >= rowLeft() + ROW_WIDTH) return false;
        double offset = mouseY - top - 4 + scroll;
        if (offset < 0) return false;
        int index = (int) (offset / itemHeight);
        return index < entries.size() && entries.get(index).m_6375_(mouseX, mouseY, button);
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract Component m_142172_();
    }
}
