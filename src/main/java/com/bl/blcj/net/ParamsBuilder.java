/*
 * Collects request parameters in insertion order, serialises them to JSON with nulls kept, and
 * computes an MD5 signature over the same entries.
 */
package com.bl.blcj.net;

import com.bl.blcj.config.UserSession;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters in put order; serialised as one JSON object. */
public class ParamsBuilder {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        // A JSONArray is reparsed into a Gson element, so Gson writes it as a JSON array.
        params.put(key, value instanceof JSONArray ? new JsonParser().parse(value.toString()) : value);
    }

    public void put(String key, int value) {
        params.put(key, value);
    }

    /** MD5 of "k1=v1&k2=v2..." over every entry except "sign", in put order. */
    public String createSign(ParamsBuilder builder) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Object> e : builder.params.entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            if (s.length() > 0) {
                s.append('&');
            }
            Object v = e.getValue();
            s.append(e.getKey()).append('=').append(v instanceof JsonElement ? v.toString() : String.valueOf(v));
        }
        return UserSession.md5(s.toString());
    }

    public String build() {
        return new GsonBuilder().serializeNulls().create().toJson(params);
    }
}
