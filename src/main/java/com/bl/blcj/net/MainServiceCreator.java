/*
 * Delegates to ApiClient, so it shares one Retrofit per URL with ChapterServiceCreator.
 */
package com.bl.blcj.net;

import retrofit2.Retrofit;

/** Retrofit for the ApiService calls. */
public class MainServiceCreator {
    public static Retrofit create(String baseUrl) {
        return ApiClient.getInstance().getRetrofit(baseUrl);
    }
}
