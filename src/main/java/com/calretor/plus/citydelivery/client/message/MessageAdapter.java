/*
 * Fills rows of a list of MessageBean items, one message_item layout per row showing title,
 * creation time and message text. getView inflates a row only when no recycled view is passed and
 * attaches a ViewHolder as its tag, so later calls reuse the bound TextViews instead of looking
 * them up again. Every call then overwrites all three texts from the item at position, so a
 * recycled row never keeps a previous item's text.
 */
package com.calretor.plus.citydelivery.client.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.BaseListAdapter;

public final class MessageAdapter extends BaseListAdapter<MessageBean> {
    private LayoutInflater inflater;
    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // With a null parent, the layout's root layout params are not applied to the row.
            convertView = inflater.inflate(R.layout.message_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final MessageBean message = (MessageBean) getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.messageItemTitle.setText(message.getOrderMessageTitle());
        holder.messageItemTime.setText(message.getCreateTime());
        holder.messageContent.setText(message.getOrderMessageTemp());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.message_content)
        TextView messageContent;
        @BindView(R.id.message_item_title)
        TextView messageItemTitle;
        @BindView(R.id.message_item_time)
        TextView messageItemTime;

        /**
         * Binds the three annotated fields to views inside the given row through ButterKnife.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
