// Stand-in for the host: chat text, literal or translated through the loaded lang files.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    /** Translations from every loaded assets/<modid>/lang/en_us.json. */
    Map<String, String> LANG = new HashMap<>();

    String getString();

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, false); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, false, args); }

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, true); }
}
