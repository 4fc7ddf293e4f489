/*
 * A ViewPagerUtils that turns scrolling off with setScanScroll(false) as soon as it is created
 * from XML.
 */
package com.bl.blcj.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.bl.blcj.utils.ViewPagerUtils;

/** A ViewPager that can't be swiped (pages change through tabs only). */
public class NoScrollViewPager extends ViewPagerUtils {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScanScroll(false);
    }
}
