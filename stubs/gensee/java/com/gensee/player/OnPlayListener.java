// Stand-in for the Gensee SDK (no registry serves it): events of a live room, called on the main thread.
package com.gensee.player;

public interface OnPlayListener {
    void onJoin(boolean success);

    /** How many people are in the room. */
    void onRosterTotal(int total);
}
