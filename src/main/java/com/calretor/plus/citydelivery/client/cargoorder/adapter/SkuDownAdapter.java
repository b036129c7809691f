/*
 * Fills a ListView with one row per SKU from the public skus list and reuses each row's ViewHolder
 * through the view tag. Each row shows the highlighted SKU name, the attribute names, the count
 * and a total price, and it loads the picture. editMode chooses between an editable layout with a
 * checkbox and a plain "x count" label.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Rows of the sold-out dialog: the bought SKUs that were taken down. Callers assign skus directly,
 * and a null list shows no rows.
 */
public final class SkuDownAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Only the value 1 shows the checkbox and edit area; any other value, including the default 0,
     * shows the count label instead.
     */
    private int editMode;
    public List<ProductDetailSkuDto> skus;

    public SkuDownAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final Object getItem(int position) {
        return skus == null ? null : skus.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public final int getCount() {
        return skus == null ? 0 : skus.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is stored in the tag so recycled rows skip the id lookups; the row is
            // inflated without a parent, so it is not attached here.
            convertView = inflater.inflate(R.layout.cargo_list_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        // This cannot be null, because getCount is 0 whenever skus is null and then no row is
        // requested.
        ProductDetailSkuDto skuDto = (ProductDetailSkuDto) getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        CommonUtil.setHighlightedText(skuDto.getSkuName(), holder.title);

        if (editMode == 1) {
            holder.ivCheckbox.setVisibility(View.VISIBLE);
            holder.editErea.setVisibility(View.VISIBLE);
            holder.buyCount.setVisibility(View.GONE);
        } else {
            holder.ivCheckbox.setVisibility(View.GONE);
            holder.editErea.setVisibility(View.GONE);
            holder.buyCount.setVisibility(View.VISIBLE);
        }

        // The same count string feeds the edit area's counter and the plain label, so both modes
        // show the same number.
        holder.count.setText(skuDto.getBuyCount());
        holder.buyCount.setText("x" + skuDto.getBuyCount());
        holder.discountArea.setVisibility(View.GONE);
        holder.price.setVisibility(View.VISIBLE);
        holder.discountMsg.setVisibility(View.GONE);
        holder.description.setText("套餐: " + skuDto.getAttrValueNames());

        // The total is the unit price times the count, rounded away from zero to one decimal:
        // price "12.34" and count "3" give 37.02, shown as 37.1 after the currency symbol. A price
        // that BigDecimal cannot read or a count that is not an int throws here.
        BigDecimal price = new BigDecimal(skuDto.getPrice());
        BigDecimal buyCount = BigDecimal.valueOf(Integer.parseInt(skuDto.getBuyCount()));
        BigDecimal totalPrice = price.multiply(buyCount);
        BigDecimal b = totalPrice.setScale(1, BigDecimal.ROUND_UP);
        holder.price.setText(CommonUtil.getCurrencySymbol() + b.toString());
        ImageLoader.loadImage(skuDto.getPictureUrl(), holder.icon, R.mipmap.product_default_bg, R.mipmap.product_default_bg);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.discount_msg)
        TextView discountMsg;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.buy_count)
        TextView buyCount;
        @BindView(R.id.edit_erea)
        View editErea;
        @BindView(R.id.discount_area)
        View discountArea;
        @BindView(R.id.minus)
        View minus;
        @BindView(R.id.plus)
        View plus;
        @BindView(R.id.iv_checkbox)
        CheckBox ivCheckbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
