// Stand-in for the host: a key binding.
package net.minecraft.client;

public class KeyMapping {
    private final int keyCode;

    public KeyMapping(String name, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** Whether the pressed key is this binding's key. */
    public boolean m_90832_(int keyCode, int scanCode) { return keyCode == this.keyCode; }
}
