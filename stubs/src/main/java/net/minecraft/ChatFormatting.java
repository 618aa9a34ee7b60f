// Stand-in for the host: text colours.
package net.minecraft;

public enum ChatFormatting { RED }
