/*
 * The three states a player can be in.
 */
package tv.welneren;

public enum PlayerState {
    IDLE, PLAYING, PAUSED
}
