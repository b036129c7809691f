/*
 * Looks up the order row's views and writes them into the adapter's ViewHolder, then clears them
 * again on request. The constructor finds each view by resource id inside the inflated row and
 * stores it in the matching package-visible holder field. The class implements ButterKnife's
 * Unbinder, so the object made at bind time can release the holder's view references later. unbind
 * may run only once per binding, because the second call finds the target already cleared and
 * throws.
 */
package com.calretor.plus.citydelivery.client.orderManagement.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class OrderCommonAdapter$ViewHolder_ViewBinding<T extends OrderCommonAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. It is kept so unbind can null its fields, and it is itself nulled
   * afterwards to mark the bindings as gone.
   */
  protected T target;

  /**
   * Every lookup is required. If the row layout lacks an id, or the view is not the requested
   * class, binding fails with an exception that carries the quoted field description. The head and
   * line views use the untyped lookup because their holder fields are declared as plain View.
   */
  public OrderCommonAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.head = Utils.findRequiredView(source, R.id.head, "field 'head'");
    target.orderItemImg = Utils.findRequiredViewAsType(source, R.id.orderItemImg, "field 'orderItemImg'", ImageView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.orderLocation = Utils.findRequiredViewAsType(source, R.id.orderLocation, "field 'orderLocation'", TextView.class);
    target.orderConsignorName = Utils.findRequiredViewAsType(source, R.id.orderConsignorName, "field 'orderConsignorName'", TextView.class);
    target.orderConsigneeLocation = Utils.findRequiredViewAsType(source, R.id.orderConsigneeLocation, "field 'orderConsigneeLocation'", TextView.class);
    target.orderConsigneeName = Utils.findRequiredViewAsType(source, R.id.orderConsigneeName, "field 'orderConsigneeName'", TextView.class);
    target.orderTobeHandleLeftLine = Utils.findRequiredView(source, R.id.orderTobeHandleLeftLine, "field 'orderTobeHandleLeftLine'");
    target.orderTobeHandleTxt = Utils.findRequiredViewAsType(source, R.id.orderTobeHandleTxt, "field 'orderTobeHandleTxt'", TextView.class);
    target.orderTobeHandleRightLine = Utils.findRequiredView(source, R.id.orderTobeHandleRightLine, "field 'orderTobeHandleRightLine'");
    target.orderEstimateName = Utils.findRequiredViewAsType(source, R.id.orderEstimateName, "field 'orderEstimateName'", TextView.class);
    target.orderEstimateLine = Utils.findRequiredView(source, R.id.orderEstimateLine, "field 'orderEstimateLine'");
    target.orderreceiptIsNo = Utils.findRequiredViewAsType(source, R.id.orderreceiptIsNo, "field 'orderreceiptIsNo'", TextView.class);
    target.orderCancelTag = Utils.findRequiredViewAsType(source, R.id.orderCancelTag, "field 'orderCancelTag'", TextView.class);
    target.orderCommonLinearlayout = Utils.findRequiredViewAsType(source, R.id.orderCommonLinearlayout, "field 'orderCommonLinearlayout'", LinearLayout.class);
    target.orderTobeHandleLeftPoint = Utils.findRequiredViewAsType(source, R.id.orderTobeHandleLeftPoint, "field 'orderTobeHandleLeftPoint'", ImageView.class);
    target.orderTobeHandleRightPoint = Utils.findRequiredViewAsType(source, R.id.orderTobeHandleRightPoint, "field 'orderTobeHandleRightPoint'", ImageView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind, or one after the holder was released, stops here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.head = null;
    target.orderItemImg = null;
    target.orderNum = null;
    target.orderTime = null;
    target.orderLocation = null;
    target.orderConsignorName = null;
    target.orderConsigneeLocation = null;
    target.orderConsigneeName = null;
    target.orderTobeHandleLeftLine = null;
    target.orderTobeHandleTxt = null;
    target.orderTobeHandleRightLine = null;
    target.orderEstimateName = null;
    target.orderEstimateLine = null;
    target.orderreceiptIsNo = null;
    target.orderCancelTag = null;
    target.orderCommonLinearlayout = null;
    target.orderTobeHandleLeftPoint = null;
    target.orderTobeHandleRightPoint = null;

    // Clearing the reference only after every field is nulled means any later call hits the guard
    // above.
    this.target = null;
  }
}
