// Stand-in for Minecraft 1.21.1's FriendlyByteBuf: over a real netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public int readableBytes() { return buf.readableBytes(); }
    public void skipBytes(int n) { buf.skipBytes(n); }
    public void writeBoolean(boolean v) { buf.writeBoolean(v); }
    public boolean readBoolean() { return buf.readBoolean(); }
    public void writeInt(int v) { buf.writeInt(v); }
    public int readInt() { return buf.readInt(); }
    public void writeLong(long v) { buf.writeLong(v); }
    public long readLong() { return buf.readLong(); }
    public void writeVarInt(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) buf.writeByte(v & 0x7F | 0x80);
        buf.writeByte(v);
    }
    public int readVarInt() {
        int v = 0, shift = 0;
        byte b;
        do { if (shift > 28) throw new IllegalStateException("VarInt too big"); b = buf.readByte(); v |= (b & 0x7F) << shift; shift += 7; } while (b < 0);
        return v;
    }
    public void writeUtf(String s) { writeUtf(s, 32767); }
    public void writeUtf(String s, int max) {
        // Failures throw IllegalArgumentException here; the game throws netty's EncoderException,
        // so a catch of that type will not see these.
        if (s.length() > max) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + max + ")");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b.length);
        buf.writeBytes(b);
    }
    public String readUtf() { return readUtf(32767); }
    public String readUtf(int max) {
        byte[] b = new byte[readVarInt()];
        // Decoding errors are IllegalArgumentException here, DecoderException in the game.
        if (b.length > max * 3) throw new IllegalArgumentException("String too long: " + b.length + " bytes, max " + max);
        buf.readBytes(b);
        String s = new String(b, StandardCharsets.UTF_8);
        if (s.length() > max) throw new IllegalArgumentException("String too long: " + s.length() + " > " + max);
        return s;
    }
    public void writeBlockPos(BlockPos p) { writeLong(p.asLong()); }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public void writeResourceLocation(ResourceLocation r) { writeUtf(r.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }
}
