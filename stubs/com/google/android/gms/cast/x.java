// Stand-in for Google Cast's MediaStatus: the player state last reported.
package com.google.android.gms.cast;

public final class x {
    private final int playerState;

    x(int playerState) {
        this.playerState = playerState;
    }

    public int b() {
        return playerState;
    }
}
