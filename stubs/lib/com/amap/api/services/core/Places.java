// Stand-in helper, not an AMap class: loads com/amap/api/services/places.json, the data that PoiSearch, DistrictSearch
// and AMapLocationClient use in place of AMap's servers.
package com.amap.api.services.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public final class Places {

    private static List<PoiItem> all;

    private Places() {
    }

    public static synchronized List<PoiItem> all() {
        if (all == null) {
            InputStream in = Places.class.getClassLoader().getResourceAsStream("com/amap/api/services/places.json");
            if (in == null) {
                throw new IllegalStateException("com/amap/api/services/places.json is not on the class path");
            }
            try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
                List<PoiItem> items = new Gson().fromJson(reader, new TypeToken<List<PoiItem>>() {
                }.getType());
                all = Collections.unmodifiableList(items);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }
}
