// Stand-in for Minecraft 1.21.1's StreamCodec.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
    static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> enc, StreamDecoder<B, V> dec) {
        return new StreamCodec<>() {
            @Override public V decode(B buf) { return dec.decode(buf); }
            @Override public void encode(B buf, V v) { enc.encode(buf, v); }
        };
    }
    static <B, V> StreamCodec<B, V> unit(V value) {
        return of((buf, v) -> { if (!v.equals(value)) throw new IllegalStateException("Can't encode '" + v + "', expected '" + value + "'"); }, buf -> value);
    }
}
