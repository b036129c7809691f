/*
 * Runs the delivery client's home screen. It tracks the device location, shows a banner carousel
 * and, for a logged-in user, the first few status entries of their latest order. onViewCreated
 * finds the views, chooses the logged-in or logged-out layout through updateLoginUI and starts the
 * banner and order-history requests; the pull-to-refresh scroll view calls refresh, which cancels
 * them and sends them again. EventBus events for login, logout, new orders, GPS and notices re-run
 * parts of this flow while the view exists. The static transportList carries the last order rows
 * from loadOrderHistory, which fills it, to updateLoginUI, which reads its size.
 */
package com.calretor.plus.citydelivery.client;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calretor.plus.citydelivery.client.base.PullListFragment;
import com.calretor.plus.citydelivery.client.base.UrlConstants;
import com.calretor.plus.citydelivery.client.base.WebViewActivity;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.cargoorder.ProductListActivity;
import com.calretor.plus.citydelivery.client.login.LoginActivity;
import com.calretor.plus.citydelivery.client.model.BannerDto;
import com.calretor.plus.citydelivery.client.model.OrderHistoryDto;
import com.calretor.plus.citydelivery.client.model.OrdertrajectoryBean;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.SerialTransportPost;
import com.calretor.plus.citydelivery.client.model.TransportSendItemDto;
import com.calretor.plus.citydelivery.client.model.VersionUpdateDto;
import com.calretor.plus.citydelivery.client.orderManagement.NewOrderActivity;
import com.calretor.plus.citydelivery.client.orderManagement.SearchOrderActivity;
import com.calretor.plus.citydelivery.client.pullfresh.HomeScrollView;
import com.calretor.plus.citydelivery.client.utils.BannerUtils;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.GpsUtil;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.NetworkStatusUtil;
import com.calretor.plus.citydelivery.client.utils.PermissionUtils;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.calretor.plus.citydelivery.client.widget.AutoTextView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HomeFragment extends PullListFragment implements AMapLocationListener {
    /**
     * Static, so one list is shared by every instance and outlives a destroyed view.
     * loadOrderHistory replaces it with the server rows, and updateLoginUI picks its layout by
     * whether the list is empty.
     */
    public static List<TransportSendItemDto> transportList = new ArrayList<>();
    ViewGroup transportLayout;
    RelativeLayout searchLayout;
    LinearLayout unloginLayout;
    Unbinder unbinder;
    LinearLayout loginLayout;
    ConvenientBanner banner;
    TextView unloginButton;
    /**
     * Set by HomeFragment_ViewBinding when onCreateView binds the view, and set back to null by
     * unbind in onDestroyView.
     */
    @BindView(R.id.home_new_transport)
    TextView homeNewTransport;
    HomeScrollView scrollView;
    /**
     * Created by startLocation and destroyed in onDestroyView; at most one client runs at a time
     * because startLocation destroys the previous one before making a new one.
     */
    private AMapLocationClient locationClient;
    View cubicContainer;
    /**
     * Last successful order-history reply, kept so onViewClicked can pass it to NewOrderActivity;
     * it stays null until a loadOrderHistory request succeeds.
     */
    OrdertrajectoryBean orderTrajectory;
    LinearLayout homeTransportContainer;
    View scanButton;
    @BindView(R.id.shouye_locationName)
    TextView shouyeLocationName;
    private AMapLocationClientOption locationOption = null;

    /**
     * Returns a fragment with an empty argument Bundle; this class reads no arguments back.
     */
    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each call destroys the previous client, then builds a new client and option and starts
     * updates, with this fragment as the listener.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getContext());
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 2000 ms between fixes; every fix calls onLocationChanged, which rewrites the stored
        // coordinates and the city label.
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 marks a successful fix; a null or failed fix leaves the stored
        // coordinates and the city label unchanged. Coordinates are stored as decimal strings, so
        // a latitude of 31.23 is saved as "31.23".
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                PreferenceUtils.putString(getContext(), "mLatitude", String.valueOf(amapLocation.getLatitude()));
                PreferenceUtils.putString(getContext(), "mLongitude", String.valueOf(amapLocation.getLongitude()));
                shouyeLocationName.setText(amapLocation.getCity());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root element's layout parameters; the bind call
        // right after fills homeNewTransport and shouyeLocationName and attaches the click
        // handlers.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        CommonUtil.reportOperationStatistics("10");
        // Location starts on every view creation without a permission check here; a later location
        // grant restarts it through permissionCallback.
        startLocation();
        // Handles the results of the permission requests made in onShortcutClicked and
        // onLocationOrProductClicked. Each branch acts only if ContextCompat.checkSelfPermission
        // for the matching permission gives PERMISSION_GRANTED.
        permissionCallback = new PermissionCallback() {
            @Override
            public void onPermissionResult(int requestCode) {
                if (requestCode == PermissionUtils.locationPermissionCode && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Without GPS the user only gets a warning toast; location is started either
                    // way.
                    if (!GpsUtil.isGpsEnabled(getActivity())) {//未开启定位服务
                        showToast("请打开位置信息");
                    }
                    startLocation();
                } else if (requestCode == PermissionUtils.storagePermissionCode && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(getContext(), CaptureActivity.class));
                }
            }
        };
        return view;
    }

    private void loadBanners(){
        final HttpRequest<List<BannerDto>> request = new HttpRequest<>();
        // Registered through addRequest before sending. The failure handler below resends this
        // same object, so it must stay final to be reachable from the callback.
        request.showLoading = false;
        addRequest(request);
        PostData postData = new PostData();
        postData.post();
        request.send(getActivity(), "https://cts.example/cts//op/open/picture/getNewPictureUrlList", postData, new ResultCallback<List<BannerDto>>() {
            @Override
            public void onSuccess(final List<BannerDto> list) {
                // URLs are added in list order, so banner position i matches list index i, which
                // the click listener relies on to look up the jump URL. An empty list gives an
                // empty urlList.
                ArrayList<String> urlList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    BannerDto dto = list.get(i);
                    urlList.add(dto.getDownloadUrl());
                }

                BannerUtils.setupBanner(banner, urlList);

                banner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A slide with an empty jump URL does nothing on tap; otherwise the URL
                        // opens in WebViewActivity with a placeholder title.
                        String url = list.get(position).getJumpUrl();
                        if (!StringUtil.isEmpty(url)) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "加载中...");
                            startActivity(intent);

                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                // Shows the server message, then resends the same request through requestManager
                // when one exists, so a failed banner load is retried rather than left empty.
                showToast(msg);
                if (requestManager != null) {
                    requestManager.sendRequest(request);
                }
            }
        }, new TypeToken<List<BannerDto>>() {
        }.getType());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A request count of 1 is used when logged out and 2 when logged in. refresh repeats this
        // choice.
        if (!UserPrefs.isLoggedIn()) {
            setRequestCount(1);
        } else {
            setRequestCount(2);
        }
        // Pairs with unregister in onDestroyView, so the @Subscriber methods below only receive
        // events while the views exist.
        EventBus.getDefault().register(this);
        transportLayout = (ViewGroup) view.findViewById(R.id.shouye_transport_linearlayout);
        unloginLayout = (LinearLayout) view.findViewById(R.id.shouye_unlogin_linearlayout);
        loginLayout = (LinearLayout) view.findViewById(R.id.shouye_login_linearlayout);
        unloginButton = (TextView) view.findViewById(R.id.shouye_unlogin);
        scrollView = (HomeScrollView) view.findViewById(R.id.fragment_home_scrollview);
        searchLayout = (RelativeLayout) view.findViewById(R.id.shouye_searchRelativeLayout);
        banner = (ConvenientBanner) view.findViewById(R.id.myConvenientBanner);
        scrollView.setViewPager(banner);
        cubicContainer = view.findViewById(R.id.pull_cubic_container);
        homeTransportContainer = (LinearLayout) view.findViewById(R.id.home_transport_container);
        scanButton = view.findViewById(R.id.home_index_scan);
        // Runs before any request returns, so the first layout reflects the login state and
        // whatever transportList still holds from an earlier instance.
        updateLoginUI();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // 轮播图宽度取屏幕宽度，高度按固定宽高比计算
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 1.744f));

        // For a 1080-pixel-wide screen the banner becomes 1080 by (int)(1080 / 1.744) = 619
        // pixels; the cast truncates the fraction.
        banner.setLayoutParams(linearParams);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setNeedAnimateDown(true);
        scrollView.setCubicContainer(cubicContainer);
        // Pulling down calls refresh; a load failure reported by the scroll view cancels all
        // outstanding requests.
        scrollView.setPullCallBack(new HomeScrollView.PullCallback() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadFailed() {
                cancelRequests();
            }
        });

        loadBanners();
        // Order history is requested only when logged in, matching the request count of 2 set
        // above.
        if (UserPrefs.isLoggedIn()) {
            loadOrderHistory();
        }
    }


    private void updateLoginUI() {
        // Logged in, the order list and new-transport button show only when transportList has
        // rows; logged out, just the login prompt shows.
        if (UserPrefs.isLoggedIn()) {
            homeNewTransport.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.GONE);
            // Logged in with no rows: loginLayout is shown in place of the order list and the
            // new-transport button stays hidden.
            if (transportList.size() == 0) {
                homeNewTransport.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                transportLayout.setVisibility(View.GONE);
            } else {
                System.out.println("requestUI");
                homeNewTransport.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                transportLayout.setVisibility(View.VISIBLE);
            }

        } else {
            //未登录状态
            loginLayout.setVisibility(View.GONE);
            homeNewTransport.setVisibility(View.GONE);
            transportLayout.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
            // The login button gets its listener only in the logged-out branch, which is the only
            // state where unloginLayout is visible.
            unloginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Search is wired in every state, so it also works when logged out.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchOrderActivity.class));
            }
        });
    }


    @Override
    public void refresh() {
        // Starts over: pending requests are cancelled, the count is reset for the current login
        // state and, when offline, the failure state is shown without sending anything.
        cancelRequests();
        if (!UserPrefs.isLoggedIn()) {
            setRequestCount(1);
        } else {
            setRequestCount(2);
        }
        if (!NetworkStatusUtil.isNetworkConnected()) {
            scrollView.showLoadFailed();
        } else {
            loadBanners();
            // When logged out loadOrderHistory sends nothing, so the count of 1 covers only the
            // banner request.
            loadOrderHistory();
        }
    }

    @OnClick({R.id.home_index_scan, R.id.home_index_market, R.id.home_index_borrow})
    void onShortcutClicked(View view) {
        // Each branch reports its own statistics code before navigating.
        switch (view.getId()) {
            case R.id.home_index_scan:
                CommonUtil.reportOperationStatistics("7");
                // If ContextCompat.checkSelfPermission does not give PERMISSION_GRANTED, CAMERA is
                // requested and the scanner opens later from permissionCallback.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PermissionUtils.storagePermissionCode);
                    return;
                }
                startActivity(new Intent(getContext(), CaptureActivity.class));
                break;

            case R.id.home_index_market:
                CommonUtil.reportOperationStatistics("5");
                startActivity(new Intent(getActivity(), ProductListActivity.class));
                break;

            case R.id.home_index_borrow:
                // Opens the truck page in WebViewActivity with a fixed title, the same way the
                // product pages are opened.
                CommonUtil.reportOperationStatistics("6");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", UrlConstants.PageUrls.truckUrl);
                intent.putExtra("title", "货运车共享");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields and listeners, then stops EventBus delivery and location
        // updates, so no handler touches a destroyed view. onCreateView starts location again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        locationClient.onDestroy();
        locationClient = null;
    }


    @SuppressWarnings("unused")
    @Subscriber(tag = "com.calretor.homeNotice", mode = ThreadMode.MAIN)
    void homeNotice(VersionUpdateDto rspDto) {
        // A null payload or a fragment without a view leaves the notice area as it is.
        if (rspDto == null) {
            return;
        }

        View contentView = getView();
        if (contentView == null) {
            return;
        }

        View container = contentView.findViewById(R.id.message_container);
        AutoTextView tvMessage = (AutoTextView) contentView.findViewById(R.id.message);
        tvMessage.setScrollMode(2);
        String message = "";
        // Without an appRelease the message stays empty, which hides the container.
        if (rspDto.getAppRelease() != null) {
            message = rspDto.getAppRelease().getNotice();
        }
        if (!StringUtil.isEmpty(message)) {
            container.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.request.home.success")
    void homeRequestSuccess(String status) {
        // Ends the pull-to-refresh state when the home success event arrives.
        scrollView.onLoadSuccess();
    }


    @SuppressWarnings("unused")
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.gpslocation")
    void gpsLocation(String str) {

        // Same steps as the location_container click after permission is granted: warn if GPS is
        // off, then restart location.
        if (!GpsUtil.isGpsEnabled(getActivity())) {//未开启定位服务
            showToast("请打开位置信息");
        }
        startLocation();
    }

    //登录成功后刷新界面
    @SuppressWarnings("unused")
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.login")
    void login(String status) {
        // The layout switches to the logged-in state only when order history arrives, because that
        // onSuccess calls updateLoginUI.
        cancelRequests();
        loadBanners();
        loadOrderHistory();
    }

    //退出登录后更新界面
    @SuppressWarnings("unused")
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.unlogin")
    void refreshUI(String status) {
        // After logout, updateLoginUI shows the logged-out layouts and loadOrderHistory then takes
        // its logged-out branch, sending no request.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateLoginUI();
                loadOrderHistory();
            }
        });
    }


    @SuppressWarnings("unused")
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.placeOrder")
    public void placeOrder(String status) {
        // Reloads the order list so a newly placed order shows on the home screen.
        loadOrderHistory();
    }

    @OnClick(R.id.home_new_transport)
    public void onViewClicked() {
        // Wraps the last order-history reply, which may still be null, in a SerialTransportPost
        // and passes it as the serializable extra "transportAction".
        Intent transportIntent = new Intent(getActivity(), NewOrderActivity.class);
        SerialTransportPost transportPost = new SerialTransportPost();
        transportPost.setOrdertrajectoryBean(orderTrajectory);
        Bundle bundle = new Bundle();
        bundle.putSerializable("transportAction", transportPost);
        transportIntent.putExtras(bundle);
        startActivity(transportIntent);
    }

    @OnClick({R.id.location_container, R.id.home_prouct_normal, R.id.home_prouct_special})
    public void onLocationOrProductClicked(View view) {
        switch (view.getId()) {
            case R.id.location_container:
                // Only coarse location is checked, but both fine and coarse are requested; the
                // grant is handled in permissionCallback under locationPermissionCode.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionUtils.locationPermissionCode);
                    return;
                }

                if (!GpsUtil.isGpsEnabled(getActivity())) {//未开启定位服务
                    showToast("请打开位置信息");
                }
                startLocation();
                break;
            case R.id.home_prouct_normal:
                // Each product card reports its statistics code and opens its page in
                // WebViewActivity with a fixed title.
                CommonUtil.reportOperationStatistics("3");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", UrlConstants.PageUrls.productUrl);
                intent.putExtra("title", "普通快运");
                startActivity(intent);
                break;
            case R.id.home_prouct_special:
                CommonUtil.reportOperationStatistics("4");
                Intent specialIntent = new Intent(getActivity(), WebViewActivity.class);
                specialIntent.putExtra("url", UrlConstants.PageUrls.preferentialUrl);
                specialIntent.putExtra("title", "大票特惠");
                startActivity(specialIntent);
                break;
        }
    }

    private void loadOrderHistory() {
        //未登录状态
        if (!UserPrefs.isLoggedIn()) {
            if (unloginLayout != null) {
                unloginLayout.setVisibility(View.VISIBLE);
                homeNewTransport.setVisibility(View.GONE);
            }
            return;
        }

        //已登录状态
        String url = "https://cts.example/cts/op/order/inner/selectOrderHistory";
        PostData postData = new PostData();
        postData.post();
        final HttpRequest<OrdertrajectoryBean> request = new HttpRequest<>();
        addRequest(request);
        // No loading display; failures are ignored, so the list keeps what the last success
        // showed.
        request.showLoading = false;
        request.send(getActivity(), url, postData, new ResultCallback<OrdertrajectoryBean>() {
            @Override
            public void onSuccess(OrdertrajectoryBean transportBean) {
                //保存数据
                orderTrajectory = transportBean;
                // The reply is saved before the view check so onViewClicked can use it even if the
                // rows are not drawn.
                transportList.clear();
                transportList = transportBean.getRows();
                // A reply after the view is gone fills no views; a new view loads again.
                if (getView() == null) {
                    return;
                }
                updateLoginUI();
                // Old rows are removed first so each reload replaces the list instead of adding to
                // it.
                transportLayout.removeAllViews();
                //填充控件
                if (!ListUtil.isListEmpty(transportList)) {
                    // Only the first transport item is shown, with at most three of its history
                    // entries.
                    TransportSendItemDto itemDto = transportList.get(0);
                    List<OrderHistoryDto> historyList = itemDto.getOrderHistory();
                    List<OrderHistoryDto> shownList = historyList;
                    // With 5 entries the list is cut to the first 3; with 2 entries both are
                    // shown; with 0 entries the loop does nothing.
                    if (historyList.size() >= 3) {
                        shownList = historyList.subList(0, 3);
                    }
                    for (int i = 0; i < shownList.size(); i++) {
                        // Indexes historyList, which is safe because i stays below shownList.size()
                        // and shownList is a prefix of historyList.
                        OrderHistoryDto dto = historyList.get(i);
                        View layout = LayoutInflater.from(getContext()).inflate(R.layout.home_transport_item, null);
                        TextView tvDate = (TextView) layout.findViewById(R.id.home_transport_date);
                        tvDate.setText(dto.getUpdateTime());
                        TextView tvInfo = (TextView) layout.findViewById(R.id.home_transport_info);
                        tvInfo.setText(dto.getStatus());
                        View dot = layout.findViewById(R.id.home_transport_dot);
                        // The first row, the newest entry shown, gets the highlight dot and
                        // colour; the others get the normal style.
                        if (i == 0) {
                            dot.setBackgroundResource(R.drawable.home_transport_highlight_cirle);
                            tvInfo.setTextColor(getResources().getColor(R.color.highlight_color));
                        } else {
                            dot.setBackgroundResource(R.drawable.home_transport_normal_cirle);
                            tvInfo.setTextColor(getResources().getColor(R.color.home_transport_item_color));
                        }
                        transportLayout.addView(layout);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        }, OrdertrajectoryBean.class);
    }
}
