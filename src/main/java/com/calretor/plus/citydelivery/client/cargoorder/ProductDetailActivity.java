/*
 * Shows one product's detail page and lets the user pick options, add the product to the cart or
 * order it now. onCreate reads bound views right after super.onCreate, so initData must have set
 * the layout by then. onCreate then sizes the banner, wires the scroll-driven title bar, loads a
 * web page and requests the product detail; the response fills the header, the banner and one
 * AttributeSelectView per attribute. Option changes arrive as event-bus posts to
 * productAttrChange, which enables or disables options against the on-sale skus and switches the
 * shown title, price and description between product, attribute and sku. Cart badges are
 * recomputed from the stored cart list on resume, login and logout.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.MyJavaScriptInterface;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.base.UrlConstants;
import com.calretor.plus.citydelivery.client.cargoorder.attributes.AttributeSelectView;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.image.ImageLoader;
import com.calretor.plus.citydelivery.client.model.AttributeItemDto;
import com.calretor.plus.citydelivery.client.model.AttributeSpecificDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.model.ProductAttrDto;
import com.calretor.plus.citydelivery.client.model.ProductDetailDto;
import com.calretor.plus.citydelivery.client.model.ProductDetailInfoDto;
import com.calretor.plus.citydelivery.client.model.ProductDetailSkuDto;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.pullfresh.HomeScrollView;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.BannerUtils;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.calretor.plus.citydelivery.client.utils.imagebrowser.ImageBrowserActivity;
import com.calretor.plus.citydelivery.client.widget.NumImageView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 产品详情
 */
public class ProductDetailActivity extends PageListActivity {

    private String productId;//产品id

    /**
     * Attribute groups from the response, in display order. Their count picks the single-attribute
     * or two-attribute path, and isSingleAttr replaces null with an empty list.
     */
    List<ProductAttrDto> productAttrs;

    /**
     * Product-level data shown when no single sku is chosen. showProductInfo dereferences it, so
     * it must be loaded before any attribute event or fallback display runs.
     */
    ProductDetailInfoDto productInfo;

    /**
     * Every sku of the product. It is used to find the exact sku to show or buy once its attribute
     * ids match the current selection.
     */
    List<ProductDetailSkuDto> skus;

    /**
     * Subset of skus rebuilt on each successful load. Only these decide which options in the other
     * attribute view stay enabled.
     */
    List<ProductDetailSkuDto> onSaleSkus;

    /**
     * Whole detail response. It stays null until the request succeeds, and the dial button checks
     * it before reading hotlines.
     */
    ProductDetailDto productDetail;

    /**
     * Banner image urls from the product. Their size is the denominator of the page counter.
     */
    ArrayList<String> pictureUrls;

    @BindView(R.id.myConvenientBanner)
    ConvenientBanner myConvenientBanner;

    @BindView(R.id.picture_msg)
    TextView pictureMsg;

    @BindView(R.id.scrollview)
    HomeScrollView scrollview;

    /**
     * Title bar shown over the banner near the top; it fades out as scrollY approaches
     * scrollThreshold.
     */
    @BindView(R.id.title_area_1)
    RelativeLayout titleArea1;

    /**
     * Title bar that fades in with scrolling; it is hidden below 10% opacity and fully replaces
     * titleArea1 past the threshold.
     */
    @BindView(R.id.title_area_2)
    View titleArea2;

    @BindView(R.id.product_part)
    TextView productPart;

    @BindView(R.id.detail_part)
    TextView detailPart;

    /**
     * anchor1 and anchor2 mark which tab, product or detail, is active; exactly one is made
     * visible at a time.
     */
    @BindView(R.id.anchor1)
    View anchor1;

