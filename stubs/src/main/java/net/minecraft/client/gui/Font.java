// Stand-in for the host: the client's font.
package net.minecraft.client.gui;

public class Font {}
