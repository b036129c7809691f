package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Rows of the items being bought: picture, name, spec, line price and "xN". Callers assign items
 * directly, and a null list shows no rows.
 */
public final class OrderNowListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    public List<ProductDetailSkuDto> items;

    public OrderNowListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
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
            convertView.findViewById(R.id.iv_checkbox).setVisibility(View.GONE);
            convertView.findViewById(R.id.edit_erea).setVisibility(View.GONE);
            convertView.findViewById(R.id.discount_area).setVisibility(View.GONE);
            convertView.findViewById(R.id.discount_msg).setVisibility(View.GONE);
        }
        ProductDetailSkuDto skuDto = (ProductDetailSkuDto) getItem(position);
        CommonUtil.setHighlightedText(skuDto.getSkuName(), (TextView) convertView.findViewById(R.id.title));
        ((TextView) convertView.findViewById(R.id.description)).setText("套餐: " + skuDto.getAttrValueNames());
        ((TextView) convertView.findViewById(R.id.buy_count)).setText("x" + skuDto.getBuyCount());
        float totalPrice = Float.parseFloat(skuDto.getPrice()) * Integer.parseInt(skuDto.getBuyCount());
        BigDecimal b = new BigDecimal(String.valueOf(totalPrice)).setScale(1, BigDecimal.ROUND_UP);
        ((TextView) convertView.findViewById(R.id.price)).setText(CommonUtil.getCurrencySymbol() + b.toString());
        ImageLoader.loadImage(skuDto.getPictureUrl(), (ImageView) convertView.findViewById(R.id.icon), R.mipmap.product_default_bg, R.mipmap.product_default_bg);
        return convertView;
    }
}
