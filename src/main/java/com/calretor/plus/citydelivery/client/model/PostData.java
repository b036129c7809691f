/*
 * Builds a signed request body as a sorted map. The constructor adds time, token, userId and
 * platformType; push collects request fields in a separate map, and post must then be called to
 * copy them under reqData and add an MD5 sign over the JSON of those fields, time and token.
 */
package com.calretor.plus.citydelivery.client.model;

import com.calretor.plus.citydelivery.client.utils.Md5Utils;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public class PostData extends TreeMap {
    private static final long serialVersionUID = -3918611306392239969L;
    private TreeMap map = new TreeMap<>();

    public PostData() {
        put("time", String.valueOf(System.currentTimeMillis()));
        put("token", UserPrefs.getToken());
        put("userId", UserPrefs.getUserId());
        put("platformType", "1");
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * A push after post is left out of reqData and sign until post runs again.
     */
    public void post() {
        put("reqData", new LinkedHashMap<>(map));
        put("sign", getSign());
    }

    public void push(Object key, Object value) {
        map.put(key, value);
    }

    // Quotes are stripped from the signed text before hashing
    private String getSign() {
        return Md5Utils.md5((("reqData" + new Gson().toJson(map)) + "time" + get("time") + "token" + get("token")).replaceAll("[\"]", ""));
    }
}
