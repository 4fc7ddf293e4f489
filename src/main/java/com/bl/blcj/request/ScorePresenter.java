package com.bl.blcj.request;

import com.bl.blcj.api.UpgradeApi;
import com.bl.blcj.httpbean.BLUpgradeBean;

/** Checks the server for a newer app version (UpgradeApi). */
public class ScorePresenter {
    private HttpView view;

    public ScorePresenter(HttpView view) {
        this.view = view;
    }

    public void loadScore(String versionName) {
        new UpgradeApi().checkUpgrade(versionName, new ViewCallback<BLUpgradeBean>(view));
    }
}
