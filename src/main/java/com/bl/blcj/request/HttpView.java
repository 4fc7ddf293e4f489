/*
 * Contract that every ViewCallback-based request reports to; results of any bean class arrive
 * through this one method.
 */
package com.bl.blcj.request;

import com.bl.blcj.httpbean.BaseHttpBean;

/** What presenters report back to: a screen (activity or fragment). */
public interface HttpView {
    void onDataLoaded(BaseHttpBean bean);

    void onDataError(String message);
}
