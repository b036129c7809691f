/*
 * Shows a list of products fetched by a single POST request, and opens ProductDetailActivity with
 * the chosen product's id when a row is tapped. initData inflates the layout, attaches the adapter
 * and sends the request; on success the response list backs both the adapter and the click
 * handler. An empty response or a failed request leads to showEmptyDelayed, which swaps the list
 * for the empty view after a short pause.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ListView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.cargoorder.adapter.ProductListAdapter;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.ProductDto;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Extends PageListActivity, whose emptyView, hideEmpty, setEmptyText and autoLoad members this
 * class uses.
 */
public class ProductListActivity extends PageListActivity {

    /**
     * The last response list, read by the row click handler; it is the same list object the
     * adapter displays.
     */
    List<ProductDto> productList;
    ListView productListView;
    ProductListAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar("货运后市场商城", null, null);
        setEmptyText("暂无商品");
    }

    @Override
    protected void initData() {
        // Clears the inherited autoLoad flag before the layout is set; the one request below is
        // the only load this method starts.
        autoLoad = false;

        setContentView(R.layout.activity_car_go_list);
        productListView = (ListView) findViewById(R.id.listview);

        productAdapter = new ProductListAdapter(this);
        productListView.setAdapter(productAdapter);

        // The Gson TypeToken passed at the end carries the generic type List<ProductDto>, so the
        // response is parsed into that list rather than an untyped one.
        HttpRequest httpRequest = new HttpRequest<>();
        PostData postData = new PostData();
        postData.post();

        httpRequest.send(this,
                "http://shop-api.example/cts//ecommerce/product/open/queryProducts", postData, new ResultCallback<List<ProductDto>>() {
            @Override
            public void onSuccess(List<ProductDto> response) {
                // Stored even when empty, so the click handler's size check always runs against
                // the current response.
                ProductListActivity.this.productList = response;

                if(ListUtil.isListEmpty(response)){
                    showEmptyDelayed();
                }else {
                    // The adapter gets the same list reference as productList, so row positions
                    // and list indexes line up.
                    productAdapter.items = response;
                    productAdapter.notifyDataSetChanged();
                    hideEmpty();
                    if(productListView != null) productListView.setVisibility(View.VISIBLE);
                    // A fresh listener is set on each non-empty response, replacing the previous
                    // one.
                    productListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                            // Row position is used directly as the list index: tapping the third
                            // row gives position 2 and opens productList.get(2). The size check
                            // skips taps whose position lies outside the current list.
                            if(!ListUtil.isListEmpty(productList)&&(position<productList.size())){
                                ProductDto product = productList.get(position);
                                Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
                                intent.putExtra("productId",product.getProductId());
                                startActivity(intent);

                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // Failure shows the empty view and then toasts the server message; errorCode is
                // not used.
                showEmptyDelayed();
                showToast(msg);
            }
        }, new TypeToken<List<ProductDto>>() {
        }.getType());

    }

    /**
     * Swaps the list for the empty view after a 200 ms pause. The timer is created inside
     * runOnUiThread because CountDownTimer needs a looper thread, and this method can be called
     * from the request callback. The 100 ms tick does nothing; only onFinish matters.
     */
    @Override
    protected void showEmptyDelayed() {
        ProductListActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new CountDownTimer(200, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // The emptyView null check avoids a crash when the empty view is absent;
                        // productListView itself is not checked.
                        if(emptyView != null) {
                            productListView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }.start();
            }
        });
    }
}
