/*
 * Backs a ListView with a list of rows and reports their count, while subclasses supply the row
 * views because getView here returns null. setDataList swaps in a new list and calls
 * notifyDataSetChanged so the view redraws from it. A null or empty list makes getCount return 0.
 * pageSize is stored for callers and subclasses, and nothing here reads it.
 */
package com.calretor.plus.citydelivery.client.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calretor.plus.citydelivery.client.utils.ListUtil;

import java.util.List;

/**
 * 列表Adapter基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> dataList;
    protected int pageSize;

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @SuppressWarnings("unchecked")
    public final void setDataList(List dataList) {
        // The caller's list is kept by reference, so later changes to it appear on the next
        // redraw.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 获取数据容器
     */
    public final List<T> getDataList() {
        return this.dataList;
    }

    public long getItemId(int position) {
        // Row ids are the positions, so a row's id changes when rows shift.
        return position;
    }

    public Object getItem(int position) {
        return ListUtil.isListEmpty(dataList) ? 0 : dataList.get(position);
    }

    public int getCount() {
        return ListUtil.isListEmpty(dataList) ? 0 : dataList.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