    @BindView(R.id.anchor2)
    View anchor2;

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.discount_msg)
    TextView discountMsg;

    @BindView(R.id.serviceSupport)
    TextView serviceSupport;

    @BindView(R.id.attri_group)
    LinearLayout attriGroup;

    @BindView(R.id.shppingcat_add)
    TextView shppingcatAdd;

    @BindView(R.id.order_now)
    TextView orderNow;

    @BindView(R.id.GraphicDetail)
    LinearLayout GraphicDetail;

    /**
     * cartCount1 and cartCount2 are two badges that every update sets to the same number.
     */
    @BindView(R.id.cart_count_1)
    NumImageView cartCount1;

    @BindView(R.id.cart_count_2)
    NumImageView cartCount2;

    /**
     * Quantity text. Its contents are parsed as an integer when adding to the cart, and it is
     * reset to "1" after a successful add.
     */
    @BindView(R.id.count)
    TextView buyCount;

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Scroll distance in pixels over which the title bars cross-fade; loaded from dimens_50 in
     * onCreate.
     */
    int scrollThreshold;

    @BindView(R.id.click_left)
    LinearLayout clickLeft;

    @BindView(R.id.click_cart)
    LinearLayout clickCart;

    @BindView(R.id.click_left_2)
    ImageView clickLeft2;

    /**
     * On logout both badges are cleared to zero without reading the stored cart.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.unlogin")
    void unlogin(String accesstoken) {
        cartCount1.setNum(0);
        cartCount2.setNum(0);
    }

    /**
     * On login the badges are recomputed from the stored cart list, the same way onResume does.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.login")
    void login(String accesstoken) {
        int count = getCartCount();
        if (count > 0) {
            cartCount1.setNum(count);
            cartCount2.setNum(count);
        } else {
            cartCount1.setNum(0);
            cartCount2.setNum(0);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.product.count.change")
    void productCountChange(Integer count) {
    }

    /**
     * Reacts to a selection or deselection in an attribute view. Nothing happens until skus are
     * loaded. With one attribute, selecting shows the first sku whose ids match and deselecting
     * reverts to product info. With two attributes, the event's position says which child view
     * changed; the other view is then re-filtered so only options forming an on-sale sku with the
     * chosen id stay enabled.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.calretor.product.attr.change")
    void productAttrChange(AttributeSpecificDto attr) {
        if (!ListUtil.isListEmpty(skus)) {
            int viewPos;
            // Any position other than 0 or 1 leaves this at -1, so getChildAt returns null and the
            // null check below skips the whole two-attribute branch.
            int otherPos = -1;
            boolean isSingleAttr = isSingleAttr();
            AttributeSelectView view0 = (AttributeSelectView) attriGroup.getChildAt(0);
            if (isSingleAttr) {//只有一个属性的情况
                if (attr.isSelect()) {//选择属性
                    for (ProductDetailSkuDto skuDto : skus) {
                        // The first sku whose attribute ids match the chosen value wins; later
                        // matches are ignored.
                        if (CommonUtil.isSameSpec(skuDto.getAttrValueIds(), attr.getAttrValueId())) {
                            showSkuInfo(skuDto);
                            break;
                        }
                    }
                } else {
                    showProductInfo();
                    if (view0 != null) {
                        // With a single attribute nothing is selected after a deselect, so every
                        // option becomes selectable again.
                        view0.enableAllItems();
                    }
                }
            } else {
                viewPos = attr.getPos();
                //当前操作view的index
                if (viewPos == 0) {
                    otherPos = 1;
                } else if (viewPos == 1) {
                    otherPos = 0;
                }
                AttributeSelectView view1 = (AttributeSelectView) attriGroup.getChildAt(viewPos);
                AttributeSelectView otherView = (AttributeSelectView) attriGroup.getChildAt(otherPos);
                if (view1 != null && otherView != null) {
                    // Selection state of both views is read as the views report it when the event
                    // arrives; the branches below depend on whether none, one or both are set.
                    boolean hasSelect1 = view1.hasSelection();
                    boolean hasSelect2 = otherView.hasSelection();
                    String preAttrId = attr.getAttrValueId();

                    if (!attr.isSelect()) {//取消选择属性
                        // Deselecting removes the constraint this view put on the other one, so
                        // all of the other view's options are re-enabled.
                        otherView.enableAllItems();
                        //if user uncheck the selected item
                        if (!hasSelect1 && !hasSelect2) {
                            showProductInfo();
                        } else {
                            // One selection is left, so prefer this view's item and fall back to
                            // the other's. showAttrInfo then shows that attribute's text with the
                            // product price range.
                            AttributeSpecificDto attSpecificDto = view1.getSelectItem();
                            if (attSpecificDto == null) {
                                attSpecificDto = otherView.getSelectItem();
                            }
                            showAttrInfo(attSpecificDto);
                        }
                    } else {//选择属性
                        //check all sub attr
                        for (AttributeSpecificDto skuDto1 : otherView.getSpecificDtos()) {
                            // Candidate key is the chosen id, a comma, then the option id, e.g.
                            // chosen "1" and option "3" give "1,3". If an on-sale sku matches
                            // "1,3", option 3 stays enabled; otherwise it is disabled.
                            String sku2 = preAttrId + "," + skuDto1.getAttrValueId();
                            boolean enabled = false;
                            // The loop does not stop at the first match, so every matching on-sale
                            // sku calls setEnabledItem again for the same option.
                            for (ProductDetailSkuDto skuDto2 : onSaleSkus) {
                                if (CommonUtil.isSameSpec(sku2, skuDto2.getAttrValueIds())) {
                                    otherView.setEnabledItem(skuDto1.getAttrValueId());
                                    enabled = true;
                                }
                            }
                            if (!enabled) {
                                otherView.setDisabledItem(skuDto1.getAttrValueId());
                            }
                        }
                        //if two attr selected and skuInfo is single
                        //show skuinfo
                        if (hasSelect1 && hasSelect2) {
                            // Both attributes are set, so the exact sku is looked up in all skus,
                            // not only on-sale ones, and its own name, price and description are
                            // shown.
                            String attr1 = attr.getAttrValueId() + "," + otherView.getSelectAttrId();
                            for (ProductDetailSkuDto skuDto : skus) {
                                if (CommonUtil.isSameSpec(skuDto.getAttrValueIds(), attr1)) {
                                    showSkuInfo(skuDto);
                                    break;
                                }
                            }
                            //如果选择了两个属性，再回头检测此属性下面所有选项一下，看看是否需要disable或者enable

                            List<AttributeSpecificDto> attSpecificDtos = view1.getSpecificDtos();
                            String attrId2 = otherView.getSelectAttrId();
                            for (AttributeSpecificDto attSpecificDto : attSpecificDtos) {
                                // The selected option is skipped, so the current choice itself is
                                // never disabled by this pass.
                                if (!attSpecificDto.isSelect()) {
                                    // Here the key puts the other view's id first, e.g. other "3"
                                    // and option "2" give "3,2".
                                    String sku1 = attrId2 + "," + attSpecificDto.getAttrValueId();
                                    boolean enabled = false;
                                    for (ProductDetailSkuDto skuDto : onSaleSkus) {
                                        if (CommonUtil.isSameSpec(sku1, skuDto.getAttrValueIds())) {
                                            view1.setEnabledItem(attSpecificDto.getAttrValueId());
                                            enabled = true;
                                        }
                                    }
                                    if (!enabled && !attSpecificDto.isSelect()) {
                                        view1.setDisabledItem(attSpecificDto.getAttrValueId());
                                    }
                                }
                            }

                        } else {
                            //check enable/disable
                            //if two attr don't select ,show def product
                            if (!hasSelect1 && !hasSelect2) {
                                // After a select event neither view reports a selection, so
                                // product info is restored and both views are fully re-enabled.
                                showProductInfo();
                                view1.enableAllItems();
                                otherView.enableAllItems();
                            } else {
                                AttributeSpecificDto attSpecificDto = view1.getSelectItem();
                                if (attSpecificDto == null) {
                                    attSpecificDto = otherView.getSelectItem();
                                }
                                showAttrInfo(attSpecificDto);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Recounts on every return to the screen, so changes the cart screen made to the stored list
     * show up on the badges.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int count = getCartCount();
        if (count > 0) {
            cartCount1.setNum(count);
            cartCount2.setNum(count);
        } else {
            cartCount1.setNum(0);
            cartCount2.setNum(0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the bus stops delivering login, logout and
        // attribute events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void initData() {
        setContentView(R.layout.activity_product_detail);
        EventBus.getDefault().register(this);
    }

    /**
     * Stays false here. When true, onCreate builds sample attributes and feeds two sample images
     * to the banner.
     */
    private boolean testMode = false;

    /**
     * Builds two sample attribute items in a local list: one with five options and one with three.
     */
    private static void buildMockAttributes() {
        List<AttributeItemDto> attributes = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AttributeItemDto attributeItem = new AttributeItemDto();
            List<AttributeSpecificDto> attSpecificDtos = new ArrayList<>();
            if (i == 0) {
                AttributeSpecificDto attributeSpecificDto = new AttributeSpecificDto();
                attributeSpecificDto.setAttrValueId("1");
                attributeSpecificDto.setAttrValueName("标准版");
                attSpecificDtos.add(attributeSpecificDto);

                attributeSpecificDto = new AttributeSpecificDto();
                attributeSpecificDto.setAttrValueId("2");
                attributeSpecificDto.setAttrValueName("增强版");
                attSpecificDtos.add(attributeSpecificDto);

                attributeSpecificDto = new AttributeSpecificDto();
                attributeSpecificDto.setAttrValueId("2");
                attributeSpecificDto.setAttrValueName("增强版fasdfafasdf");
                attSpecificDtos.add(attributeSpecificDto);

                attributeSpecificDto = new AttributeSpecificDto();
                attributeSpecificDto.setAttrValueId("2");
                attributeSpecificDto.setAttrValueName("增强版afasdfasdfa");
                attSpecificDtos.add(attributeSpecificDto);

                attributeSpecificDto = new AttributeSpecificDto();
                attributeSpecificDto.setAttrValueId("2");
                attributeSpecificDto.setAttrValueName("增强版aAAAAAAa");
                attSpecificDtos.add(attributeSpecificDto);

                attributeItem.setName("套餐");
                attributeItem.setAttributes(attSpecificDtos);
            } else {
                AttributeSpecificDto attributeSpecificDto = new AttributeSpecificDto();
                attributeSpecificDto.setAttrValueId("3");
                attributeSpecificDto.setAttrValueName("一年");
                attSpecificDtos.add(attributeSpecificDto);

                attributeSpecificDto = new AttributeSpecificDto();
                attributeSpecificDto.setAttrValueId("4");
                attributeSpecificDto.setAttrValueName("二年");
                attSpecificDtos.add(attributeSpecificDto);

                attributeSpecificDto = new AttributeSpecificDto();
                attributeSpecificDto.setAttrValueId("4");
                attributeSpecificDto.setAttrValueName("三年");
                attSpecificDtos.add(attributeSpecificDto);

                attributeItem.setName("合约期");
                attributeItem.setAttributes(attSpecificDtos);
            }
            attributes.add(attributeItem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        productId = getIntent().getStringExtra("productId");

        // The banner height is set to three quarters of the screen width, e.g. 1080 px wide gives
        // 810 px, a 4:3 area.
        ViewGroup.LayoutParams param = myConvenientBanner.getLayoutParams();
        WindowManager wm = (WindowManager) AppContext.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        param.height = width * 3 / 4;
        myConvenientBanner.setLayoutParams(param);

        if (testMode) {
            buildMockAttributes();
        }
        scrollview.smoothScrollTo(0, 0);//滚到最顶部
        scrollview.setViewPager(myConvenientBanner);
        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.dimens_50);
        titleArea2.setAlpha(0);//蒙版为透明
        // Runs on every scroll. threshold is the scroll position where the web content meets the
        // bottom of the title bar. alpha grows linearly with scrollY, e.g. scrollThreshold 150 and
        // scrollY 75 give 0.5 for each bar.
        scrollview.setScrollListener(new HomeScrollView.ScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                // 滚动时修改标题栏样式
                int threshold = webview.getTop() - getResources().getDimensionPixelSize(R.dimen.product_title_height);
                float alpha = scrollY / (scrollThreshold * 1.0f);
                float alphaS = 1 - alpha;
                // Past scrollThreshold only titleArea2 stays visible; the tab highlight follows
                // whether the web content has reached the title bar.
                if (scrollY > scrollThreshold) {// 顶部的蒙版透明度
                    if (titleArea2.getVisibility() == View.GONE) {
                        titleArea2.setVisibility(View.VISIBLE);
                        titleArea1.setVisibility(View.GONE);
                    }
                    titleArea1.setAlpha(alphaS);
                    titleArea2.setAlpha(alpha);
                    // Tabs change only when the state actually differs, so repeated scroll events
                    // do not keep resetting the selection.
                    if (scrollY >= threshold && productPart.isSelected()) {//商品详情部分滚动重合
                        anchor1.setVisibility(View.GONE);
                        anchor2.setVisibility(View.VISIBLE);
                        productPart.setSelected(false);
                        detailPart.setSelected(true);
                    } else if (scrollY < threshold && !productPart.isSelected()) {
                        anchor1.setVisibility(View.VISIBLE);
                        anchor2.setVisibility(View.GONE);
                        productPart.setSelected(true);
                        detailPart.setSelected(false);
                    }
                } else if (scrollY <= scrollThreshold) {
                    if (titleArea1.getVisibility() == View.GONE) {
                        titleArea1.setVisibility(View.VISIBLE);
                    }
                    titleArea1.setAlpha(alphaS);
                    titleArea2.setAlpha(alpha);
                    // Below 10% opacity the second bar is hidden outright, e.g. scrollY 10 with
                    // scrollThreshold 150 gives about 0.067.
                    if (alpha <= 0.1) {
                        titleArea2.setVisibility(View.GONE);
                        titleArea1.setVisibility(View.VISIBLE);
                    } else {
                        titleArea2.setVisibility(View.VISIBLE);
                    }
                    // Near the top the product tab is always the selected one.
                    if (!productPart.isSelected()) {
                        anchor1.setVisibility(View.VISIBLE);
                        anchor2.setVisibility(View.GONE);
                        productPart.setSelected(true);
                        detailPart.setSelected(false);
                    }
                }

            }
        });
        // The initial tab state matches the top scroll position set above.
        productPart.setSelected(true);
        detailPart.setSelected(false);

        if (null != webview) {
            // The cache is cleared here and LOAD_NO_CACHE is set below, so the page is fetched
            // fresh every time the screen opens.
            webview.clearCache(true);
            WebSettings settings = webview.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许Http和Https资源同时请求
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setJavaScriptEnabled(true);//设置webview支持javascript
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(false);
            settings.setSupportZoom(false);//不支持缩放
            settings.setBuiltInZoomControls(false);//不显示webview缩放按钮
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webview.getSettings().setAllowFileAccessFromFileURLs(false);
                webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            // Exposes MyJavaScriptInterface to page scripts under the global name clickListener.
            webview.addJavascriptInterface(new MyJavaScriptInterface(this), "clickListener");
            // Downloads started in the page go to an external ACTION_VIEW handler, but only for
            // urls starting with "http"; any other url is ignored.
            webview.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimetype, long contentLength) {
                    if (url != null && url.startsWith("http")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            });
        }
        webview.requestFocus();   //获取焦点
        webview.loadUrl(UrlConstants.PageUrls.transportUrl);


        if (testMode) {//模拟一些图片
            ArrayList<String> urls = new ArrayList<>();
            urls.add("https://images.example/56490a96-157d-46ac-9a35-e484d704484b7674458980650162839.jpg");
            urls.add("https://images.example/56490a96-157d-46ac-9a35-e484d704484b7674458980650162839.jpg");
            setupBanner(urls);
        }
        //初始化轮播，图片滑到某一位时改变当前页码
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!ListUtil.isListEmpty(pictureUrls)) {
                    pictureMsg.setText(position + 1 + "/" + pictureUrls.size() + "");
                }
            }
        };
        myConvenientBanner.setOnPageChangeListener(pageChangeListener);

        //加载详情
        PostData postData = new PostData();
        postData.push("productId", productId);
        postData.post();

        // The response is parsed into ProductDetailDto through the class argument; onSuccess
        // receives it as Object and casts it back.
        new HttpRequest<ProductDetailDto>().send(this, "http://backend.example/cts//ecommerce/product/open/queryProductDetails", postData, new ResultCallback() {
            @Override
            public void onSuccess(Object pro) {
                productDetail = (ProductDetailDto) pro;
                if (productDetail != null) {
                    productInfo = productDetail.getProduct();
                    skus = productDetail.getProductSkus();
                    productAttrs = productDetail.getProductDetailsVos();

                    // The on-sale list is recreated on every success. It is empty when there are
                    // no skus, so in the two-attribute case every option of the other view gets
                    // disabled on selection.
                    onSaleSkus = new ArrayList<>();

                    if (!ListUtil.isListEmpty(skus)) {
                        for (ProductDetailSkuDto skuDto : skus) {
                            // Only skus whose item status equals this code enter onSaleSkus.
                            if ("1100".equals(skuDto.getItemStatus())) {//“1100”：上架
                                onSaleSkus.add(skuDto);
                            }
                        }
                    }

                    // An ArrayList is needed because setupBanner and the image browser bundle both
                    // take ArrayList<String>.
                    pictureUrls = (ArrayList<String>) productInfo.getPictureList();
                    // The counter starts at "1/n" because no page-change event fires for the first
                    // page.
                    pictureMsg.setText("1/" + pictureUrls.size() + "");
                    setupBanner(pictureUrls);

                    ImageLoader.loadImage(productInfo.getPictureUrl(), icon, R.mipmap.banner_default, R.mipmap.banner_default);
                    price.setText(CommonUtil.getCurrencySymbol() + productInfo.getPriceRange());
                    discountMsg.setText(productInfo.getOfferDescription());
                    CommonUtil.setHighlightedText(productInfo.getProductName(), title);
                    description.setText(productInfo.getDescription());
                    serviceSupport.setText("系统服务: " + productInfo.getServiceSupport());
                    // One AttributeSelectView is added per attribute, with its list index as
                    // position. Child order in attriGroup follows the list, and productAttrChange,
                    // checkAttrsSelected and findSelectedSku read children 0 and 1 by that order.
                    for (ProductAttrDto attrDto : productAttrs) {
                        AttributeSelectView attributeSelectView = new AttributeSelectView(ProductDetailActivity.this, attrDto, productAttrs.indexOf(attrDto));
                        attriGroup.addView(attributeSelectView);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure only shows the server message; fields stay null and the page keeps its
                // empty state.
                showToast(msg);
            }
        }, ProductDetailDto.class);
    }

    /**
     * Lists several hotlines as radio buttons with the first one checked. On confirm, the checked
     * number is dialled with ACTION_CALL, which places the call directly instead of opening the
     * dialer.
     */
    private void showHotlineDialog(final List<String> consumerHotlines) {
        final NoTitleDialog mDialog = new NoTitleDialog(this, "取消", "拨打");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.hotline_layout, null);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.radiogroup);
        for (int i = 0; i < consumerHotlines.size(); i++) {
            String tel = consumerHotlines.get(i);
            RadioButton selRB = (RadioButton) LayoutInflater.from(this).inflate(R.layout.radiobutton_item, null);
            selRB.setText(tel);
            // The tag holds the number so onConfirm can read it back from whichever button is
            // checked.
            selRB.setTag(tel);
            radioGroup.addView(selRB);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selRB.getLayoutParams();
            // For example, density 2.0 gives 8 * 2.0 + 0.5 = 16.5, truncated to 16 px; the 0.5
            // rounds to the nearest pixel.
            int margin = (int) (getResources().getDisplayMetrics().density * 8 + 0.5f);//根据屏幕密度，将8dp转换为px
            params.setMargins(0, margin, 0, margin);
            // Pre-checking the first number means confirm always finds a checked button.
            if (i == 0) {
                radioGroup.check(selRB.getId());
            }
        }
        // The dialog's content is a fresh app_dialog_notitle view. The hotline list goes into its
        // container, and setupButtons wires the buttons of this same view.
        View view = View.inflate(mDialog.context, R.layout.app_dialog_notitle, null);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("请选择客服拨打");
        mDialog.setContentView(view);
        ViewGroup container = view.findViewById(R.id.dialog_container_LinearLayout);
        if (dialogView != null) {
            container.addView(dialogView);
        }

        mDialog.setupButtons(view);
        mDialog.listener = new NoTitleDialog.NoTitleListener() {
            @Override
            public void onConfirm() {
                mDialog.dismiss();
                // The checked button is found by comparing child ids with the group's checked id;
                // the tag check skips children that carry no number.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    View view = radioGroup.getChildAt(i);
                    if (view.getTag() instanceof String) {
                        if (radioGroup.getCheckedRadioButtonId() == view.getId()) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + view.getTag()));
                            startActivity(intent);
                            break;
                        }
                    }
                }
            }
        };
        mDialog.show();
    }

    /**
     * Hands the urls to BannerUtils and opens the image browser at the tapped position with the
     * full list, so the user can swipe through all images. Empty url entries do not open it.
     */
    final void setupBanner(final ArrayList<String> urls) {
        BannerUtils.setupBanner(myConvenientBanner, urls);
        myConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!StringUtil.isEmpty(urls.get(position))) {
                    Context context = ProductDetailActivity.this;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("imageUrl", urls);
                    intent.setClass(context, ImageBrowserActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * Only exactly one attribute counts as single. A null list becomes empty and so counts as not
     * single, which sends attribute events down the two-attribute path where the missing child
     * views stop them.
     */
    private boolean isSingleAttr() {
        if (productAttrs == null) {
            productAttrs = new ArrayList<>();
        }
        int size = productAttrs.size();
        if (size == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Restores the product-level name, price range and description; it needs productInfo to be
     * loaded.
     */
    private void showProductInfo() {
        description.setText(productInfo.getDescription());
        price.setText(CommonUtil.getCurrencySymbol() + productInfo.getPriceRange());
        CommonUtil.setHighlightedText(productInfo.getProductName(), title);
    }

    /**
     * Shows one sku's own name, description and single price instead of the product range.
     */
    private void showSkuInfo(ProductDetailSkuDto skuDto) {
        description.setText(skuDto.getDescription());
        price.setText(CommonUtil.getCurrencySymbol() + skuDto.getPrice());
        CommonUtil.setHighlightedText(skuDto.getSkuName(), title);
    }

    /**
     * Shows a partially chosen attribute's title and description with the product's price range,
     * since no single sku and price is known yet. An empty or null description falls back to full
     * product info.
     */
    private void showAttrInfo(AttributeSpecificDto attr) {
        String attrTitle = CommonUtil.nullToEmpty(attr.getTitle());
        String attDescription = CommonUtil.nullToEmpty(attr.getDescription());
        if (StringUtil.isEmpty(attDescription)) {
            showProductInfo();
        } else {
            description.setText(attDescription);
            price.setText(CommonUtil.getCurrencySymbol() + productInfo.getPriceRange());
            CommonUtil.setHighlightedText(attrTitle, title);
        }
    }

    /**
     * Returns true only when every needed attribute has a choice. With a single attribute there is
     * no toast. With two, a toast names the missing ones, e.g. both missing lists both names. With
     * no attribute views it returns false silently, and any attribute beyond the second is not
     * checked.
     */
    private boolean checkAttrsSelected() {
        boolean isSingleAttr = isSingleAttr();
        AttributeSelectView view1 = (AttributeSelectView) attriGroup.getChildAt(0);
        AttributeSelectView view2 = (AttributeSelectView) attriGroup.getChildAt(1);
        if (view1 != null && (isSingleAttr || view2 != null)) {
            if (isSingleAttr) {
                return view1.hasSelection() && !StringUtil.isEmpty(view1.getSelectAttrId());
            } else {
                boolean hasSelect1 = view1.hasSelection();
                boolean hasSelect2 = view2.hasSelection();
                if (!hasSelect1 && !hasSelect2) {
                    showToast("请选择" + view1.getTxtName() + " , " + view2.getTxtName());
                } else if (!hasSelect1) {
                    showToast("请选择" + view1.getTxtName());
                } else if (!hasSelect2) {
                    showToast("请选择" + view2.getTxtName());
                }
                return hasSelect1 && hasSelect2;
            }
        }
        return false;
    }

    /**
     * Builds the same key format productAttrChange uses, e.g. "1,3" with two attributes or "1"
     * with one. It returns the first sku whose ids match, or null. If the views are missing, the
     * key stays empty.
     */
    private ProductDetailSkuDto findSelectedSku() {
        boolean isSingleAttr = isSingleAttr();
        AttributeSelectView view1 = (AttributeSelectView) attriGroup.getChildAt(0);
        AttributeSelectView view2 = (AttributeSelectView) attriGroup.getChildAt(1);
        String attr1 = "";
        if (view1 != null && (isSingleAttr || view2 != null)) {
            if (isSingleAttr) {
                attr1 = view1.getSelectAttrId();
            } else {
                attr1 = view1.getSelectAttrId() + "," + view2.getSelectAttrId();
            }
        }
        for (ProductDetailSkuDto skuDto : skus) {
            if (CommonUtil.isSameSpec(skuDto.getAttrValueIds(), attr1)) {
                return skuDto;
            }
        }
        return null;
    }


    //立刻下单
    private void onOrderNow() {
        if (!UserPrefs.isLoggedIn()) {
            UserPrefs.showLoginDialog(this);
        } else {
            if (checkAttrsSelected()) {
                String count = buyCount.getText().toString();
                ProductDetailSkuDto skuDto = findSelectedSku();
                if (skuDto == null) {
                    showToast("下单失败");
                    return;
                }
                List<ProductDetailSkuDto> skuDtos = new ArrayList<>();
                skuDto.setBuyCount(count);
                skuDtos.add(skuDto);
                CommonUtil.saveBuyList(this, skuDtos);
                Intent intent = new Intent(this, CargoOrderNowActivity.class);
                intent.putExtra("fromDetail", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Pulses the view from 1.0 to 1.3 scale and back. One repeat in REVERSE mode plays the grow
     * pass and then the shrink pass.
     */
    public void playScaleAnimation(final View view) {
        //属性动画 包括(帧动画 值动画)
        ValueAnimator animator;
        animator = new ValueAnimator();
        animator.setFloatValues(1.0f, 1.3f);
        animator.setRepeatCount(1);//设置重复次数
        animator.setRepeatMode(ValueAnimator.REVERSE);//设置模式reverse replay
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float e = (float) animation.getAnimatedValue();
                view.setScaleX(e);
                view.setScaleY(e);
            }
        });
        animator.start();
    }

    /**
     * Sums the stored quantities, e.g. entries of "2" and "3" give 5. An empty or null list gives
     * 0, and a non-numeric quantity makes parseInt throw.
     */
    private int getCartCount() {
        int cartCount = 0;
        List<ProductDetailSkuDto> cartList = CommonUtil.getCartList(this);
        if (!ListUtil.isListEmpty(cartList)) {
            for (ProductDetailSkuDto detailSkuDto : cartList) {
                cartCount += Integer.parseInt(detailSkuDto.getBuyCount());
            }
        }
        return cartCount;
    }

    /**
     * The cart screen is reachable only when logged in; otherwise the login dialog is shown.
     */
    private void goToCart() {
        if (!UserPrefs.isLoggedIn()) {
            UserPrefs.showLoginDialog(this);
        } else {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Routes every bound click: dial, cart add, order, back, the cart buttons and the tab or
     * anchor scrolling.
     */
    @OnClick({R.id.product_part, R.id.detail_part, R.id.dial, R.id.shppingcat_add, R.id.GraphicDetail, R.id.order_now, R.id.click_left, R.id.click_left_2, R.id.cart_count_2, R.id.click_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dial:
                if (productDetail != null) {
                    final List<String> consumerHotlines = productDetail.getConsumerHotlines();
                    if (ListUtil.isListEmpty(consumerHotlines)) {
                        showToast("没有客服电话信息");
                    } else {
                        // A single hotline skips the chooser and only asks for confirmation before
                        // dialling it.
                        if (consumerHotlines.size() == 1) {
                            final String hotline = consumerHotlines.get(0);
                            final NoTitleDialog hotlineDialog = new NoTitleDialog(this, "取消", "确定");
                            hotlineDialog.setMessage("确认拨打客服电话？");
                            hotlineDialog.listener = new NoTitleDialog.NoTitleListener() {
                                @Override
                                public void onConfirm() {
                                    hotlineDialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + hotline));
                                    startActivity(intent);
                                }
                            };
                            hotlineDialog.show();
                        } else {
                            showHotlineDialog(consumerHotlines);
                        }
                    }
                } else {
                    showToast("没有客服电话信息");
                }
                break;
            case R.id.shppingcat_add:
                if (!UserPrefs.isLoggedIn()) {
                    UserPrefs.showLoginDialog(this);
                } else {
                    if (checkAttrsSelected()) {
                        String count = buyCount.getText().toString();
                        ProductDetailSkuDto skuDto = findSelectedSku();
                        if (skuDto == null) {
                            showToast("添加购物车失败");
                            return;
                        }
                        List<ProductDetailSkuDto> cartList = CommonUtil.getCartList(this);
                        // A missing or empty stored cart starts a new list, so the new sku can be
                        // inserted below.
                        if (ListUtil.isListEmpty(cartList)) {
                            cartList = new ArrayList<>();
                        }
                        boolean hasInList = false;
                        int position = -1;
                        ProductDetailSkuDto tmp = null;
                        for (ProductDetailSkuDto skuDto1 : cartList) {
                            // An existing entry with the same attribute ids gets the quantities
                            // added together. Totals above 999 are refused before anything is
                            // saved, e.g. 998 + 2 = 1000 shows the limit toast.
                            if (CommonUtil.isSameSpec(skuDto.getAttrValueIds(), skuDto1.getAttrValueIds())) {
                                hasInList = true;
                                position = cartList.indexOf(skuDto1);
                                int thisCount = Integer.parseInt(skuDto1.getBuyCount());
                                int thatCount = thisCount + Integer.parseInt(count);
                                if (thatCount > 999) {
                                    showToast("购买数量达到上限");
                                    return;
                                } else {
                                    skuDto1.setBuyCount(String.valueOf(thatCount));
                                    tmp = skuDto1;
                                    break;
                                }
                            }
                        }
                        // The updated entry is moved to the front by swapping it with the first
                        // entry, e.g. [A, B, C] with C matched becomes [C, B, A]. When the match
                        // is already first, both sets write the same element.
                        if (tmp != null) {
                            //将已有的该商品和列表中第一个交换
                            ProductDetailSkuDto firstSku = cartList.get(0);
                            cartList.set(0, tmp);
                            if (position != -1 && firstSku != null) {
                                cartList.set(position, firstSku);
                            }
                        }
                        // A sku not yet in the cart is inserted at the front with the entered
                        // quantity.
                        if (!hasInList) {
                            skuDto.setBuyCount(count);
                            cartList.add(0, skuDto);
                        }
                        // After saving, the badges are recomputed from the stored list rather than
                        // adjusted in memory, and the quantity resets to "1".
                        CommonUtil.saveCartList(this, cartList);
                        int cartCount = getCartCount();
                        cartCount1.setNum(cartCount);
                        cartCount2.setNum(cartCount);
                        buyCount.setText("1");
                        playScaleAnimation(cartCount2);
                        showToast("添加购物车成功");
                    }
                }
                break;
            case R.id.GraphicDetail://商品详情
                productPart.setSelected(false);
                detailPart.setSelected(true);
                anchor1.setVisibility(View.GONE);
                anchor2.setVisibility(View.VISIBLE);
                // Scrolls to the same position the scroll listener uses as its threshold, so the
                // tab state stays consistent once scrolling settles.
                int threshold = webview.getTop() - getResources().getDimensionPixelSize(R.dimen.product_title_height);
                scrollview.smoothScrollTo(scrollview.getScrollX(), threshold);
                break;
            case R.id.order_now:
                onOrderNow();
                break;
            case R.id.click_left:
                finish();
                break;
            case R.id.click_cart:
                goToCart();
                break;
            case R.id.cart_count_2:
                goToCart();
                break;
            case R.id.click_left_2:
                finish();
                break;
            case R.id.product_part:
                productPart.setSelected(true);
                detailPart.setSelected(false);
                anchor1.setVisibility(View.VISIBLE);
                anchor2.setVisibility(View.GONE);
                // Scrolls back to the very top, where the scroll listener also keeps the product
                // tab selected.
                scrollview.smoothScrollTo(scrollview.getScrollX(), 0);
                break;
            case R.id.detail_part:
                productPart.setSelected(false);
                detailPart.setSelected(true);
                anchor1.setVisibility(View.GONE);
                anchor2.setVisibility(View.VISIBLE);
                int threshold2 = webview.getTop() - getResources().getDimensionPixelSize(R.dimen.product_title_height);
                scrollview.smoothScrollTo(scrollview.getScrollX(), threshold2);
                break;
        }
    }
}
