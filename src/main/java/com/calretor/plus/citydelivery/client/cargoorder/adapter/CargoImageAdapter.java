package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.calretor.plus.citydelivery.client.model.CarOrderBean;

import java.util.List;

/**
 * 车次订单图片列表
 */
public final class CargoImageAdapter extends RecyclerView.Adapter {

    private List<CarOrderBean.SkusBean> skus;
    Context context;
    /**
     * The order the whole strip belongs to, so a click on any row posts the same order number.
     */
    String orderNo;
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_go_image_item, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        // The listener ignores position, so a recycled view needs no rebinding of its click.
        ItemClickListener l = new ItemClickListener(this);
        view.setOnClickListener(l);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        try {
            if (holder.icon != null) {
                ImageLoader.loadImage(this.skus.get(position).getPictureUrl(), holder.icon, R.mipmap.product_default_bg, R.mipmap.product_default_bg);
                // Shows only the text before the first comma, so "Red,XL" gives "Red". Any
                // exception here, such as null attrs, is caught so one bad item does not stop the
                // list; its title is then left empty.
                holder.title.setText(this.skus.get(position).getAttrs().split(",")[0]);
            }
        } catch (Exception e) {
            holder.title.setText("");
        }
    }

    public CargoImageAdapter(Context ctx, List<CarOrderBean.SkusBean> skus, String orderNo) {
        context = ctx;
        // The list is stored as given, so skus must not be null when getItemCount runs.
        this.skus = skus;
        this.orderNo = orderNo;
    }

    @Override
    public final int getItemCount() {
        return this.skus.size();
    }

    final static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public ImageViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.carGoListImage);
            title = itemView.findViewById(R.id.carGoListTitle);
        }
    }
}
