package com.bl.blcj.request;

import com.bl.blcj.api.UpgradeApi;
import com.bl.blcj.httpbean.BLUpgradeBean;
import com.bl.blcj.net.ResultCallback;

/** Checks the server for a newer app version (UpgradeApi). */
public class ScorePresenter {
    private HttpView view;

    public ScorePresenter(HttpView view) {
        this.view = view;
    }

    public void loadScore(String versionName) {
        new UpgradeApi().checkUpgrade(versionName, new ResultCallback<BLUpgradeBean>() {
            @Override
            public void onSuccess(BLUpgradeBean bean) {
                view.onDataLoaded(bean);
            }

            @Override
            public void onFailure(String message) {
                view.onDataError(message);
            }
        });
    }
}
