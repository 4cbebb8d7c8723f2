package com.elrozo.potreader;

/** The counter of one seen player. */
public class TrackedPlayer {

    public int currentCount;
    public int colorIndex;
    /** True while the player is present in the client level. */
    public boolean inRange;

    public TrackedPlayer(int currentCount, int colorIndex) {
        this.currentCount = currentCount;
        this.colorIndex = colorIndex;
    }
}
