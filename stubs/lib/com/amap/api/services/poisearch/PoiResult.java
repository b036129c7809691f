// Stand-in for AMap's search SDK (its server cannot be reached here): one page of a keyword search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final int pageCount;
    private final ArrayList<PoiItem> pois;
    private final PoiSearch.Query query;

    PoiResult(int pageCount, ArrayList<PoiItem> pois, PoiSearch.Query query) {
        this.pageCount = pageCount;
        this.pois = pois;
        this.query = query;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
