// Stand-in for the host: the client's options.
package net.minecraft.client;

public class Options {
    /** The inventory key, E. */
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
}
