/*
 * Binds a list of ProductDto to catalogue rows built from the cart's row layout, with the
 * cart-only parts hidden. Each row shows the highlighted name, the currency symbol followed by the
 * price range, and the product picture, with product_default_bg passed for both image fallbacks.
 */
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
import com.calretor.plus.citydelivery.client.model.ProductDto;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;

import java.util.List;

/**
 * Product catalogue rows: picture, name and price range. Callers assign items directly, and a
 * null list shows no rows.
 */
public final class ProductListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Assigning this does not refresh the list; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public List<ProductDto> items;

    public ProductListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final Object getItem(int position) {
        // With a null list getCount returns 0, so a list view asks for no rows and this null does
        // not reach the cast in getView.
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when the list changes.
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
            // These are hidden only when a row is first inflated. Recycled rows come from this
            // same adapter, so they keep them hidden.
            convertView.findViewById(R.id.iv_checkbox).setVisibility(View.GONE);
            convertView.findViewById(R.id.edit_erea).setVisibility(View.GONE);
            convertView.findViewById(R.id.buy_count).setVisibility(View.GONE);
            convertView.findViewById(R.id.description).setVisibility(View.GONE);
            convertView.findViewById(R.id.discount_area).setVisibility(View.GONE);
            convertView.findViewById(R.id.discount_msg).setVisibility(View.GONE);
        }
        ProductDto product = (ProductDto) getItem(position);
        CommonUtil.setHighlightedText(product.getProductName(), (TextView) convertView.findViewById(R.id.title));
        ((TextView) convertView.findViewById(R.id.price)).setText(CommonUtil.getCurrencySymbol() + product.getPriceRange());
        ImageLoader.loadImage(product.getPictureUrl(), (ImageView) convertView.findViewById(R.id.icon), R.mipmap.product_default_bg, R.mipmap.product_default_bg);
        return convertView;
    }
}
