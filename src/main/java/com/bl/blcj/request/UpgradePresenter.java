/*
 * Sends the running versionName to UpgradeApi; the BLUpgradeBean reply or the error message goes
 * to the view through a typed ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.UpgradeApi;
import com.bl.blcj.httpbean.BLUpgradeBean;

/** Checks the server for a newer app version (UpgradeApi). */
public class UpgradePresenter {
    private HttpView view;

    public UpgradePresenter(HttpView view) {
        this.view = view;
    }

    public void checkUpgrade(String versionName) {
        new UpgradeApi().checkUpgrade(versionName, new ViewCallback<BLUpgradeBean>(view));
    }
}
