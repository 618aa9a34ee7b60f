// Stand-in for the host: a kind of data that entities and chunks can carry.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    final String name;

    Capability(String name) { this.name = name; }
}
