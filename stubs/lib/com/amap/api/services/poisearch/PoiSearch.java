// Stand-in for AMap's search SDK (its server cannot be reached here): a keyword search over the places of
// com/amap/api/services/places.json, answered on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread with the query's page of the places whose name, address or region holds the keyword. */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = search();
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private PoiResult search() {
        String keyword = query.query == null ? "" : query.query.trim();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : Places.all()) {
            if (!keyword.isEmpty() && (item.getTitle().contains(keyword) || item.getSnippet().contains(keyword)
                    || item.getAdName().contains(keyword) || item.getCityName().contains(keyword))) {
                found.add(item);
            }
        }
        int from = Math.min((query.pageNum - 1) * query.pageSize, found.size());
        int to = Math.min(from + query.pageSize, found.size());
        int pageCount = (found.size() + query.pageSize - 1) / query.pageSize;
        return new PoiResult(pageCount, new ArrayList<>(found.subList(from, to)), query);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private int pageSize = 20;
        /** Pages count from 1. */
        private int pageNum = 1;

        /** The category (ctgr) is not looked at: the places carry none. */
        public Query(String query, String ctgr) {
            this.query = query;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
