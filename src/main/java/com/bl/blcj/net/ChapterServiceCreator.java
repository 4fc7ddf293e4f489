/*
 * Hands the base URL to the shared ApiClient, which returns its cached Retrofit for that URL.
 */
package com.bl.blcj.net;

import retrofit2.Retrofit;

/** Retrofit for the member, question and order calls. */
public class ChapterServiceCreator {
    public static Retrofit create(String baseUrl) {
        return ApiClient.getInstance().getRetrofit(baseUrl);
    }
}
