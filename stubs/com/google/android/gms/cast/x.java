// Stand-in for Google Cast's MediaStatus (obfuscated name cast.x): the player state last reported.
package com.google.android.gms.cast;

public final class x {
    public final int playerState;

    x(int playerState) {
        this.playerState = playerState;
    }

    public int b() {
        return playerState;
    }
}
