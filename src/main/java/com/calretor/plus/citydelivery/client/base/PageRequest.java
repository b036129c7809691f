package com.calretor.plus.citydelivery.client.base;

import com.calretor.plus.citydelivery.client.model.PostData;

import java.lang.reflect.Type;

/**
 * Supplied through setRequest inside initData. The adapter is read once in onCreate, and the URL,
 * post data and type on every load.
 */
public interface PageRequest {
    /**
     * 获取URL路径
     *
     * @return URl路径
     */
    String getUrl();

    /**
     * 获取请求数据
     *
     * @return 请求数据对象
     */
    PostData getPostData();

    /**
     * 获取返回数据类型
     *
     * @return 返回数据类型
     */
    Type getDataType();

    /**
     * 获取适配器
     *
     * @return 适配器列表
     */
    BaseListAdapter getAdapter();
}
