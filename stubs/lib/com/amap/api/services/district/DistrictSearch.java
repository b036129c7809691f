// Stand-in for AMap's search SDK (its server cannot be reached here): finds the districts of
// com/amap/api/services/places.json whose name holds the keywords, answered on the main thread.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DistrictSearch {

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /** Each matching district once, in the order of the data; an empty list when none matches. */
    public void searchDistrictAnsy() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DistrictItem> found = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                String keywords = query.keywords == null ? "" : query.keywords.trim();
                for (PoiItem item : Places.all()) {
                    // Only district names are matched, by substring, so a province or city name
                    // finds nothing unless some district name holds it; the SDK matches every
                    // administrative level.
                    if (!keywords.isEmpty() && item.getAdName().contains(keywords) && seen.add(item.getAdCode())) {
                        found.add(new DistrictItem(item.getAdCode()));
                    }
                }
                if (listener != null) {
                    listener.onDistrictSearched(new DistrictResult(found));
                }
            }
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
