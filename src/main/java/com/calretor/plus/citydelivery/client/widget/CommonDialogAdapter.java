/*
 * List adapter that shows each DicItemDto's key as a centred row, using the platform's
 * simple_list_item_1 layout.
 */
package com.calretor.plus.citydelivery.client.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.base.BaseListAdapter;
import com.calretor.plus.citydelivery.client.model.DicItemDto;

import java.util.ArrayList;

/**
 * BottomListDialog的列表，每行显示字典项的dictKey
 */
public final class CommonDialogAdapter extends BaseListAdapter<DicItemDto> {
    private Context context;

    public CommonDialogAdapter(Context context, ArrayList<DicItemDto> items) {
        this.context = context;
        // Stores the caller's list itself, not a copy, in BaseListAdapter's dataList.
        this.dataList = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes from this adapter and so is always a TextView; gravity is set only
        // when inflating, because recycled rows keep it.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
            textView.setGravity(Gravity.CENTER);
        }
        textView.setText(dataList.get(position).getDictKey());
        return textView;
    }
}
