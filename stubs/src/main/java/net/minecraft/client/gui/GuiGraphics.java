// Stand-in for the host: a frame's drawing, kept so it can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** One thing drawn: a text, "fill", or a texture's location. */
    public record Drawn(String what, int x, int y, int colour) {}

    public final List<Drawn> drawn = new ArrayList<>();

    /** Blit: draws part of a texture. */
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        drawn.add(new Drawn(tex.toString(), x, y, 0));
    }

    /** Draws a text; returns the x after it (6 pixels a character). */
    public int m_280488_(Font font, String text, int x, int y, int colour) {
        String s = String.valueOf(text);
        drawn.add(new Drawn(s, x, y, colour));
        return x + 6 * s.length();
    }

    public int m_280430_(Font font, Component text, int x, int y, int colour) {
        return m_280488_(font, text.getString(), x, y, colour);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        drawn.add(new Drawn("fill", x1, y1, colour));
    }

    /** Whether some drawn text contains the given text. */
    public boolean shows(String text) {
        return drawn.stream().anyMatch(d -> d.what().contains(text));
    }
}
