/*
 * Lists the SKUs of one order detail, one row each, from the ResultsBean passed in. Count and
 * items both read detailBean.getSkus(), so that list must be non-null. Rows are recycled through a
 * ViewHolder kept in the row's tag, and each bind sets every view it touches so a reused row keeps
 * nothing from its previous item.
 */
package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.calretor.plus.citydelivery.client.model.CarGoDetailBean;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;

public final class CarGoDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Source of every row; the adapter keeps the caller's object exactly as given.
     */
    CarGoDetailBean.ResultsBean detailBean;
    static class ViewHolder
    {
        @BindView(R.id.carGoDetailListImage)
        ImageView carGoDetailListImage;
        @BindView(R.id.carGoDetailListTile)
        TextView carGoDetailListTile;
        @BindView(R.id.carGoDetailListPackage)
        TextView carGoDetailListPackage;
        @BindView(R.id.carGoDetailListPackageData)
        TextView carGoDetailListPackageData;
        @BindView(R.id.carGoDetailListPrice)
        TextView carGoDetailListPrice;
        @BindView(R.id.carGoDetailListCount)
        TextView carGoDetailListCount;
        @BindView(R.id.car_goDetailView)
        View carGoDetailView;
        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    public CarGoDetailAdapter(Context context, CarGoDetailBean.ResultsBean detailBean)
    {
        this.context = context;
        this.detailBean = detailBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        return detailBean.getSkus().size();
    }

    @Override
    public final Object getItem(int position)
    {
        return detailBean.getSkus().get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The row position doubles as the id, so ids stay stable only while the SKU list is
        // unchanged.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated and bound once; a recycled convertView already carries its
        // ViewHolder in the tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.car_go_detail_list_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        CarGoDetailBean.ResultsBean.SkusBean skusBean = (CarGoDetailBean.ResultsBean.SkusBean)getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // The divider is hidden only under the last row: with three SKUs, positions 0 and 1 show
        // it and position 2 hides it. Both branches set it because a recycled row may come from
        // either kind of position.
        if (position == detailBean.getSkus().size() - 1) {
            holder.carGoDetailView.setVisibility(View.GONE);
        }else{
            holder.carGoDetailView.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadImage(skusBean.getPictureUrl(), holder.carGoDetailListImage, R.mipmap.product_default_bg, R.mipmap.product_default_bg);
        // A null name clears the title instead of leaving the text from the recycled row.
        if (skusBean.getSkuName() != null) {
            CommonUtil.setHighlightedText(skusBean.getSkuName(), holder.carGoDetailListTile);
        } else {
            holder.carGoDetailListTile.setText("");
        }
        holder.carGoDetailListPackage.setText("套餐："+skusBean.getAttrs());
        // Price is the currency symbol followed by the raw SKU price, so a price of 12.5 shows as
        // the symbol then 12.5; the count is prefixed with ×.
        holder.carGoDetailListPrice.setText(CommonUtil.getCurrencySymbol() + skusBean.getSkuPrice());
        holder.carGoDetailListCount.setText("×" + String.valueOf(skusBean.getSkuNum()));
        holder.carGoDetailListPackageData.setText(skusBean.getRemark());
        return convertView;
    }
}
