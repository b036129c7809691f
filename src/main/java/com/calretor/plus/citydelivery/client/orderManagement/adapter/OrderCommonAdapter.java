/*
 * Renders a list of OrderBean orders as rows of an Android list view. getView inflates
 * order_common_item only when it has no row to recycle, caches a ViewHolder in the row's tag, then
 * fills the holder's views from the order at that position. The order status picks the status
 * label, the colours of the lines and points, and whether the cancel tag shows. The receipt type
 * picks the receipt text. Taps on the row body and on the cancel tag go to the public listener
 * fields, which callers set after construction and may leave null.
 */
package com.calretor.plus.citydelivery.client.orderManagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.BaseListAdapter;
import com.calretor.plus.citydelivery.client.model.OrderBean;

/**
 * 描述：订单组件的adapter====可用于全部,已完成，已取消，处理中，待处理的订单，
 *
 */

public final class OrderCommonAdapter extends BaseListAdapter<OrderBean> {

    /**
     * Built once from the constructor's context and reused for every inflate in getView.
     */
    private LayoutInflater inflater;
    private  int status;//订单组件可以复用的
    private Context context;


    /**
     * The context is kept because getView reads strings, drawables and colours through its
     * resources on every call.
     */
    public OrderCommonAdapter(Context context,int status){
        this.context=context;
        this.status=status;
        inflater= LayoutInflater.from(context);

    }

    /**
     * 点击Item监听
     *
     */
    public interface ItemClickListener{
        /**
         * Receives the order shown in the tapped row at the time the row was last bound.
         */
        void onItemClick(OrderBean orderBean);
    }

    /**
     * These fields are checked for null at click time, not at bind time, so assigning or replacing
     * one takes effect on the next tap without refreshing the list.
     */
    public  ItemClickListener itemClickListener;//Item点击事件
    public  CancelClickListener cancelClickListener;//取消的点击事件,监听的时候要注意type类型



    /**
     * Fired only from the cancel tag, which getView shows just for status 1 orders.
     */
    public interface CancelClickListener{
       void onCancelClick(OrderBean orderBean);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
     // A null convertView means nothing is recycled. Otherwise the cached holder is reused, so
     // each view state below must be set on every call, or a recycled row keeps the previous
     // order's values.
     if (convertView==null){
         convertView = inflater.inflate(R.layout.order_common_item, null);
         convertView.setTag(new ViewHolder(convertView));
     }

      final OrderBean item=(OrderBean) getItem(position);

       final ViewHolder holder= (ViewHolder) convertView.getTag();

        // Both branches are needed: a recycled view that showed position 0 would otherwise keep
        // its header visible at a later position.
        if (position==0){
            //如果第一个，则第一条线（分组的线）可见，否则第一条线隐藏
         holder.head.setVisibility(View.VISIBLE);
        }else {
            holder.head.setVisibility(View.GONE);
        }


