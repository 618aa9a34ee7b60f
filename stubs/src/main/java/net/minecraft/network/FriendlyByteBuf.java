// Stand-in for the host: the bytes of a network message.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public void writeDouble(double value) { buf.writeDouble(value); }

    public double readDouble() { return buf.readDouble(); }

    public void writeInt(int value) { buf.writeInt(value); }

    public int readInt() { return buf.readInt(); }

    public void writeBoolean(boolean value) { buf.writeBoolean(value); }

    public boolean readBoolean() { return buf.readBoolean(); }

    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Writes a four-byte int length prefix, where Minecraft writes a VarInt and limits strings
        // to 32767 characters.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130077_(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() { return new UUID(buf.readLong(), buf.readLong()); }
}
