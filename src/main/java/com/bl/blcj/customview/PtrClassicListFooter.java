/*
 * Adds no behaviour of its own; it only passes the context to PtrClassicDefaultHeader, so it looks
 * and acts exactly like that class.
 */
package com.bl.blcj.customview;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/** The load-more footer of PtrClassicRefreshLayout lists (shows "加载中..." while loading). */
public class PtrClassicListFooter extends PtrClassicDefaultHeader {

    public PtrClassicListFooter(Context context) {
        super(context);
    }
}
