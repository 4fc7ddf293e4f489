/*
 * Reuses BLEleventActivity's web view with its own title and an address that carries the current
 * session token as a query parameter.
 */
package com.bl.blcj.activity;

import com.bl.blcj.config.ApiConfig;
import com.bl.blcj.config.UserSession;

/** Online customer service: the service's web page. */
public class BLCustomerActivity extends BLEleventActivity {

    @Override
    protected String pageTitle() {
        return "在线客服";
    }

    @Override
    protected String pageUrl() {
        return ApiConfig.webUrl + "#/customer?token=" + UserSession.getToken();
    }
}
