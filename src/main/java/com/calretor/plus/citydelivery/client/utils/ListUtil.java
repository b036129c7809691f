/*
 * True for a null list as well as an empty one, so callers need no separate null check.
 */
package com.calretor.plus.citydelivery.client.utils;

import java.util.List;

/**
 * 列表相关的辅助资源
 */

public final class ListUtil {

    /**
     * 判断列表是否为空
     *
     */
    public static <V> boolean isListEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }
}
