// Stand-in for the host: a component that can be styled.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    /**
     * Only %s and %n$s are recognised here; Minecraft's translations also turn %% into a percent
     * sign.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");

    private final String text;
    private final boolean literal;
    private final Object[] args;
    public ChatFormatting style;

    MutableComponent(String text, boolean literal, Object... args) {
        this.text = text;
        this.literal = literal;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /** Literal text as it is; a key through its translation (the key itself when absent). */
    @Override
    public String getString() {
        if (literal) return text;
        Matcher m = ARG.matcher(LANG.getOrDefault(text, text));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            Object arg = i < args.length ? args[i] : "";
            m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        return m.appendTail(out).toString();
    }

    @Override
    public String toString() { return getString(); }
}
