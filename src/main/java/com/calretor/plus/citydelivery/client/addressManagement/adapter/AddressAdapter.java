/*
 * Renders saved addresses as list rows and forwards taps on a row to a single public listener.
 * Each getView call fills name, phone and address text from an AddressBean and marks the row as
 * default when its address type is "2". Rows are recycled, so every call rebinds all click
 * handlers to the current item. Tapping the checkbox is routed through the set-default text view,
 * so both reach onSetDefault.
 */
package com.calretor.plus.citydelivery.client.addressManagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.BaseListAdapter;
import com.calretor.plus.citydelivery.client.model.AddressBean;

public final class AddressAdapter extends BaseListAdapter<AddressBean> {
    private Context context;
    private LayoutInflater inflater;

    public AddressAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A view is inflated only when no recycled row is supplied; the ViewHolder stored in its
        // tag lets later calls skip the view lookups. Inflating with a null parent means the
        // root's layout params from XML are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.address_common_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The item must be non-null, since its getters are called right away.
        final AddressBean item = (AddressBean) getItem(position);


        viewHolder.addressCommName.setText(item.getName());
        viewHolder.addressCommPhone.setText(item.getMobile());
        //设置地址
        viewHolder.addressCommContent.setText(item.getAddress());

        //设置默认地址文字颜色
        final boolean isDefaultAddress = "2".equals(item.getAddressType());
        // Example: addressType "2" gives dotRed text and a checked box; any other value, including
        // null ("2".equals(null) is false), gives order_main_color text and an unchecked box.
        if (isDefaultAddress) {
            viewHolder.addressCommsetDefault.setTextColor(AppContext
                    .getInstance().getResources()
                    .getColor(R.color.dotRed));
        } else {
            viewHolder.addressCommsetDefault.setTextColor(AppContext
                    .getInstance().getResources()
                    .getColor(R.color.order_main_color));
        }
        //设置 默认选中
        viewHolder.addressCommSelectTag.setChecked(isDefaultAddress);

        // Each handler captures this call's final item, so a recycled row reports the address it
        // currently shows rather than one from an earlier position.
        viewHolder.addressSelectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until an owner assigns listener.
                if (listener != null) {
                    listener.onSelect(item);
                }
            }
        });

        viewHolder.addressCommDeleteRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(item);
                }
            }
        });

        viewHolder.addressCommEditRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(item);
                }
            }
        });


        //设为默认地址
        viewHolder.addressCommsetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetDefault(item);
                }
            }
        });


        viewHolder.addressCommSelectTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles its own checked state on click before this runs, so the box
                // stays visually flipped until the list redraws the row from addressType.
                viewHolder.addressCommsetDefault.performClick();
            }
        });

        // This registration replaces the one set on the same view above; only this handler stays
        // attached, and it also calls onSetDefault.
        viewHolder.addressCommsetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetDefault(item);
                }
            }
        });


        return convertView;
    }

    /**
     * Assigned directly by the owner; it may stay null, in which case every row tap is dropped.
     */
    public OnAddressActionListener listener;

    /**
     * Callbacks for the four row actions, each given the AddressBean of the row that was tapped.
     */
    public interface OnAddressActionListener {
        void onSelect(AddressBean bean);

        void onDelete(AddressBean bean);

        void onEdit(AddressBean bean);

        void onSetDefault(AddressBean bean);
    }

    class ViewHolder {

        @BindView(R.id.addressSelectContainer)
        View addressSelectContainer;
        @BindView(R.id.addressCommName)
        TextView addressCommName;
        @BindView(R.id.addressCommPhone)
        TextView addressCommPhone;
        @BindView(R.id.addressCommContent)
        TextView addressCommContent;
        @BindView(R.id.addressCommSelectTag)
        CheckBox addressCommSelectTag;
        @BindView(R.id.addressCommsetDefault)
        TextView addressCommsetDefault;
        @BindView(R.id.addressCommModify)
        TextView addressCommModify;
        @BindView(R.id.addressCommEditRelativeLayout)
        RelativeLayout addressCommEditRelativeLayout;
        @BindView(R.id.addressCommDeleteRelativeLayout)
        RelativeLayout addressCommDeleteRelativeLayout;
        @BindView(R.id.addressCommSetRelativeLayout)
        LinearLayout addressCommSetRelativeLayout;

        ViewHolder(View view) {
            // ButterKnife.bind finds AddressAdapter$ViewHolder_ViewBinding by this class's binary
            // name and fills the annotated fields through it.
            ButterKnife.bind(this,view);
        }
    }
}
