// Stand-in for AMap's search SDK (its server cannot be reached here): one district found by DistrictSearch.
package com.amap.api.services.district;

public class DistrictItem {
    private final String adcode;

    DistrictItem(String adcode) {
        this.adcode = adcode;
    }

    public String getAdcode() {
        return adcode;
    }
}
