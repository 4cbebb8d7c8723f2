// Stand-in for Minecraft's Style: only a colour.
package net.minecraft.network.chat;

public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int color) { return new Style(color); }
}
