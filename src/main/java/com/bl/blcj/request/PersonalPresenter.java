/*
 * Submits name, idCard and phone to PersonalApi exactly as given, with no checking here; the reply
 * or error reaches the view via ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.PersonalApi;

/** Personal info for the e-sign agreement (PersonalApi). */
public class PersonalPresenter {
    private final HttpView view;

    public PersonalPresenter(HttpView view) {
        this.view = view;
    }

    public void addPersonal(String name, String idCard, String phone) {
        new PersonalApi().addPersonalInfo(name, idCard, phone, new ViewCallback<>(view));
    }
}
