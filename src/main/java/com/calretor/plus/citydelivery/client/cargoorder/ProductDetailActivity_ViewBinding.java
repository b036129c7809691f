/*
 * Binds the product detail screen's views from an inflated layout into the fields of a
 * ProductDetailActivity and routes its clicks to that activity, using the Butter Knife library.
 * The constructor looks up every view by id, casts it to its field's type and installs click
 * listeners, keeping each clicked view in a private field. unbind() later clears the activity's
 * fields, detaches those listeners and drops the target, so the binding must be created once per
 * layout and unbound at most once.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.pullfresh.HomeScrollView;
import com.calretor.plus.citydelivery.client.widget.NumImageView;
import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Holds the binding between one ProductDetailActivity (or subclass) and its view tree; the type
 * parameter lets the same binder serve subclasses without casts.
 */
public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; unbind() uses a null value as its sign that
   * bindings were already cleared.
   */
  protected T target;

  /**
   * The ten private view fields keep a reference to each view that got a click listener, because
   * unbind() needs them to detach the listeners after the activity's own fields are nulled; the
   * dial view has no activity field, so viewDial is its only handle.
   */
  private View viewGraphicDetail;

  private View viewShppingcatAdd;

  private View viewOrderNow;

  private View viewClickLeft;

  private View viewClickLeft2;

  private View viewClickCart;

  private View viewCartCount2;

  private View viewProductPart;

  private View viewDetailPart;

  private View viewDial;

  /**
   * Every lookup is "required": Butter Knife's findRequiredView throws if the id is missing from
   * source, and castView throws if the view has another type. The quoted description only feeds
   * that error message. So a layout lacking any of these ids fails here, not later with a null
   * field.
   */
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same four steps: find the view, cast it into the activity
    // field, remember it for unbind(), then attach the listener.
    view = Utils.findRequiredView(source, R.id.GraphicDetail, "field 'GraphicDetail' and method 'onViewClicked'");
    target.GraphicDetail = Utils.castView(view, R.id.GraphicDetail, "field 'GraphicDetail'", LinearLayout.class);
    viewGraphicDetail = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its instances
    // and re-enables it on the next main-thread post. A second tap on any of these views before
    // then is dropped, which guards against double submissions such as ordering twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven clickable views call the same onViewClicked, so that method has to tell them
        // apart by v.getId(); adding a clickable view here means adding a branch there.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shppingcat_add, "field 'shppingcatAdd' and method 'onViewClicked'");
    target.shppingcatAdd = Utils.castView(view, R.id.shppingcat_add, "field 'shppingcatAdd'", TextView.class);
    viewShppingcatAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_now, "field 'orderNow' and method 'onViewClicked'");
    target.orderNow = Utils.castView(view, R.id.order_now, "field 'orderNow'", TextView.class);
    viewOrderNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_left, "field 'clickLeft' and method 'onViewClicked'");
    target.clickLeft = Utils.castView(view, R.id.click_left, "field 'clickLeft'", LinearLayout.class);
    viewClickLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_left_2, "field 'clickLeft2' and method 'onViewClicked'");
    target.clickLeft2 = Utils.castView(view, R.id.click_left_2, "field 'clickLeft2'", ImageView.class);
    viewClickLeft2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for display only, with no listener, unlike cartCount2, which is also clickable.
    target.cartCount1 = Utils.findRequiredViewAsType(source, R.id.cart_count_1, "field 'cartCount1'", NumImageView.class);
    view = Utils.findRequiredView(source, R.id.click_cart, "field 'clickCart' and method 'onViewClicked'");
    target.clickCart = Utils.castView(view, R.id.click_cart, "field 'clickCart'", LinearLayout.class);
    viewClickCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleArea1 = Utils.findRequiredViewAsType(source, R.id.title_area_1, "field 'titleArea1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cart_count_2, "field 'cartCount2' and method 'onViewClicked'");
    target.cartCount2 = Utils.castView(view, R.id.cart_count_2, "field 'cartCount2'", NumImageView.class);
    viewCartCount2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.product_part, "field 'productPart' and method 'onViewClicked'");
    target.productPart = Utils.castView(view, R.id.product_part, "field 'productPart'", TextView.class);
    viewProductPart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_part, "field 'detailPart' and method 'onViewClicked'");
    target.detailPart = Utils.castView(view, R.id.detail_part, "field 'detailPart'", TextView.class);
    viewDetailPart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as plain View with no cast, so the activity field can be any View type; anchor1 and
    // anchor2 below work the same way.
    target.titleArea2 = Utils.findRequiredView(source, R.id.title_area_2, "field 'titleArea2'");
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", HomeScrollView.class);
    target.myConvenientBanner = Utils.findRequiredViewAsType(source, R.id.myConvenientBanner, "field 'myConvenientBanner'", ConvenientBanner.class);
    target.pictureMsg = Utils.findRequiredViewAsType(source, R.id.picture_msg, "field 'pictureMsg'", TextView.class);
    target.serviceSupport = Utils.findRequiredViewAsType(source, R.id.serviceSupport, "field 'serviceSupport'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.discountMsg = Utils.findRequiredViewAsType(source, R.id.discount_msg, "field 'discountMsg'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.attriGroup = Utils.findRequiredViewAsType(source, R.id.attri_group, "field 'attriGroup'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.anchor1 = Utils.findRequiredView(source, R.id.anchor1, "field 'anchor1'");
    target.anchor2 = Utils.findRequiredView(source, R.id.anchor2, "field 'anchor2'");
    // The field name does not match the layout id: buyCount is looked up as R.id.count.
    target.buyCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'buyCount'", TextView.class);
    // Only a listener is bound here, with no activity field, so the error text names just the
    // method.
    view = Utils.findRequiredView(source, R.id.dial, "method 'onViewClicked'");
    viewDial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call it once, when the activity's views are torn down; afterwards neither this binder nor the
   * activity holds the views or the listeners.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target was nulled on the first, so callers must not unbind
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set so the activity no longer refers to the old view tree;
    // any later use of these fields in the activity will hit null.
    target.GraphicDetail = null;
    target.shppingcatAdd = null;
    target.orderNow = null;
    target.clickLeft = null;
    target.clickLeft2 = null;
    target.cartCount1 = null;
    target.clickCart = null;
    target.titleArea1 = null;
    target.cartCount2 = null;
    target.icon = null;
    target.productPart = null;
    target.detailPart = null;
    target.titleArea2 = null;
    target.scrollview = null;
    target.myConvenientBanner = null;
    target.pictureMsg = null;
    target.serviceSupport = null;
    target.price = null;
    target.discountMsg = null;
    target.title = null;
    target.description = null;
    target.attriGroup = null;
    target.webview = null;
    target.anchor1 = null;
    target.anchor2 = null;
    target.buyCount = null;

    // Listeners are removed through the saved views, not the activity fields, which are already
    // null at this point.
    viewGraphicDetail.setOnClickListener(null);
    viewGraphicDetail = null;
    viewShppingcatAdd.setOnClickListener(null);
    viewShppingcatAdd = null;
    viewOrderNow.setOnClickListener(null);
    viewOrderNow = null;
    viewClickLeft.setOnClickListener(null);
    viewClickLeft = null;
    viewClickLeft2.setOnClickListener(null);
    viewClickLeft2 = null;
    viewClickCart.setOnClickListener(null);
    viewClickCart = null;
    viewCartCount2.setOnClickListener(null);
    viewCartCount2 = null;
    viewProductPart.setOnClickListener(null);
    viewProductPart = null;
    viewDetailPart.setOnClickListener(null);
    viewDetailPart = null;
    viewDial.setOnClickListener(null);
    viewDial = null;

    // Clearing target last makes any later unbind() fail the check above.
    this.target = null;
  }
}
