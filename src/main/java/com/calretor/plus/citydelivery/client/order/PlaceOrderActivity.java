/*
 * Runs the place-order screen, from choosing addresses and cargo through showing prices to sending
 * the order. The sender address comes from a JSON copy saved in preferences, or from EventBus
 * events posted by the address screens. The receiver address comes only from those events. Once
 * both are known, checkSupportedRoute asks the server whether the route is served. Weight, volume
 * and count are typed in a dialog. calculateBaseFee fetches the base freight of both products, and
 * refreshTotalFee adds the value-added services total held in increaseDto. The order is posted
 * only after validateOrderInput passes and the terms box is ticked. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.calretor.plus.citydelivery.client.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.addressManagement.AddressManagementActivity;
import com.calretor.plus.citydelivery.client.addressManagement.MapAddressSelectActivity;
import com.calretor.plus.citydelivery.client.base.DicItemsCallback;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.base.UrlConstants;
import com.calretor.plus.citydelivery.client.base.WebViewActivity;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.dialog.ConfirmDialog;
import com.calretor.plus.citydelivery.client.dialog.NoTitleDialog;
import com.calretor.plus.citydelivery.client.model.AddressBean;
import com.calretor.plus.citydelivery.client.model.BaseFeeDto;
import com.calretor.plus.citydelivery.client.model.DicItemDto;
import com.calretor.plus.citydelivery.client.model.IncreaseDto;
import com.calretor.plus.citydelivery.client.model.PlaceOrderBasicDto;
import com.calretor.plus.citydelivery.client.model.PlaceOrderCargoDto;
import com.calretor.plus.citydelivery.client.model.PlaceOrderCustomerDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.DictLoader;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.PreferenceUtils;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.utils.UserPrefs;
import com.calretor.plus.citydelivery.client.widget.BottomListDialog;
import com.calretor.plus.citydelivery.client.widget.CustomDecimalEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PlaceOrderActivity extends PageListActivity {
    /**
     * Used only as the product id in the route check; the submitted order takes "1" or "2" from
     * productType instead.
     */
    private String defaultProductId = "1";
    @BindView(R.id.base_1)
    TextView volumeLabel;
    @BindView(R.id.base_2)
    TextView weightLabel;
    /**
     * This layout's background color is the only enabled or disabled cue; taps always reach
     * onViewClicked, which validates again before posting.
     */
    @BindView(R.id.order_now)
    LinearLayout orderNow;
    @BindView(R.id.base_4)
    TextView packageTypeLabel;
    @BindView(R.id.base_5)
    TextView cargoTypeLabel;
    @BindView(R.id.base_6)
    TextView increaseLabel;
    @BindView(R.id.base_7)
    TextView countLabel;
    @BindView(R.id.increase_container)
    RelativeLayout increaseContainer;
    @BindView(R.id.sender_name)
    TextView senderName;
    @BindView(R.id.sender_phone)
    TextView senderPhone;
    @BindView(R.id.send_common)
    FrameLayout sendCommon;
    @BindView(R.id.send_2)
    FrameLayout sendAddressBook;
    @BindView(R.id.send_address_container)
    LinearLayout sendAddressContainer;
    @BindView(R.id.receiver_name)
    TextView receiverName;
    @BindView(R.id.receiver_phone)
    TextView receiverPhone;
    @BindView(R.id.receiver_district)
    TextView receiverDistrict;
    @BindView(R.id.receiver_detail)
    TextView receiverDetail;
    @BindView(R.id.receiver_common)
    FrameLayout receiverCommon;
    @BindView(R.id.receiver_2)
    FrameLayout receiverAddressBook;
    @BindView(R.id.receiver_notice)
    TextView receiverNotice;
    @BindView(R.id.receiver_address_container)
    LinearLayout receiverAddressContainer;
    @BindView(R.id.send_1)
    FrameLayout sendTag;
    @BindView(R.id.sender_district)
    TextView senderDistrict;
    @BindView(R.id.sender_detail)
    TextView senderDetail;
    @BindView(R.id.send_notice)
    TextView sendNotice;
    @BindView(R.id.receiver_1)
    FrameLayout receiverTag;
    /**
     * These are plain TextViews rather than edit fields; tapping one opens showInputDialog, and
     * the text they show is the stored value for count, volume and weight.
     */
    @BindView(R.id.et_count)
    TextView etCount;
    @BindView(R.id.et_volume)
    TextView etVolume;
    @BindView(R.id.et_weight)
    TextView etWeight;
    @BindView(R.id.package_type_container)
    View packageTypeContainer;
    @BindView(R.id.package_type)
    TextView packageType;
    @BindView(R.id.cargo_type)
    TextView cargoType;
    @BindView(R.id.boxtype_icon)
    ImageView packageTypeArrow;
    @BindView(R.id.boxtype_icon_1)
    ImageView cargoTypeArrow;
    @BindView(R.id.boxtype_icon_2)
    ImageView increaseArrow;
    @BindView(R.id.dianzi_select_container)
    LinearLayout dianziSelectContainer;
    @BindView(R.id.timeeffect_normal)
    TextView timeeffectNormal;
    @BindView(R.id.timeeffect_normal_price)
    TextView timeeffectNormalPrice;
    @BindView(R.id.timeeffect_special)
    TextView timeeffectSpecial;
    @BindView(R.id.timeeffect_special_price)
    TextView timeeffectSpecialPrice;
    @BindView(R.id.product_normal_select)
    View productNormalSelect;
    @BindView(R.id.normal_contianer)
    FrameLayout normalContianer;
    @BindView(R.id.product_special_select)
    View productSpecialSelect;
    @BindView(R.id.special_contianer)
    FrameLayout specialContianer;
    @BindView(R.id.total_fee)
    TextView tvTotalFee;
    @BindView(R.id.cb_rule)
    CheckBox cbRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.textView)
    TextView cargoInfoTitle;
    @BindView(R.id.increase_total)
    TextView increaseTotal;
    /**
     * Both stay null until an address is restored or chosen; the route check and the fee request
     * run only once both are non-null.
     */
    private AddressBean senderAddress;
    private AddressBean receiverAddress;
    /**
     * Holds the value for the field named by currentSelectType, pre-filled when its dialog opens
     * and replaced when a value is accepted; fillWeightOrVolume and calculateBaseFee copy it into
     * the weight or volume TextView.
     */
    private String inputValue;
    /**
     * Set only by taps on the count, volume and weight fields and never cleared, so after the
     * first dialog it keeps naming the field edited last.
     */
    private SelectType currentSelectType = null;
    /**
     * The last total drawn by refreshTotalFee, sent as the order's estimated price; it stays null
     * if refreshTotalFee never ran.
     */
    private String estimatedPrice;

    /**
     * Only sets the layout; onCreate uses the bound views right after super.onCreate returns.
     */
    @Override
    protected final void initData() {
        setContentView(R.layout.activity_place_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscriber methods below receive address and value-added service
        // results on the main thread.
        EventBus.getDefault().register(this);
        initToolbar("寄件", null, null);
        // The button starts greyed and turns red only when updateOrderButton finds every input
        // valid and the terms accepted.
        orderNow.setBackgroundColor(getResources().getColor(R.color.mengban_color));
        // Ticking or unticking the terms box re-runs the enable check, because cbRule.isChecked()
        // is part of updateOrderButton's condition.
        cbRule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateOrderButton();
            }
        });

        AddressBean cachedAddress = null;
        String cached = null;
        // The saved sender address is stored under the user's name as a key, so nothing is
        // restored when that name is empty or nothing was stored.
        if (!StringUtil.isEmpty(UserPrefs.getName())) {
            cached = PreferenceUtils.getString(AppContext.getInstance(), UserPrefs.getName());
            if (!StringUtil.isEmpty(cached)) {
                cachedAddress = new Gson().fromJson(cached, AddressBean.class);
            }
        }

        senderAddress = cachedAddress;
        // Only the sender is restored; the receiver is still null here, so showSenderAddress skips
        // the route check at startup.
        if (senderAddress != null) {
            showSenderAddress();
        }

        // Dictionaries are preloaded with the false flag, and each result replaces the whole list.
        // If a list is still empty when its picker is tapped, onViewClicked loads it again with
        // true and then opens the picker.
        DictLoader.loadPackageDicts(this, false, new DicItemsCallback() {
            @Override
            public final void onItemsLoaded(List<DicItemDto> items) {
                packageTypeList = new ArrayList<>(items);
            }
        });

        DictLoader.loadCargoDicts(this, false, new DicItemsCallback() {
            @Override
            public final void onItemsLoaded(List<DicItemDto> items) {
                cargoTypeList = new ArrayList<>(items);
            }
        });
        // Reports operation code "8" on entry; leaving through the back dialog reports "9".
        CommonUtil.reportOperationStatistics("8");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One dialog field serves both the package and cargo pickers; each show dismisses a picker
     * still showing before creating a new one, so at most one is open.
     */
    BottomListDialog selectPopup;
    /**
     * The package type is optional and is sent only when chosen. The cargo type is required by
     * validateOrderInput and gates the base fee request.
     */
    DicItemDto selectedPackageType;
    DicItemDto selectedCargoType;
    /**
     * Choosing a package type only updates its label and selectedPackageType; unlike the cargo
     * picker, it triggers no fee request and no button update.
     */
    private void showPackageTypePopup() {
        if (selectPopup != null && selectPopup.isShowing()) {
            selectPopup.dismiss();
        }
        selectPopup = new BottomListDialog(this, new BottomListDialog.OnItemSelectListener() {
            @Override
            public final void onItemSelected(int position) {
                selectedPackageType = packageTypeList.get(position);
                // The label shows the item's dictKey, while the order later sends its dictValue.
                packageType.setText(packageTypeList.get(position).getDictKey());
                selectPopup.dismiss();
            }
        });
        selectPopup.setItems(packageTypeList);
        selectPopup.show();
    }

    /**
     * Both lists start empty, which makes the picker taps trigger a load; loads replace them with
     * fresh copies instead of appending.
     */
    ArrayList<DicItemDto> packageTypeList = new ArrayList<>();
    ArrayList<DicItemDto> cargoTypeList = new ArrayList<>();
    /**
     * False until a route check succeeds; set false again when a route check or a base fee request
     * fails. validateOrderInput refuses to order while it is false.
     */
    boolean routeSupported;
    /**
     * A cargo pick stores the type in increaseDto, refreshes the button, then asks the server for
     * the value-added fees, sending the insured value, COD amount, receipt type and the new cargo
     * type.
     */
    private void showCargoTypePopup() {
        if (selectPopup != null && selectPopup.isShowing()) {
            selectPopup.dismiss();
        }
        selectPopup = new BottomListDialog(this, new BottomListDialog.OnItemSelectListener() {
            @Override
            public final void onItemSelected(int position) {
                cargoSelected = true;
                // increaseDto may still be null if the services screen was never opened and no
                // total was drawn yet.
                if (increaseDto == null) {
                    increaseDto = new IncreaseDto();
                }
                selectedCargoType = cargoTypeList.get(position);
                increaseDto.setCargoType(selectedCargoType.getDictValue());
                cargoType.setText(cargoTypeList.get(position).getDictKey());
                selectPopup.dismiss();
                updateOrderButton();

                PostData postData = new PostData();
                postData.push("insureDeclaredValue", increaseDto.getInsureCost());
                postData.push("codAmount", increaseDto.getCodCost());
                postData.push("receiptType", increaseDto.getReceiptType());
                postData.push("cargoType", increaseDto.getCargoType());
                postData.post();
                new HttpRequest<IncreaseDto>().send(PlaceOrderActivity.this, "http://cts.example/cts//op/open/OrderFinance/getValueAddedServiceFee", postData, new ResultCallback() {
                    @Override
                    public final void onSuccess(Object data) {
                        // Only the three fees are copied from the response, so the insured value,
                        // COD amount and receipt type chosen earlier are kept.
                        IncreaseDto value = (IncreaseDto) data;
                        increaseDto.setCodFee(value.getCodFee());
                        increaseDto.setInsureFee(value.getInsureFee());
                        increaseDto.setReceiptFee(value.getReceiptFee());

                        // Sums the three fees. For example, a COD fee of "2.5", an insurance fee
                        // of "1" and a receipt fee of "0.5" give 4.0, which is formatted, shown
                        // with the currency symbol, and kept as the total that refreshTotalFee
                        // adds to the base freight.
                        float fee = CommonUtil.parseFloatSafe(increaseDto.getCodFee())
                                + CommonUtil.parseFloatSafe(increaseDto.getInsureFee())
                                + CommonUtil.parseFloatSafe(increaseDto.getReceiptFee());
                        String totalFee = CommonUtil.formatPrice(fee);
                        increaseTotal.setText(CommonUtil.getCurrencySymbol() + totalFee);
                        increaseDto.setTotalFee(totalFee);
                        refreshTotalFee();

                        // cargoSelected was set true before the request, so every successful fee
                        // response also requests a new base fee; calculateBaseFee still returns
                        // early without weight, volume or addresses.
                        if (cargoSelected) {
                            feeRecalculated = true;
                            calculateBaseFee();
                        }

                    }

                    @Override
                    public final void onFailure(String code, String message) {
                        showToast(message);
                    }
                }, IncreaseDto.class);
            }
        });
        selectPopup.setItems(cargoTypeList);
        selectPopup.show();
    }

    /**
     * Holds the value-added service inputs and fees. It is sent to IncreaseServiceActivity as a
     * Parcelable and replaced wholesale by increaseCallBack.
     */
    IncreaseDto increaseDto;
    /**
     * Null until the user picks a product or updateProductByWeight taps the normal container; a
     * failed route check sets it back to null.
     */
    ProductType productType;
    boolean cargoSelected = false;
    boolean feeRecalculated = false;
    /**
     * The last base fee response; refreshTotalFee substitutes an empty BaseFeeDto when none has
     * arrived.
     */
    BaseFeeDto baseFee;
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.plus.citydelivery.increaseCallBack")
    void increaseCallBack(IncreaseDto data) {
        increaseDto = data;
        increaseTotal.setText(CommonUtil.getCurrencySymbol() + data.getTotalFee());
        refreshTotalFee();
    }
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.plus.citydelivery.selectSenderAddressFromPlaceOrder")
    void selectSenderAddressFromPlaceOrder(AddressBean data) {
        senderAddress = data;
        showSenderAddress();
    }

    /**
     * Shows the sender as "province - city - district" plus detail, name and phone, and swaps the
     * placeholder for the filled container. senderAddress must be non-null. The route is rechecked
     * only when a receiver is already known.
     */
    private void showSenderAddress() {
        senderDistrict.setText(senderAddress.getCustomerProvinceName() + " - " + senderAddress.getCustomerCityName() + " - " +
                senderAddress.getCustomerDistrictName());
        senderDetail.setText(senderAddress.getAddress());
        senderName.setText(senderAddress.getName());
        senderPhone.setText(senderAddress.getMobile());
        sendAddressContainer.setVisibility(View.VISIBLE);
        sendNotice.setVisibility(View.INVISIBLE);
        if(receiverAddress != null) {
            checkSupportedRoute();
        }

    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "com.plus.citydelivery.selectReceiverAddressFromPlaceOrder")
    void selectReceiverAddressFromPlaceOrder(AddressBean data) {
        receiverAddress = data;
        receiverDistrict.setText(receiverAddress.getCustomerProvinceName() + " - " + receiverAddress.getCustomerCityName() + " - " +
                receiverAddress.getCustomerDistrictName());
        receiverDetail.setText(receiverAddress.getAddress());
        receiverName.setText(receiverAddress.getName());
        receiverPhone.setText(receiverAddress.getMobile());
        receiverAddressContainer.setVisibility(View.VISIBLE);
        receiverNotice.setVisibility(View.INVISIBLE);
        if(senderAddress != null) {
            checkSupportedRoute();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "com.plus.citydelivery.mapaddress.sender")
    void completeMapSenderAddress(AddressBean data) {
        senderAddress = data;
        senderDistrict.setText(senderAddress.getCustomerProvinceName() + " - " + senderAddress.getCustomerCityName() + " - " +
                senderAddress.getCustomerDistrictName());
        senderDetail.setText(senderAddress.getAddress());
        senderName.setText(senderAddress.getName());
        senderPhone.setText(senderAddress.getMobile());
        sendAddressContainer.setVisibility(View.VISIBLE);
        sendNotice.setVisibility(View.INVISIBLE);
        if(receiverAddress != null) {
            checkSupportedRoute();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "com.plus.citydelivery.mapaddress.receiver")
    void completeMapReceiverAddress(AddressBean data) {
        receiverAddress = data;
        receiverDistrict.setText(receiverAddress.getCustomerProvinceName() + " - " + receiverAddress.getCustomerCityName() + " - " +
                receiverAddress.getCustomerDistrictName());
        receiverDetail.setText(receiverAddress.getAddress());
        receiverName.setText(receiverAddress.getName());
        receiverPhone.setText(receiverAddress.getMobile());
        receiverAddressContainer.setVisibility(View.VISIBLE);
        receiverNotice.setVisibility(View.INVISIBLE);
        if(senderAddress != null) {
            checkSupportedRoute();
        }
    }

    /**
     * Builds the quantity dialog for currentSelectType and pre-fills it from the matching
     * TextView. Volume and weight allow 7 characters; count allows 5 digits. Only volume and
     * weight set inputValue on opening; count leaves the previous value in place until a count is
     * accepted.
     */
    private void showInputDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(PlaceOrderActivity.this,
                "取消", "确定");
        final View contentView = LayoutInflater.from(this).inflate(R.layout.place_order_dialog, null);
        final CustomDecimalEditText editText = contentView.findViewById(R.id.edittext);
        // Both the filter and setMaxLength cap the text at 7; the count branch below replaces the
        // filter array with a 5-character one.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        editText.setMaxLength(7);
        String title = "请输入";
        if (currentSelectType == SelectType.Volume) {
            editText.setHint("请输入体积(m³)");
            editText.setText(etVolume.getText().toString());
            inputValue = etVolume.getText().toString();
            title = "体积";
        } else if (currentSelectType == SelectType.Weight) {
            editText.setHint("请输入重量(kg)");
            editText.setText(etWeight.getText().toString());
            inputValue = etWeight.getText().toString();
            title = "重量";
        } else if (currentSelectType == SelectType.Count) {
            // Count takes digits only, which with the 5-character filter keeps it at most 99999.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            editText.setHint("请输入件数");
            editText.setText(etCount.getText().toString());
            title = "件数";
        } else {
            editText.setHint("请输入");
        }
        // Focus plus moving the cursor to the end lets the user extend the pre-filled value
        // directly.
        editText.requestFocus();
        CommonUtil.moveCursorToEnd(editText);
        dialog.buildContent(contentView, title);
        dialog.listener = new ConfirmDialog.ConfirmListener() {
            @Override
            public final void onConfirm() {
                CommonUtil.hideKeyboard(PlaceOrderActivity.this, contentView);
            }

            @Override
            public final void onCancel() {
                // The value is read, checked and applied here in onCancel; onConfirm above only
                // hides the keyboard. Only an accepted value becomes the activity's inputValue.
                String inputValue = editText.getText().toString();
                String emptyTip = "";
                String illegalTip = "";
                if (currentSelectType == SelectType.Volume) {
                    emptyTip = "体积不能为空";
                    illegalTip = "体积格式不正确";
                } else if (currentSelectType == SelectType.Weight) {
                    emptyTip = "重量不能为空";
                    illegalTip = "重量格式不正确";
                } else if (currentSelectType == SelectType.Count) {
                    emptyTip = "件数不能为空";
                    illegalTip = "件数格式不正确";
                }
                // Rules in order: empty text is refused; a leading "0" without a decimal point is
                // refused, so "0" and "05" fail while "0.5" and "10" pass.
                if (StringUtil.isEmpty(inputValue)) {
                    showToast(emptyTip);
                } else if (inputValue.startsWith("0") && !inputValue.contains(".")) {
                    showToast(illegalTip);
                } else {
                    if (currentSelectType == SelectType.Volume) {
                        // Text that Float.parseFloat cannot read, such as a lone ".", is refused
                        // like a malformed value. The same holds for weight below; count takes
                        // digits only.
                        float parse = 0;
                        try {
                            parse = Float.parseFloat(inputValue);
                        } catch(Exception e) {
                            showToast(illegalTip);
                            return;
                        }
                        // The limit is inclusive: "99999" is accepted, while "100000", within the
                        // 7-character cap, parses above it and is refused.
                        if (parse > 99999) {
                            showToast("体积超过上限");
                            return;
                        }
                    }
                    if (currentSelectType == SelectType.Weight) {
                        float parse = 0;
                        try {
                            parse = Float.parseFloat(inputValue);
                        } catch(Exception e) {
                            showToast(illegalTip);
                            return;
                        }
                        if (parse > 99999) {
                            showToast("重量超过上限");
                            return;
                        }
                    }
                    if (currentSelectType == SelectType.Count) {
                        float parse = 0;
                        try {
                            parse = Float.parseFloat(inputValue);
                        } catch(Exception e) {

                        }
                        if (parse > 99999) {
                            showToast("件数超过上限");
                            return;
                        }
                    }
                    // The keyboard is hidden and the dialog dismissed only on this path, after a
                    // value passes every check.
                    CommonUtil.hideKeyboardInActivity(PlaceOrderActivity.this);
                    dialog.dismiss();
                    PlaceOrderActivity.this.inputValue = inputValue;
                    // A count goes straight into its TextView and changes no price; weight and
                    // volume go through calculateBaseFee, which writes the TextView itself.
                    if (currentSelectType == SelectType.Count) {
                        etCount.setText(inputValue);
                    } else {
                        calculateBaseFee();
                    }
                }
            }
        };
        dialog.show();
    }

    /**
     * Asks whether the default product serves the sender's city to the receiver's district.
     * Callers invoke it only when both addresses are non-null.
     */
    private void checkSupportedRoute() {
        PostData postData = new PostData();
        postData.push("productId", defaultProductId);
        postData.push("startCityCode", senderAddress.getCustomerCityCode());
        postData.push("arriveDistrictCode", receiverAddress.getCustomerDistrictCode());
        postData.post();

        HttpRequest<Object> httpRequest = new HttpRequest<>();
        httpRequest.send(this, "http://cts.example/cts//op/address/supportAddressJudgment", postData, new ResultCallback() {
            @Override
            public final void onSuccess(Object data) {
                // A served route triggers a base fee request only when weight and volume are both
                // already shown; otherwise the fee waits for the next accepted quantity.
                routeSupported = true;
                String weight = etWeight.getText().toString();
                String volume  = etVolume.getText().toString();
                if (!StringUtil.isEmpty(weight) && !StringUtil.isEmpty(volume)) {
                    calculateBaseFee();
                }
            }

            @Override
            public final void onFailure(String code, String message) {
                // On an unserved route, the product selection is cleared. If a base fee was
                // fetched before, both product rows show "---" days and a price of 0, the services
                // total is zeroed and the grand total redrawn.
                routeSupported = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        productType = null;
                        productSpecialSelect.setVisibility(View.GONE);
                        productNormalSelect.setVisibility(View.GONE);
                        // baseFee itself is kept; with productType null, refreshTotalFee shows
                        // only the services total, which has just been set to "0".
                        if (baseFee != null) {
                            timeeffectNormal.setText("运输时效: " + "---" + "天");
                            timeeffectNormalPrice.setText(CommonUtil.getCurrencySymbol() + "0");
                            timeeffectSpecial.setText("运输时效: " + "---" + "天");
                            timeeffectSpecialPrice.setText(CommonUtil.getCurrencySymbol() + "0");
                            if (!routeSupported && increaseDto != null) {
                                increaseDto.setTotalFee("0");
                            }
                            refreshTotalFee();
                        }

                    }
                });
                showToast(message);
            }
        }, null);
    }


    /**
     * Draws the grand total on the UI thread and skips it once the activity is inactive. The total
     * is the chosen product's base fee plus the services total, or the services total alone when
     * no product is chosen. For example, a normal fee of "120" plus "4.0" gives 124.0, which is
     * also saved as estimatedPrice.
     */
    final void refreshTotalFee() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!isActivityActive()) {
                    return;
                }
                // Empty defaults let the fee getters be read before any server response.
                if (baseFee == null) {
                    baseFee = new BaseFeeDto();
                }
                if (increaseDto == null) {
                    increaseDto = new IncreaseDto();
                    increaseDto.setTotalFee("0"); // 没选增值服务, 默认总价为0
                }
                String totalFee = "";
                if (productType == ProductType.Normal) {
                    float fee = CommonUtil.parseFloatSafe(baseFee.getNormalBasicFee())
                            + CommonUtil.parseFloatSafe(increaseDto.getTotalFee());
                    totalFee = CommonUtil.formatPrice(fee);
                } else if (productType == ProductType.Special) {
                    float fee = CommonUtil.parseFloatSafe(baseFee.getSpecialBasicFee())
                            + CommonUtil.parseFloatSafe(increaseDto.getTotalFee());
                    totalFee = CommonUtil.formatPrice(fee);
                } else {
                    float value = CommonUtil.parseFloatSafe(increaseDto.getTotalFee());
                    totalFee = CommonUtil.formatPrice(value);
                }
                estimatedPrice = totalFee;
                tvTotalFee.setText(CommonUtil.getCurrencySymbol() + totalFee);
            }
        });
    }

    /**
     * Writes the pending quantity, then fills both product rows with their period and base fee,
     * using "---" and "0" when the server left them empty, then redraws the total.
     */
    private void refreshTimeAndPrice() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!isActivityActive()) {
                    return;
                }
                fillWeightOrVolume();
                // 显示两种产品的时效与基础运费
                if (baseFee != null) {
                    String normalPeriod = baseFee.getNormalPeriod();
                    String normalTime = StringUtil.isEmpty(normalPeriod) ? "---" : normalPeriod;
                    String specialPeriod = baseFee.getSpecialPeriod();
                    String specialTime = StringUtil.isEmpty(specialPeriod) ? "---" : specialPeriod;

                    String normalBasicFee = baseFee.getNormalBasicFee();
                    String specialBasicFee = baseFee.getSpecialBasicFee();
                    String normalFee = StringUtil.isEmpty(normalBasicFee) ? "0" : normalBasicFee;
                    String specialFee = StringUtil.isEmpty(specialBasicFee) ? "0" : specialBasicFee;
                    timeeffectNormal.setText("运输时效: " + normalTime + "天");
                    timeeffectNormalPrice.setText(CommonUtil.getCurrencySymbol() + normalFee);
                    timeeffectSpecial.setText("运输时效: " + specialTime + "天");
                    timeeffectSpecialPrice.setText(CommonUtil.getCurrencySymbol() + specialFee);
                }
                refreshTotalFee();
            }
        });
    }

    /**
     * Copies inputValue into the field currentSelectType names. Weight also re-applies the 3000 kg
     * product rule; count or no selection writes nothing.
     */
    private void fillWeightOrVolume() {
        if(currentSelectType == SelectType.Weight) {
            etWeight.setText(inputValue);
            updateProductByWeight();
        } else if(currentSelectType == SelectType.Volume){
            etVolume.setText(inputValue);
        }
    }

    /**
     * Empty or unreadable weight counts as 0. Below 3000 kg the special option is hidden and the
     * normal container is tapped programmatically. For example, 2500 forces Normal, and 3000 or
     * more shows special without changing the current product.
     */
    private void updateProductByWeight() {
        String weight = etWeight.getText().toString();
        float parse = 0;
        try {
            parse = Float.parseFloat(weight);
        } catch (Exception e) {

        }
        // 不足3000公斤时只能选择普通产品
        if (parse < 3000) {
            // The simulated tap selects Normal the way a user tap would, and that selection calls
            // calculateBaseFee again when the product was not already Normal.
            normalContianer.performClick();
            specialContianer.setVisibility(View.GONE);
        } else {
            specialContianer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes base freight after weight, volume, cargo type or product changes. The field just
     * edited is not yet written to its TextView, so inputValue stands in for it. currentSelectType
     * keeps the field whose dialog opened last, so calls from other paths reuse that same inputValue:
     * the value last accepted for it, else the value it showed when the dialog opened.
     */
    final void calculateBaseFee() {
        // 重量和体积都填写后才请求基础运费
        String weight = etWeight.getText().toString();
        String volume = etVolume.getText().toString();

        // With weight edited and no volume yet, only the weight is shown and the product rule
        // applied; no fee is requested. For example, weight 2000 with volume empty shows 2000 and
        // forces Normal. Otherwise the pending weight replaces the TextView text in the request.
        if (currentSelectType == SelectType.Weight) {
            if (StringUtil.isEmpty(volume)) {
                etWeight.setText(inputValue);
                updateProductByWeight();
                CommonUtil.hideKeyboard(PlaceOrderActivity.this, etVolume);
                return;
            }
            weight = inputValue;
        } else if (currentSelectType == SelectType.Volume) {
            // Symmetric case for volume, without the product rule: with no weight yet, the volume
            // is just shown.
            if (StringUtil.isEmpty(weight)) {
                etVolume.setText(inputValue);
                CommonUtil.hideKeyboard(PlaceOrderActivity.this, etVolume);
                return;
            }
            volume = inputValue;
        }
        // Without both addresses, only the pending value is shown; the fee is requested later by
        // the route check once both ends exist.
        if (senderAddress == null || receiverAddress == null) {
            fillWeightOrVolume();
            return;
        }
        // validateOrderInput reads the TextViews, which for the field just edited may still hold
        // the previous text until refreshTimeAndPrice writes inputValue.
        updateOrderButton();
        // Without a cargo type, no request is sent; the pending value is written and the rows
        // redrawn from whatever baseFee already holds.
        if (selectedCargoType == null) {
            refreshTimeAndPrice();
        } else {
            PostData postData = new PostData();
            postData.push("cargoType", selectedCargoType.getDictValue());
            postData.push("startCityCode", senderAddress.getCustomerCityCode());
            postData.push("arriveDistrictCode", receiverAddress.getCustomerDistrictCode());
            postData.push("weight", weight);
            postData.push("volume", volume);
            postData.post();
            new HttpRequest<BaseFeeDto>().send(PlaceOrderActivity.this, "http://cts.example/cts//op/open/OrderFinance/getBaseFee", postData, new ResultCallback() {
                @Override
                public final void onSuccess(Object data) {
                    baseFee = (BaseFeeDto) data;
                    refreshTimeAndPrice();
                }

                @Override
                public final void onFailure(String code, String message) {
                    // A failed fee request marks the route unsupported, which blocks ordering
                    // until a later route check succeeds.
                    routeSupported = false;
                    showToast(message);
                }
            }, BaseFeeDto.class);
        }

    }

    @Override
    public void onBackPressed() {
        final NoTitleDialog dialog = new NoTitleDialog(this, "取消", "确定");
        dialog.setMessage("确认退出下单页面？");
        dialog.listener = new NoTitleDialog.NoTitleListener() {
            @Override
            public final void onConfirm() {
                CommonUtil.reportOperationStatistics("9");
                dialog.dismiss();
                finish();
            }

        };
        dialog.show();
    }

    /**
     * Shows a toast only when show is true and the message is non-empty; the toast is posted to
     * the UI thread so network callbacks can call this.
     */
    public final void showMessage(final String message, boolean show) {
        if (show) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (!StringUtil.isEmpty(message)) {
                        ToastUtil.showToast(PlaceOrderActivity.this, message);
                    }
                }
            });

        }
    }

    /**
     * Checks in a fixed order and reports only the first failure: sender and receiver each need a
     * district code, then the route must be served, then weight, volume, cargo type and product
     * are required. Package type and count are not checked.
     */
    private boolean validateOrderInput(boolean showMessages) {
        boolean valid;
        if (senderAddress == null || StringUtil.isEmpty(senderAddress.getCustomerDistrictCode())) {
            showMessage("请完善发货人信息", showMessages);
            valid = false;
        } else if (receiverAddress == null || StringUtil.isEmpty(receiverAddress.getCustomerDistrictCode())) {
            showMessage("请完善收货人信息", showMessages);
            valid = false;
        } else if (!routeSupported) {
            showMessage("线路不支持", true);
            valid = false;
        } else if (StringUtil.isEmpty(etWeight.getText().toString())) {
            showMessage("请输入重量", showMessages);
            valid = false;
        } else if (StringUtil.isEmpty(etVolume.getText().toString())) {
            showMessage("请输入体积", showMessages);
            valid = false;
        } else if (selectedCargoType == null) {
            showMessage("请选择货物类型", showMessages);
            valid = false;
        } else if(productType == null) {
            showMessage("请选择产品", showMessages);
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    private void gotoAddressManagement(boolean isSender) {
        Intent intent = new Intent(this, AddressManagementActivity.class);
        intent.putExtra("fromPlaceOrder", true);
        intent.putExtra("isSender", isSender);
        startActivity(intent);
    }
    /**
     * Runs validation with messages off; the background turns red only when validation passes and
     * the terms are ticked, and is greyed otherwise.
     */
    final void updateOrderButton() {
        boolean orderEnable = validateOrderInput(false) && cbRule.isChecked();
        if (orderEnable) {
            orderNow.setBackgroundColor(getResources().getColor(R.color.dotRed));
        } else {
            orderNow.setBackgroundColor(getResources().getColor(R.color.mengban_color));
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.increase_container:
                // Value-added fees depend on the cargo type, so one must be chosen first. It is
                // copied into increaseDto before the object is parceled, and results come back
                // through increaseCallBack.
                if (selectedCargoType == null) {
                    showToast("请选择货物类型");
                } else {
                    if (increaseDto == null) {
                        increaseDto = new IncreaseDto();
                    }
                    increaseDto.setCargoType(selectedCargoType.getDictValue());
                    Intent intent = new Intent(this, IncreaseServiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("increaseDto", increaseDto);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.package_type_container:
                // An empty list is loaded first with the true flag, and the picker opens on the UI
                // thread once the items arrive.
                if (ListUtil.isListEmpty(packageTypeList)) {
                    DictLoader.loadPackageDicts(this, true, new DicItemsCallback() {
                        @Override
                        public final void onItemsLoaded(List<DicItemDto> items) {
                            packageTypeList = new ArrayList<>(items);
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    showPackageTypePopup();
                                }
                            });
                        }
                    });
                } else {
                    showPackageTypePopup();
                }

                break;
            case R.id.cargo_type_container:
                if (ListUtil.isListEmpty(cargoTypeList)) {
                    DictLoader.loadCargoDicts(this, true, new DicItemsCallback() {
                        @Override
                        public final void onItemsLoaded(List<DicItemDto> items) {
                            cargoTypeList = new ArrayList<>(items);
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    showCargoTypePopup();
                                }
                            });
                        }
                    });
                } else {
                    showCargoTypePopup();
                }
                break;
            case R.id.normal_contianer:
                // Tapping the product already selected does nothing; switching moves the highlight
                // and tick, then recalculates the base fee.
                if (productType == null || productType == ProductType.Special) {
                    productSpecialSelect.setVisibility(View.GONE);
                    productNormalSelect.setVisibility(View.VISIBLE);
                    specialContianer.setBackground(null);
                    normalContianer.setBackgroundResource(R.drawable.app_product_bg);
                    productType = ProductType.Normal;
                    calculateBaseFee();
                }
                break;
            case R.id.special_contianer:
                // Special needs a parsed weight of at least 3000; empty or unreadable weight
                // counts as 0 and shows the 3000 kg message instead.
                String weight = etWeight.getText().toString();
                float parse = 0;
                try {
                    parse = Float.parseFloat(weight);
                } catch (Exception e) {

                }
                if (parse < 3000) {
                    showMessage("大票特惠3000公斤起运", true);
                } else if (productType == null || productType == ProductType.Normal) {
                    productSpecialSelect.setVisibility(View.VISIBLE);
                    productNormalSelect.setVisibility(View.GONE);
                    normalContianer.setBackground(null);
                    specialContianer.setBackgroundResource(R.drawable.app_product_bg);
                    productType = ProductType.Special;
                    calculateBaseFee();
                }
                break;
            case R.id.receiver_2:
                // The address book opens only for a logged-in user; otherwise the login dialog is
                // shown.
                if (UserPrefs.isLoggedIn()) {
                    gotoAddressManagement(false);
                } else {
                    UserPrefs.showLoginDialog(PlaceOrderActivity.this);
                }
                break;
            case R.id.send_2:
                if (UserPrefs.isLoggedIn()) {
                    gotoAddressManagement(true);
                } else {
                    UserPrefs.showLoginDialog(PlaceOrderActivity.this);
                }
                break;
            // The map picker gets the current sender address, which may be null, and returns its
            // result through the mapaddress sender event.
            case R.id.send_address_container:
            case R.id.send_notice:
                Intent sendIntent = new Intent(this, MapAddressSelectActivity.class);
                sendIntent.putExtra("isSender", true);
                sendIntent.putExtra("title", "发件人地址");
                Bundle sendBundle = new Bundle();
                sendBundle.putParcelable("addressBean", senderAddress);
                sendIntent.putExtras(sendBundle);
                startActivity(sendIntent);
                break;
            case R.id.receiver_notice:
            case R.id.receiver_address_container:
                Intent receiverIntent = new Intent(this, MapAddressSelectActivity.class);
                receiverIntent.putExtra("isSender", false);
                receiverIntent.putExtra("title", "收件人地址");
                Bundle receiverBundle = new Bundle();
                receiverBundle.putParcelable("addressBean", receiverAddress);
                receiverIntent.putExtras(receiverBundle);
                startActivity(receiverIntent);
                break;
            // The field type is set before showInputDialog, which reads it to choose hint, limits
            // and pre-fill.
            case R.id.et_count:
                currentSelectType = SelectType.Count;
                showInputDialog();
                break;
            case R.id.et_volume:
                currentSelectType = SelectType.Volume;
                showInputDialog();
                break;
            case R.id.et_weight:
                currentSelectType = SelectType.Weight;
                showInputDialog();
                break;
            case R.id.tv_rule:
                Intent ruleIntent = new Intent(this, WebViewActivity.class);
                ruleIntent.putExtra("url", UrlConstants.PageUrls.serviceTermsUrl);
                ruleIntent.putExtra("title", "服务条款");
                startActivity(ruleIntent);
                break;
            case R.id.order_now:
                // A fresh IncreaseDto lets the service fields be read even when no service was
                // chosen.
                if (increaseDto == null) {
                    increaseDto = new IncreaseDto();
                }
                // Full validation with messages runs first, then the terms check.
                if (validateOrderInput(true)){
                    if (!cbRule.isChecked()) {
                        showMessage("请同意《服务条款》", true);
                    } else {
                        PlaceOrderBasicDto basic = new PlaceOrderBasicDto();
                        List<PlaceOrderCustomerDto> customers = new ArrayList<>();
                        PlaceOrderCargoDto cargo = new PlaceOrderCargoDto();
                        // basic
                        basic.setInsureDeclaredValue(increaseDto.getInsureCost());
                        basic.setInsureFee(increaseDto.getInsureFee());
                        basic.setCodAmount(increaseDto.getCodCost());
                        basic.setCodFee(increaseDto.getCodFee());
                        basic.setReceiptType(increaseDto.getReceiptType());
                        basic.setReceiptFee(increaseDto.getReceiptFee());
                        basic.setEstimatedPrice(estimatedPrice);
                        // Normal maps to product "1"; any other productType, which validation
                        // limits to Special, maps to "2".
                        basic.setProductId(productType == ProductType.Normal ? "1" : "2");
                        // customer
                        PlaceOrderCustomerDto sender = new PlaceOrderCustomerDto();
                        PlaceOrderCustomerDto receiver = new PlaceOrderCustomerDto();
                        sender.setName(senderAddress.getName());
                        receiver.setName(receiverAddress.getName());
                        // Type "1" marks the sender and "2" the receiver; the list is sent with
                        // the sender first.
                        sender.setType("1");
                        receiver.setType("2");
                        sender.setCustomerProvinceCode(senderAddress.getCustomerProvinceCode());
                        receiver.setCustomerProvinceCode(receiverAddress.getCustomerProvinceCode());
                        sender.setCustomerProvinceName(senderAddress.getCustomerProvinceName());
                        receiver.setCustomerProvinceName(receiverAddress.getCustomerProvinceName());
                        sender.setCustomerCityCode(senderAddress.getCustomerCityCode());
                        receiver.setCustomerCityCode(receiverAddress.getCustomerCityCode());
                        sender.setCustomerCityName(senderAddress.getCustomerCityName());
                        receiver.setCustomerCityName(receiverAddress.getCustomerCityName());
                        sender.setCustomerDistrictCode(senderAddress.getCustomerDistrictCode());
                        receiver.setCustomerDistrictCode(receiverAddress.getCustomerDistrictCode());
                        sender.setCustomerDistrictName(senderAddress.getCustomerDistrictName());
                        receiver.setCustomerDistrictName(receiverAddress.getCustomerDistrictName());

                        sender.setMobile(senderAddress.getMobile());
                        receiver.setMobile(receiverAddress.getMobile());
                        sender.setAddress(senderAddress.getAddress());
                        receiver.setAddress(receiverAddress.getAddress());

                        sender.setLongitude(senderAddress.getLongitude());
                        receiver.setLongitude(receiverAddress.getLongitude());
                        sender.setLatitude(senderAddress.getLatitude());
                        receiver.setLatitude(receiverAddress.getLatitude());

                        customers.add(sender);
                        customers.add(receiver);

                        // cargo
                        cargo.setCargoType(selectedCargoType.getDictValue());
                        if (selectedPackageType != null) {
                            cargo.setPackageType(selectedPackageType.getDictValue());
                        }
                        cargo.setWeight(etWeight.getText().toString());
                        cargo.setVolume(etVolume.getText().toString());
                        cargo.setCount(etCount.getText().toString());
                        PostData postData = new PostData();
                        postData.push("order", basic);
                        postData.push("customer", customers);
                        postData.push("cargo", cargo);
                        postData.post();
                        // On success the toast is shown, then the placeOrder event is posted and
                        // the screen closed after a delay; on failure only the server message is
                        // shown.
                        new HttpRequest<Object>().send(PlaceOrderActivity.this, "http://cts.example/cts//op/order/add", postData, new ResultCallback() {
                            @Override
                            public final void onSuccess(Object data) {
                                showMessage("恭喜老板，下单成功!", true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Lets the success toast show for about one second, then
                                        // posts the "com.calretor.placeOrder" event and closes the
                                        // screen. The ticks every 500 ms do nothing.
                                        CountDownTimer countDownTimer = new CountDownTimer(1000, 500) {
                                            @Override
                                            public final void onTick(long millisUntilFinished) {

                                            }

                                            @Override
                                            public final void onFinish() {
                                                EventBus.getDefault().post("", "com.calretor.placeOrder");
                                                finish();
                                            }
                                        };
                                        countDownTimer.start();
                                    }
                                });
                            }

                            @Override
                            public final void onFailure(String code, String message) {
                                showToast(message);
                            }
                        }, null);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Names the quantity the input dialog edits, which the fee code uses to decide where
     * inputValue belongs.
     */
    enum SelectType {
        Volume,
        Weight,
        Count,
        Price,
    }

    /**
     * The two products: Normal is sent as product "1", Special as "2", and Special can be chosen
     * only for weights of 3000 kg or more.
     */
    enum ProductType {
        Normal,
        Special,
    }
}
