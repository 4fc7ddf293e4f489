/*
 * Sends the edited name and sex to PersonalInfoApi. The typed ViewCallback hands the
 * BLPersonalBean reply, or the failure message, to the view.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.PersonalInfoApi;
import com.bl.blcj.httpbean.BLPersonalBean;

/** Saves nickname and sex (PersonalInfoApi). */
public class PersonalInfoPresenter {
    private HttpView view;

    public PersonalInfoPresenter(HttpView view) {
        this.view = view;
    }

    public void submit(String name, String sex) {
        new PersonalInfoApi().updatePersonalInfo(name, sex, new ViewCallback<BLPersonalBean>(view));
    }
}
