/*
 * Binds each CarOrderBean in the order list to a row: order number, status label and colour, item
 * count, total and paid amounts, and either a single-item block or a horizontal strip of item
 * images. Rows are recycled through a ViewHolder kept in the row tag, so each branch sets the
 * visibility of both alternatives and switches the strike-through flag on or off explicitly. A tap
 * anywhere on the row hands the order number to orderClickListener, which CarGoCommonFragment sets
 * to open the detail screen.
 */
package com.calretor.plus.citydelivery.client.cargoorder.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.BaseListAdapter;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.calretor.plus.citydelivery.client.model.CarOrderBean;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.widget.MyRecycleView;

public final class CarOrderCommonAdapter extends BaseListAdapter<CarOrderBean> {
    private Context context;
    private LayoutInflater inflater;

    public interface OnOrderClickListener { void onOrderClick(String orderNo); }
    /**
     * Optional; while it is null, row taps do nothing.
     */
    public OnOrderClickListener orderClickListener;
    /**
     * Each multi-item row binding replaces these with fresh instances, so they point at whatever
     * was made for the last such row bound.
     */
    CargoImageAdapter orderSkuAdapter;
    LinearLayoutManager layoutManager;

    public CarOrderCommonAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    static class ViewHolder
    {
        @BindView(R.id.carOrderMuliti_num)
        TextView carOrderMulitiNum;
        @BindView(R.id.car_orderMulitiIsHandle)
        TextView carOrderMulitiIsHandle;
        @BindView(R.id.carOrderMulitiRelativeLayout)
        RelativeLayout carOrderMulitiRelativeLayout;
        @BindView(R.id.carOrderImage)
        ImageView carOrderImage;
        @BindView(R.id.carOrderTitle)
        TextView carOrderTitle;
        @BindView(R.id.carOrderPackage)
        TextView carOrderPackage;
        @BindView(R.id.carOrderPackageData)
        TextView carOrderPackageData;
        @BindView(R.id.carOrderPrice)
        TextView carOrderPrice;
        @BindView(R.id.carOrderAmount)
        TextView carOrderAmount;
        @BindView(R.id.car_orderMulitiSimple)
        RelativeLayout carOrderMulitiSimple;
        @BindView(R.id.car_orderMulitiMore)
        MyRecycleView carOrderMulitiMore;
        @BindView(R.id.MyHorizontalListViewLinearLayout)
        LinearLayout MyHorizontalListViewLinearLayout;
        @BindView(R.id.car_orderMulitiAmount)
        TextView carOrderMulitiAmount;
        @BindView(R.id.car_orderMulitiPrice)
        TextView carOrderMulitiPrice;
        @BindView(R.id.car_orderMulitiRealPrice)
        TextView carOrderMulitiRealPrice;
        @BindView(R.id.dashLine)
        RelativeLayout dashLine;
        @BindView(R.id.carGoRootLinearlayout)
        LinearLayout carGoRootLinearlayout;
        @BindView(R.id.dashLine3)
        View dashLine3;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.car_go_oreder_muliti_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final CarOrderBean item = (CarOrderBean) getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();

        holder.carOrderMulitiNum.setText("订单编号：" + item.getOrderNo());
        // Only codes 210, 220, 230 and 240 set a label and colour; any other code leaves the
        // status view untouched by this switch.
        switch (item.getOrderStatus()){
            case 210:
                holder.carOrderMulitiIsHandle.setText("待支付");
                holder.carOrderMulitiIsHandle.setTextColor(context.getResources().getColor(R.color.order_now));
                break;
            case 220:
                holder.carOrderMulitiIsHandle.setText("已支付");
                holder.carOrderMulitiIsHandle.setTextColor(context.getResources().getColor(R.color.orderTobeTreated));
                break;
            case 230:
                holder.carOrderMulitiIsHandle.setText("已完成");
                holder.carOrderMulitiIsHandle.setTextColor(context.getResources().getColor(R.color.orderCompleted));
                break;
            case 240:
                holder.carOrderMulitiIsHandle.setText("已取消");
                holder.carOrderMulitiIsHandle.setTextColor(context.getResources().getColor(R.color.orderCancel));
                break;
        }
        // Counts SKU entries, not units: two entries with quantities 3 and 1 show as 2.
        holder.carOrderMulitiAmount.setText("共"+item.getSkus().size()+"件商品");
        holder.carOrderMulitiPrice.setText("合计:  "+ CommonUtil.getCurrencySymbol()+item.getTotalPrice());

        // A paid price counts as missing when it is null, empty per StringUtil.isEmpty, or the
        // text "null" in any case with surrounding spaces, such as " NULL ". The null test comes
        // first because the later checks call methods on the string.
        if( (item.getTotalPaymentPrice()==null) || "null".equals(item.getTotalPaymentPrice().trim().toLowerCase()) ||StringUtil.isEmpty(item.getTotalPaymentPrice())){
            holder.carOrderMulitiRealPrice.setVisibility(View.GONE);
            // 复用的行去掉删除线
            Paint pricePaint = holder.carOrderMulitiPrice.getPaint();
            // AND-ing with the inverted flag removes only the strike-through bit and leaves the
            // paint's other flags as they were.
            pricePaint.setFlags(pricePaint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            // With a paid price, the total is struck through and the paid amount is shown next to
            // it; the flag is OR-ed in so other paint flags stay set.
            holder.carOrderMulitiRealPrice.setVisibility(View.VISIBLE);
            holder.carOrderMulitiRealPrice.setText("实付款:  "+ CommonUtil.getCurrencySymbol()+  item.getTotalPaymentPrice());
            //添加删除线
            holder.carOrderMulitiPrice.getPaint().setFlags(holder.carOrderMulitiPrice.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG );
        }
        // Exactly one SKU shows the text block; zero or several SKUs go to the image strip, which
        // for zero receives an empty list.
        if (item.getSkus().size() ==1 ){
            final CarOrderBean.SkusBean skusBean = item.getSkus().get(0);
            holder.carOrderMulitiSimple.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the strip's space in the layout.
            holder.MyHorizontalListViewLinearLayout.setVisibility(View.INVISIBLE);

            ImageLoader.loadImage(skusBean.getPictureUrl(), holder.carOrderImage, R.mipmap.product_default_bg, R.mipmap.product_default_bg);
            holder.carOrderPackage.setText("套餐："+skusBean.getAttrs());
            holder.carOrderPrice.setText(CommonUtil.getCurrencySymbol() + skusBean.getSkuPrice());
            holder.carOrderAmount.setText("×" + skusBean.getSkuNum());
            holder.dashLine3.setVisibility(View.VISIBLE);
            CommonUtil.setHighlightedText(skusBean.getSkuName(), holder.carOrderTitle);
            holder.carOrderPackageData.setText(skusBean.getRemark());
        }else {
            holder.carOrderMulitiSimple.setVisibility(View.INVISIBLE);
            holder.MyHorizontalListViewLinearLayout.setVisibility(View.VISIBLE);

            // A new horizontal layout manager and CargoImageAdapter are made on each bind because
            // a RecyclerView cannot share a layout manager; the adapter receives the SKU list and
            // the order number.
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.carOrderMulitiMore.setLayoutManager(layoutManager);
            orderSkuAdapter = new CargoImageAdapter(context,item.getSkus(),item.getOrderNo());
            holder.carOrderMulitiMore.setAdapter(orderSkuAdapter);
            holder.carOrderMulitiMore.setTag(item.getOrderNo());// 为每个i子视图绑定唯一编号
            holder.carOrderMulitiMore.requestDisallowInterceptTouchEvent(false);
            holder.dashLine3.setVisibility(View.GONE);
        }
        holder.carGoRootLinearlayout.requestDisallowInterceptTouchEvent(true);// 请求父控件不允许拦截事件
        // A new listener is set on every bind, so a recycled row reports the order it now shows,
        // captured through the final item.
        holder.carGoRootLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v)
            {
                if (orderClickListener != null)
                {
                    orderClickListener.onOrderClick(item.getOrderNo());
                }
            }
        });
        return convertView;
    }

}
