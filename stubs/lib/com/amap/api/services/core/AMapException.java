// Stand-in for AMap's search SDK (its server cannot be reached here): the result code of a search.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
