/*
 * Declares only a no-argument callback that reports that data changed.
 */
package com.bl.blcj.adapter;

/** Only its listener type is used: MyKechengActivity marks its data for reloading. */
public class ChangeAdapter {
    public interface OnChangeListener {
        void onChanged();
    }
}
