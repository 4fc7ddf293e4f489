/*
 * Passes the whole question and its index, so the receiver needs no lookup.
 */
package com.bl.blcj.listener.item;

import com.bl.blcj.httpbean.ListBean;

/** A question tapped on the answer sheet, with its index in the paper. */
public interface OnDatikaItemClickListener {
    void onItemClick(ListBean listBean, int position);
}
