/*
 * Favourite-question page that passes date type 0 to its BLNewCollectionFragment base.
 */
package com.bl.blcj.fragment;

/** All favourite questions (全部收藏). */
public class BLQuanBuCollectionFragment extends BLNewCollectionFragment {
    @Override
    protected int getDateType() {
        return 0;
    }
}
