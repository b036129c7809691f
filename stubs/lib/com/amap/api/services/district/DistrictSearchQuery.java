// Stand-in for AMap's search SDK (its server cannot be reached here): what a DistrictSearch looks for.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords;
    /** Kept as asked; the places carry no boundaries to return. */
    boolean showBoundary;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }
}