        // A status outside 1 to 4 matches no case, so the label, colours, icons and cancel tag
        // keep whatever this row view last showed, or the layout defaults for a fresh view.
        switch (item.getStatus()){//订单状态 1待处理 2进行中 3已完成 4已取消
            case 1:
                holder.orderTobeHandleTxt.setText(R.string.orderTobeTreated);
                holder.orderTobeHandleTxt.setBackground(context.getResources().getDrawable(R.drawable.ordershapetobetreated));
                holder.orderTobeHandleLeftLine.setBackgroundColor(context.getResources().getColor(R.color.orderAll));
                holder.orderTobeHandleRightLine.setBackground(context.getResources().getDrawable(R.color.orderAll));
                holder.orderTobeHandleLeftPoint.setBackground(context.getResources().getDrawable(R.mipmap.point_all));
                holder.orderTobeHandleRightPoint.setBackground(context.getResources().getDrawable(R.mipmap.point_all));
                //取消的标签
                holder. orderCancelTag.setVisibility(View.VISIBLE);
                // A new listener is set on every bind and replaces the old one, so the tap reports
                // the order now in the row. The final item captured here is that order.
                holder.orderCancelTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelClickListener!=null){
                            cancelClickListener.onCancelClick(item);
                        }
                    }
                });
                break;
            case 2:
                holder.orderTobeHandleTxt.setText(R.string.orderInHand);
                holder.orderTobeHandleTxt.setBackground(context.getResources().getDrawable(R.drawable.ordershapehandle));
                holder.orderTobeHandleLeftLine.setBackground(context.getResources().getDrawable(R.color.orderInHand));
                holder.orderTobeHandleRightLine.setBackground(context.getResources().getDrawable(R.color.orderInHand));
                holder.orderTobeHandleLeftPoint.setBackground(context.getResources().getDrawable(R.mipmap.point_in));
                holder.orderTobeHandleRightPoint.setBackground(context.getResources().getDrawable(R.mipmap.point_in));

                // INVISIBLE keeps the tag's space in the layout, so the rest of the row is placed
                // the same way as in a status 1 row.
                holder. orderCancelTag.setVisibility(View.INVISIBLE);

                break;
            case 4:
                holder.orderTobeHandleTxt.setText(R.string.orderCancel);
                holder.orderTobeHandleTxt.setBackground(context.getResources().getDrawable(R.drawable.ordershapecancel));
                holder.orderTobeHandleLeftLine.setBackground(context.getResources().getDrawable(R.color.orderCancel));
                holder.orderTobeHandleRightLine.setBackground(context.getResources().getDrawable(R.color.orderCancel));
                holder.orderTobeHandleLeftPoint.setBackground(context.getResources().getDrawable(R.mipmap.point_cancel));
                holder.orderTobeHandleRightPoint.setBackground(context.getResources().getDrawable(R.mipmap.point_cancel));

                holder. orderCancelTag.setVisibility(View.INVISIBLE);

                break;
            case 3:
                holder.orderTobeHandleTxt.setText(R.string.orderCompleted);
                holder.orderTobeHandleTxt.setBackground(context.getResources().getDrawable(R.drawable.ordershapecompleted));
                holder.orderTobeHandleLeftLine.setBackground(context.getResources().getDrawable(R.color.orderCompleted));
                holder.orderTobeHandleRightLine.setBackground(context.getResources().getDrawable(R.color.orderCompleted));
                holder.orderTobeHandleLeftPoint.setBackground(context.getResources().getDrawable(R.mipmap.point_complete));
                holder.orderTobeHandleRightPoint.setBackground(context.getResources().getDrawable(R.mipmap.point_complete));

                holder. orderCancelTag.setVisibility(View.INVISIBLE);
                break;

        }

        //item点击事件
        holder.orderCommonLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(item);
                }
            }
        });



        holder.orderNum.setText(item.getOrderNo());
        holder.orderTime.setText(item.getCreateTime());
        // The price is appended to a fixed prefix, e.g. a value that prints as 12.5 shows as 预估:￥
        // 12.5.
        holder.orderEstimateName.setText("预估:￥ "+String.valueOf(item.getEstimatedPrice()));
        holder.orderConsignorName.setText(item.getDeliveryName());
        // Province, city and district are joined with no separator between them; the receiver line
        // below is built the same way.
        holder.orderLocation.setText(item.getDeliveryProvince() +item.getDeliveryCity() +item.getDeliveryDistrict());
        holder.orderConsigneeName.setText(item.getReceiveName());
        holder.orderConsigneeLocation.setText(item.getReceiveProvince()+item.getReceiveCity()+item.getReceiveDistrict());

        // Any type other than 1 to 4, including 0, falls to the default and shows the same text as
        // type 2.
        switch (item.getReceiptType()){
            //回单类型 1电子回单 2无需回单 3正本回单 4快递回单
            case 1:
                holder. orderreceiptIsNo.setText("电子回单");
                break;

            case 2:
                holder.orderreceiptIsNo.setText("无需回单");
                break;
            case 3:
                holder.orderreceiptIsNo.setText("正本回单");
                break;
            case 4:
                holder. orderreceiptIsNo.setText("快递回单");
                break;
            default:
                holder.orderreceiptIsNo.setText("无需回单");
                break;

        }

        // When a row was recycled, this is the same view that was passed in, now refilled.
        return convertView;
    }


    /**
     * The fields are package-visible so the binding class can assign and clear them directly.
     */
    class ViewHolder {

        @BindView(R.id.head)
        View head;
        @BindView(R.id.orderItemImg)
        ImageView orderItemImg;
        @BindView(R.id.orderNum)
        TextView orderNum;
        @BindView(R.id.orderTime)
        TextView orderTime;
        @BindView(R.id.orderLocation)
        TextView orderLocation;
        @BindView(R.id.orderConsignorName)
        TextView orderConsignorName;
        @BindView(R.id.orderConsigneeLocation)
        TextView orderConsigneeLocation;
        @BindView(R.id.orderConsigneeName)
        TextView orderConsigneeName;
        @BindView(R.id.orderTobeHandleLeftLine)
        View orderTobeHandleLeftLine;
        @BindView(R.id.orderTobeHandleTxt)
        TextView orderTobeHandleTxt;
        @BindView(R.id.orderTobeHandleRightLine)
        View orderTobeHandleRightLine;
        @BindView(R.id.orderEstimateName)
        TextView orderEstimateName;
        @BindView(R.id.orderEstimateLine)
        View orderEstimateLine;
        @BindView(R.id.orderreceiptIsNo)
        TextView orderreceiptIsNo;
        @BindView(R.id.orderCancelTag)
        TextView orderCancelTag;//取消标签
        @BindView(R.id.orderCommonLinearlayout)
        LinearLayout orderCommonLinearlayout;
        @BindView(R.id.orderTobeHandleLeftPoint)
        ImageView orderTobeHandleLeftPoint;
        @BindView(R.id.orderTobeHandleRightPoint)
        ImageView orderTobeHandleRightPoint;

        /**
         * Binds all annotated views as soon as the row is inflated, so the holder is complete
         * before getView first reads it.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
