// Stand-in for the host: names a capability's type through its subclass.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {}
