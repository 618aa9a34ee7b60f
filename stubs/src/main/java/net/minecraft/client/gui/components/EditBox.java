// Stand-in for the host: a one-line text box.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int BACKSPACE = 259;

    private final Font font;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String m_94155_() { return value; }

    /** Typed characters are appended while focused. */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_93696_()) return false;
        // Any character is appended with no length limit; Minecraft's box drops disallowed
        // characters and stops at its maximum length, 32 by default.
        value += codePoint;
        return true;
    }

    /** Backspace deletes the last character while focused. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_93696_() || keyCode != BACKSPACE) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        g.m_280488_(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }
}
