/*
 * An ExpandableListView that measures all of its rows instead of scrolling within its own bounds.
 */
package com.bl.blcj.customview;

import android.content.Context;
import android.widget.ExpandableListView;

/** An ExpandableListView at its full height, for use inside another list. */
public class BLCustomExpandableListView extends ExpandableListView {

    public BLCustomExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit lets every row be measured. The shift by 2 keeps the size
        // inside the 30 size bits of a MeasureSpec, so it cannot overwrite the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
