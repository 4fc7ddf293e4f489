/*
 * Shows one article through BLEleventActivity's web page, supplying its title and URL.
 */
package com.bl.blcj.activity;

import com.bl.blcj.config.ApiConfig;

/** One notice (article), shown as its web page; the news id comes in the "id" extra. */
public class BLNoticeDetailsActivity extends BLEleventActivity {

    @Override
    protected String pageTitle() {
        return "资讯详情";
    }

    @Override
    protected String pageUrl() {
        // For example, id 15 gives webUrl followed by #/article?id=15.
        return ApiConfig.webUrl + "#/article?id=" + getIntent().getStringExtra("id");
    }
}
