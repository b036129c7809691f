/*
 * Shows AMap POI search results as list rows of title and snippet, coloring the first occurrence
 * of the public keyword in each. setItems replaces the backing list and asks the list to redraw; a
 * null list counts as empty. Rows are recycled through a PoiViewHolder kept in the view's tag. A
 * close view in each row is shown or hidden by the showClose flag.
 */
package com.calretor.plus.citydelivery.client.addressManagement.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.R;

import java.util.List;

/**
 * poi 地址adapter
 */

public final class PoiSearchAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PoiItem> items;

    /**
     * Must not be null, since String.contains(null) throws a NullPointerException in getView.
     */
    public String keyword = "";

    public PoiSearchAdapter() {
        super();
        inflater = LayoutInflater.from(AppContext.getInstance());
        items = null;
    }

    public final void setItems(List<PoiItem> items) {
        this.items = items;
        // The list is held by reference rather than copied, so changes made by the caller later
        // show up only after another notify.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list reports zero rows, so the list never asks getView for a row while items is
        // null.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    private final class PoiViewHolder {
        TextView title;
        TextView subtitle;

        View close;
    }

    private boolean showClose;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder vh;
        if (null == convertView) {
            vh = new PoiViewHolder();
            convertView = inflater.inflate(R.layout.spiner_item_layout, null);
            vh.title = convertView.findViewById(R.id.tv_title);
            vh.subtitle = convertView.findViewById(R.id.tv_subtitle);
            vh.close = convertView.findViewById(R.id.close);
            convertView.setTag(vh);
        } else {
            vh = (PoiViewHolder) convertView.getTag();
        }

        // Safe to index without a null check because getView is only requested for positions below
        // getCount.
        PoiItem poi = items.get(position);

        // -1 marks "no match", so the title is shown without a span.
        int start = -1;
        int end = 0;
        String title = poi.getTitle();
        // Example: title "Central Park", keyword "Park" gives start 8 and end 12, coloring
        // characters 8 to 11; later occurrences are not highlighted.
        if (title.contains(keyword)) {
            start = title.indexOf(keyword);
            end = start + keyword.length();
        }

        CharSequence record = title;
        if (start != -1) {
            SpannableStringBuilder recordHigh = new SpannableStringBuilder(title);
            recordHigh.setSpan(new ForegroundColorSpan(AppContext.getInstance()
                            .getResources().getColor(R.color.app_indicator_color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            record = recordHigh;
        }

        vh.title.setText(record);
        // 装入修饰
        String subTitle = poi.getSnippet();

        int subStart = 0;
        int subEnd = 0;

        if (subTitle.contains(keyword)) {
            subStart = subTitle.indexOf(keyword);
            subEnd = subStart + keyword.length();
        }
        CharSequence subRecord = subTitle;
        // subEnd never exceeds the length after a real match, since subEnd = subStart + keyword
        // length.
        if (subStart != -1 && subEnd <= subTitle.length()) {
            SpannableStringBuilder subRecordHigh = new SpannableStringBuilder(subTitle);
            subRecordHigh.setSpan(
                    new ForegroundColorSpan(AppContext.getInstance().getResources()
                            .getColor(R.color.app_indicator_color)), subStart, subEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subRecord = subRecordHigh;
        }

        vh.subtitle.setText(subRecord);

        //删除
        if (showClose) {
            vh.close.setVisibility(View.VISIBLE);
            vh.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            // Set in both branches because a recycled row keeps whatever visibility it had at its
            // last use.
            vh.close.setVisibility(View.GONE);
        }
        return convertView;
    }
}
