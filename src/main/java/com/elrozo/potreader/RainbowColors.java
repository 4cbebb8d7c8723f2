package com.elrozo.potreader;

/** The seven counter colours, in the order the settings screen lays them out. */
public final class RainbowColors {

    public static final String[] NAMES = {"Red", "Orange", "Yellow", "Green", "Blue", "Indigo", "Violet"};

    private static final int[] COLORS = {0xFF0000, 0xFF7F00, 0xFFFF00, 0x00FF00, 0x0000FF, 0x4B0082, 0x8F00FF};

    /** RGB value of the colour at index; an index outside 0..6, say from an edited file, wraps. */
    public static int get(int index) {
        return COLORS[Math.floorMod(index, COLORS.length)];
    }
}
