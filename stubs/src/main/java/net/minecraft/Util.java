// Stand-in for Minecraft 1.21.1's Util: make.
package net.minecraft;

public final class Util {
    public static <T> T make(T value, java.util.function.Consumer<? super T> init) { init.accept(value); return value; }
}
