/*
 * Adds nothing to PtrClassicDefaultHeader; it only passes the context on, so it behaves exactly
 * like that class.
 */
package com.bl.blcj.customview;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/** The pull-down header of PtrClassicRefreshLayout lists. */
public class PtrClassicListHeader extends PtrClassicDefaultHeader {

    public PtrClassicListHeader(Context context) {
        super(context);
    }
}
