// Stand-in for AMap's search SDK (its server cannot be reached here): one page of a keyword search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final int pageCount;
    private final ArrayList<PoiItem> pois;

    PoiResult(int pageCount, ArrayList<PoiItem> pois) {
        this.pageCount = pageCount;
        this.pois = pois;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
