package com.bl.blcj.request;

import com.bl.blcj.api.PersonalInfoApi;
import com.bl.blcj.httpbean.BLPersonalBean;
import com.bl.blcj.net.ResultCallback;

/** Saves nickname and sex (PersonalInfoApi). */
public class PairPresenter {
    private HttpView view;

    public PairPresenter(HttpView view) {
        this.view = view;
    }

    public void submit(String name, String sex) {
        new PersonalInfoApi().updatePersonalInfo(name, sex, new ResultCallback<BLPersonalBean>() {
            @Override
            public void onSuccess(BLPersonalBean bean) {
                view.onDataLoaded(bean);
            }

            @Override
            public void onFailure(String message) {
                view.onDataError(message);
            }
        });
    }
}
