/*
 * ZPlayer calls it on a list tap and, in play mode 1, when a lesson ends.
 */
package com.bl.blcj.listener;

/** A lesson picked from the player's own list. */
public interface ItemSelectListener {
    void onItemSelected(int position);
}
