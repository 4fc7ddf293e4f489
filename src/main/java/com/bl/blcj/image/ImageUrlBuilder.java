package com.bl.blcj.image;

import android.text.TextUtils;

import com.bl.blcj.config.ApiConfig;

/** Server image paths ("/upload/a.jpg") to full URLs on ApiConfig.baseUrl, and back. */
public class ImageUrlBuilder {

    /** Full URLs (http/https) and empty values are returned unchanged. */
    public static String toImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base() + (path.startsWith("/") ? path : "/" + path);
    }

    /** The server path of a URL made by toImageUrl; other values are returned unchanged. */
    public static String toImagePath(String url) {
        if (url != null && url.startsWith(base() + "/")) {
            return url.substring(base().length());
        }
        return url;
    }

    private static String base() {
        String base = ApiConfig.baseUrl;
        // Only one trailing slash is removed, so the joined URL never has a double slash at that
        // point.
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
}
