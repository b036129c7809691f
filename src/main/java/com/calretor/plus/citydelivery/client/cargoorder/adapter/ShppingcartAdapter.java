/*
 * Binds cart SKUs to rows and passes row actions to the screen that owns the cart. Tick-box
 * changes are written into the SKU and reported through OnSelectionChangedListener. Minus, plus
 * and count taps go to OnCartActionListener together with the row's SKU. The line price is
 * computed here from the unit price and the count. setItems refreshes the list, while assigning
 * items directly needs a separate notifyDataSetChanged.
 */
package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Cart rows. mode 1 shows the tick box and the minus / count / plus bar; the row actions go to
 * the listeners. mode 0 shows the count as "xN" instead (OrderNowListAdapter).
 */
public class ShppingcartAdapter extends BaseAdapter {

    /**
     * Tells the owner that a tick changed and passes no argument, because the new state is already
     * stored on the SKU.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Each method receives the row's SKU. The adapter changes no count itself, so the listener
     * must update the item and refresh the list.
     */
    public interface OnCartActionListener {
        void onMinusClick(ProductDetailSkuDto item);

        void onPlusClick(ProductDetailSkuDto item);

        void onCountClick(ProductDetailSkuDto item);
    }

    private LayoutInflater inflater;
    public List<ProductDetailSkuDto> items;
    /**
     * Only 1 shows the editing controls; every other value, including the default 0, shows the
     * read-only "xN" count.
     */
    public int mode;
    public OnSelectionChangedListener selectionChangedListener;
    public OnCartActionListener cartActionListener;

    public ShppingcartAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public final void setItems(List<ProductDetailSkuDto> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cargo_list_item, null);
            // The holder is created once per inflated row, so rebinding a recycled row skips the
            // findViewById calls.
            convertView.setTag(new ViewHolder(convertView));
        }
        final ProductDetailSkuDto skuDto = (ProductDetailSkuDto) getItem(position);
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        CommonUtil.setHighlightedText(skuDto.getSkuName(), holder.title);

        if (mode == 1) {
            holder.ivCheckbox.setVisibility(View.VISIBLE);
            holder.editErea.setVisibility(View.VISIBLE);
            holder.buyCount.setVisibility(View.GONE);
        } else {
            holder.ivCheckbox.setVisibility(View.GONE);
            holder.editErea.setVisibility(View.GONE);
            holder.buyCount.setVisibility(View.VISIBLE);
        }
        // Set from the SKU on every bind, so a recycled row does not keep the tick of the item it
        // showed before.
        holder.ivCheckbox.setChecked(skuDto.isSelected());
        holder.count.setText(skuDto.getBuyCount());
        holder.buyCount.setText("x" + skuDto.getBuyCount());
        // Discount views are hidden and the price is shown on every bind; nothing in this class
        // ever shows the discount parts.
        holder.discountArea.setVisibility(View.GONE);
        holder.price.setVisibility(View.VISIBLE);
        holder.discountMsg.setVisibility(View.GONE);
        holder.description.setText("套餐: " + skuDto.getAttrValueNames());

        // Multiplies the unit price string by the parsed count; a count that is not an integer or
        // a price that is not a decimal throws here. Example: price "12.34" with count "3" gives
        // 37.02.
        BigDecimal totalPrice = new BigDecimal(skuDto.getPrice()).multiply(BigDecimal.valueOf(Integer.parseInt(skuDto.getBuyCount())));
        // ROUND_UP rounds away from zero at one decimal place, so 37.02 becomes 37.1 while 37.00
        // becomes 37.0.
        BigDecimal b = totalPrice.setScale(1, BigDecimal.ROUND_UP);
        holder.price.setText(CommonUtil.getCurrencySymbol() + b.toString());
        ImageLoader.loadImage(skuDto.getPictureUrl(), holder.icon, R.mipmap.product_default_bg, R.mipmap.product_default_bg);

        // Listeners are set again on every bind because a recycled row now shows a different SKU;
        // each closure captures this bind's skuDto.
        holder.ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box after the click has already toggled it, so the SKU receives the
                // new state.
                skuDto.setSelected(holder.ivCheckbox.isChecked());
                if (selectionChangedListener != null) {
                    selectionChangedListener.onSelectionChanged();
                }
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartActionListener != null) {
                    cartActionListener.onMinusClick(skuDto);
                }
            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartActionListener != null) {
                    cartActionListener.onPlusClick(skuDto);
                }
            }
        });
        holder.count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartActionListener != null) {
                    cartActionListener.onCountClick(skuDto);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views, looked up once in the constructor. editErea, minus, plus,
     * count and ivCheckbox are the mode 1 controls.
     */
    static final class ViewHolder {
        ImageView icon;
        TextView title;
        TextView description;
        TextView price;
        TextView discountMsg;
        TextView count;
        TextView buyCount;
        View editErea;
        View discountArea;
        View minus;
        View plus;
        CheckBox ivCheckbox;

        ViewHolder(View view) {
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            price = view.findViewById(R.id.price);
            discountMsg = view.findViewById(R.id.discount_msg);
            count = view.findViewById(R.id.count);
            buyCount = view.findViewById(R.id.buy_count);
            editErea = view.findViewById(R.id.edit_erea);
            discountArea = view.findViewById(R.id.discount_area);
            minus = view.findViewById(R.id.minus);
            plus = view.findViewById(R.id.plus);
            ivCheckbox = view.findViewById(R.id.iv_checkbox);
        }
    }
}
