/*
 * Lets the user set an order's insure amount, collection amount and receipt type, prices them on
 * the server and hands the edited IncreaseDto back. onCreate fills the labels from the
 * "increaseDto" extra, or from a new dto, and preloads the receipt dictionary. The amount dialog
 * and the receipt popup each end in requestFee, whose reply writes the costs and fees into the
 * shared increaseDto and recomputes the total. The confirm button posts that dto on the EventBus
 * under "com.plus.citydelivery.increaseCallBack" and closes the screen, so the dto is the state
 * every method reads and writes.
 */
package com.calretor.plus.citydelivery.client.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.base.DicItemsCallback;
import com.calretor.plus.citydelivery.client.base.PageListActivity;
import com.calretor.plus.citydelivery.client.callback.HttpRequest;
import com.calretor.plus.citydelivery.client.callback.ResultCallback;
import com.calretor.plus.citydelivery.client.dialog.ConfirmDialog;
import com.calretor.plus.citydelivery.client.model.DicItemDto;
import com.calretor.plus.citydelivery.client.model.IncreaseDto;
import com.calretor.plus.citydelivery.client.model.PostData;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.DictLoader;
import com.calretor.plus.citydelivery.client.utils.ListUtil;
import com.calretor.plus.citydelivery.client.utils.StatusBarUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.widget.BottomListDialog;
import com.calretor.plus.citydelivery.client.widget.CustomDecimalEditText;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class IncreaseServiceActivity extends PageListActivity {

    @BindView(R.id.increase_baojia_cost)
    TextView increaseBaojiaCost;
    @BindView(R.id.increase_2)
    TextView increaseBaojiaFeeLabel;
    @BindView(R.id.increase_baojia_fee)
    TextView increaseBaojiaFee;
    @BindView(R.id.increase_cod_cost)
    TextView increaseCodCost;
    @BindView(R.id.increase_4)
    TextView increaseCodFeeLabel;
    @BindView(R.id.increase_cod_fee)
    TextView increaseCodFee;
    @BindView(R.id.increase_5)
    ImageView increaseHuidanTypeArrow;
    @BindView(R.id.increase_huidan_type)
    TextView increaseHuidanType;
    @BindView(R.id.increase_6)
    TextView increaseHuidanFeeLabel;
    @BindView(R.id.increase_huidan_fee)
    TextView increaseHuidanFee;
    @BindView(R.id.increase_confirm)
    LinearLayout increaseConfirm;
    @BindView(R.id.increase_total_fee)
    TextView increaseTotalFee;
    /**
     * Holds the service data that is priced and posted back. It is never null after onCreate, and
     * the three fees in it are written only by a successful requestFee.
     */
    IncreaseDto increaseDto;

    /**
     * Set by onViewClicked just before showInputDialog. The dialog reads it when it is built and
     * again in onCancel, so it picks both the cap and the label that receives the input.
     */
    SelectType selectType;
    /**
     * Written only in onCancel, as the raw text of the dialog's edit field.
     */
    String inputValue;

    /**
     * Replaced whole on each dictionary load. An empty list makes a tap on the receipt row load it
     * again, and popup positions index into it.
     */
    ArrayList<DicItemDto> receiptTypes = new ArrayList<>();
    DicItemDto selectedReceipt;

    /**
     * Kept so that opening the popup again first dismisses one that is still showing.
     */
    BottomListDialog selectPopup;

    /**
     * Supplies this screen's layout. onCreate uses the bound labels as soon as super.onCreate
     * returns, so the base class must have set this layout and bound the views by then.
     */
    @Override
    protected void initData() {
        setContentView(R.layout.activity_increase_service);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarStyle(this);
        initToolbar("增值服务", null,null);
        Intent intent = getIntent();
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null){
                // getParcelable returns null when the key is absent, and the check below covers
                // that case.
                increaseDto = bundle.getParcelable("increaseDto");
            }
        }
        if (increaseDto==null){
            increaseDto = new IncreaseDto();
        }
        // Blank costs show an empty label and blank fees show "0". An empty cost label is what the
        // confirm check and requestFee treat as an unused service.
        if (StringUtil.isEmpty(increaseDto.getInsureCost())) {
            increaseBaojiaCost.setText("");
        }else {
            increaseBaojiaCost.setText(increaseDto.getInsureCost());
        }
        if (StringUtil.isEmpty(increaseDto.getInsureFee())) {
            increaseBaojiaFee.setText("0");
        }else{
            increaseBaojiaFee.setText(increaseDto.getInsureFee());
        }
        if (StringUtil.isEmpty(increaseDto.getCodCost())) {
            increaseCodCost.setText("");
        } else {
            increaseCodCost.setText(increaseDto.getCodCost());
        }
        if (StringUtil.isEmpty(increaseDto.getCodFee())) {
            increaseCodFee.setText("0");
        } else {
            increaseCodFee.setText(increaseDto.getCodFee());
        }
        if (StringUtil.isEmpty(increaseDto.getReceiptFee())) {
            increaseHuidanFee.setText("0");
        }else {
            increaseHuidanFee.setText(increaseDto.getReceiptFee());
        }
        // The total is shown as stored in the dto. updateTotalFee recomputes it only after a
        // server reply.
        increaseTotalFee.setText(CommonUtil.getCurrencySymbol() + increaseDto.getTotalFee());
        // receiptValue is the dictionary key shown to the user, and receiptType is the value sent
        // to the server.
        increaseHuidanType.setText(increaseDto.getReceiptValue());

        DictLoader.loadReceiptDicts(this, false, new DicItemsCallback() {
            @Override
            public void onItemsLoaded(List<DicItemDto> items) {
                receiptTypes = new ArrayList<>(items);
            }
        });

    }



    /**
     * Reads both amount labels and the dto's receipt and cargo types, then posts them. The reply
     * handler may run off the UI thread, which is why the label updates go through runOnUiThread.
     */
    private void requestFee(){
        PostData postData = new PostData();
        // Both amounts are always sent from the label text, so repricing one service re-sends the
        // other unchanged. The receipt type is sent once one was picked, here or on an earlier visit.
        final String insureCost = increaseBaojiaCost.getText().toString();
        final String codCost = increaseCodCost.getText().toString();
        postData.push("insureDeclaredValue", insureCost);//保价金额
        postData.push("codAmount", codCost);//代收款
        if (increaseDto.getReceiptType() != null) {
            postData.push("receiptType", increaseDto.getReceiptType());
        }
        postData.push("cargoType", increaseDto.getCargoType());
        postData.post();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.send(this, "http://api.example/cts//op/open/OrderFinance/getValueAddedServiceFee", postData, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast matches IncreaseDto.class, which is passed as the last argument to
                // send.
                IncreaseDto responseBean = ((IncreaseDto) result);

                // The dto's costs are written only here, after the server answers, with the amounts
                // this request priced. A failed request leaves the label showing the new amount while
                // the dto keeps the old one.
                increaseDto.setInsureCost(insureCost);
                increaseDto.setCodCost(codCost);

                // All three fees are overwritten on each reply, so the receipt fee also follows a
                // change to either amount.
                increaseDto.setCodFee(responseBean.getCodFee());
                increaseDto.setInsureFee(responseBean.getInsureFee());
                increaseDto.setReceiptFee(responseBean.getReceiptFee());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After the view binding is cleared the labels are null, so a reply that
                        // arrives after the screen is gone only updates the dto.
                        if (increaseCodFee!=null){
                            increaseCodFee.setText(increaseDto.getCodFee());
                            increaseHuidanFee.setText(increaseDto.getReceiptFee());
                            increaseBaojiaFee.setText(increaseDto.getInsureFee());
                            updateTotalFee();
                        }
                    }
                });
            }
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        }, IncreaseDto.class);

    }

    /**
     * Sums the fees from the dto, not from the labels, and stores the formatted result back so the
     * posted dto carries it. For example, codFee "2.5", insureFee "3" and receiptFee "1" add up to
     * 6.5, which is shown after the currency symbol.
     */
    private void updateTotalFee(){
        float codFee = CommonUtil.parseFloatSafe(increaseDto.getCodFee());
        float insureFee = CommonUtil.parseFloatSafe(increaseDto.getInsureFee());
        float receiptFee = CommonUtil.parseFloatSafe(increaseDto.getReceiptFee());
        String totalFee = CommonUtil.formatPrice(codFee + insureFee + receiptFee);
        increaseTotalFee.setText(CommonUtil.getCurrencySymbol() + totalFee);
        increaseDto.setTotalFee(totalFee);
    }

    /**
     * Builds the amount dialog for the service named by selectType and prefills it with that
     * label's current text. Only onCancel validates the input, writes the label and reprices.
     */
    private void showInputDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "取消", "确定");
        View dialogView = LayoutInflater.from(this).inflate(R.layout.place_order_dialog,null);
        CustomDecimalEditText editText = dialogView.findViewById(R.id.edittext);
        // The input type is integer digits only, which matches the Integer.parseInt in onCancel.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        String title = "";
        // The two branches differ only in cap, toast, prefill source, length limit and title. The
        // listener below tells them apart with the same selectType test.
        if (selectType == SelectType.Baojia) {
            // The cap is 300000. LengthFilter(6) still lets 999999 be typed, so onCancel checks
            // the bound again.
            editText.setMaxValue(30*10000);
            editText.setToastInterface(new CustomDecimalEditText.MaxValueListener() {
                @Override
                public void onMaxValueExceeded() {
                    showToast("保价金额不能大于" + 30 + "万");
                }
            });
            editText.setText(increaseBaojiaCost.getText().toString());
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            title = "保价金额";
        } else if (selectType == SelectType.CodFee) {
            // The cap is 20000. LengthFilter(5) still allows 99999, so onCancel checks the bound
            // again.
            editText.setMaxValue(2*10000);
            editText.setToastInterface(new CustomDecimalEditText.MaxValueListener() {
                @Override
                public void onMaxValueExceeded() {
                    showToast("代收金额不能大于" + 2 + "万");
                }
            });
            editText.setText(increaseCodCost.getText().toString());
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            title = "代收金额";
        }
        // Focuses the field and moves the cursor to the end, so typing extends the prefilled
        // amount.
        editText.requestFocus();
        CommonUtil.moveCursorToEnd(editText);
        confirmDialog.buildContent(dialogView,title);
        // Each dialog gets its own listener, which captures that dialog's edit text and view.
        confirmDialog.listener = new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                CommonUtil.hideKeyboard(IncreaseServiceActivity.this, dialogView);
            }

            @Override
            public void onCancel() {
                // If the text is empty or not a number, amount stays 0 and passes the limit. Empty
                // input therefore clears the label and drops that service.
                inputValue = editText.getText().toString();
                if (selectType == SelectType.Baojia) {
                    int amount = 0;
                    try {
                        amount = Integer.parseInt(inputValue);
                    } catch (Exception e) {
                    }
                    // Example: typing 350000 passes LengthFilter(6), but 350000 > 300000 shows the
                    // toast and returns. The dialog stays open, the label is unchanged and no
                    // request is sent.
                    if (amount > 30 * 10000) {
                        showToast("保价金额不能大于30万");
                        return;
                    } else {
                        increaseBaojiaCost.setText(inputValue);
                    }
                } else if (selectType == SelectType.CodFee) {
                    int amount = 0;
                    try {
                        amount = Integer.parseInt(inputValue);
                    } catch (Exception e) {
                    }
                    // Example: 25000 fits in five digits but exceeds 20000, so it is rejected in
                    // the same way.
                    if (amount > 2 * 10000) {
                        showToast("代收金额不能大于2万");
                        return;
                    } else {
                        increaseCodCost.setText(inputValue);
                    }
                }
                // The label has already been updated when requestFee runs, and requestFee reads
                // the amounts from the labels.
                CommonUtil.hideKeyboardInActivity(IncreaseServiceActivity.this);
                confirmDialog.dismiss();
                requestFee();
            }
        };
        confirmDialog.show();
    }

    /**
     * Single handler for all four clickable views, which the generated binding wires through
     * debouncing listeners.
     */
    @OnClick({R.id.baojia, R.id.cod, R.id.increase_huidan_type_container, R.id.increase_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.increase_confirm:
                // Reads the amount labels, not the dto. An amount entered but not yet priced
                // successfully still counts as a chosen service.
                boolean isNoService = StringUtil.isEmpty(increaseBaojiaCost.getText().toString()) && StringUtil.isEmpty(increaseCodCost.getText().toString()) && StringUtil.isEmpty(increaseDto.getCargoType());
                if (isNoService) {
                    showToast("请至少选择一项增值服务类型");
                } else {
                    // The dto is posted as it stands, with the fees and total from the last
                    // successful reply.
                    EventBus.getDefault().post(increaseDto,"com.plus.citydelivery.increaseCallBack");
                    finish();
                    // Runs after finish so the closing screen uses these enter and exit
                    // animations.
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
                break;
            case R.id.baojia:
                selectType = SelectType.Baojia;
                showInputDialog();
                break;
            case R.id.cod:
                selectType = SelectType.CodFee;
                showInputDialog();
                break;
            case R.id.increase_huidan_type_container:
                // If the preload has not filled the list, it loads again with the flag set to true
                // and opens the popup once the items arrive. That callback is moved onto the UI
                // thread because it may not run there.
                if (ListUtil.isListEmpty(receiptTypes)) {
                    DictLoader.loadReceiptDicts(this, true, new DicItemsCallback() {
                        @Override
                        public void onItemsLoaded(List<DicItemDto> items) {
                            receiptTypes = new ArrayList<>(items);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showReceiptTypePopup();
                                }
                            });

                        }
                    });
                } else {
                    showReceiptTypePopup();
                }
                break;
        }
    }

    /**
     * Shows the receipt list in a bottom dialog. Picking an item stores its key for display and
     * its value for the request in the dto, then reprices.
     */
    private void showReceiptTypePopup() {
        if (selectPopup != null && selectPopup.isShowing()) {
            selectPopup.dismiss();
        }
        selectPopup = new BottomListDialog(this, new BottomListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // position indexes the receiptTypes list that was handed to setItems below.
                selectedReceipt = receiptTypes.get(position);
                increaseHuidanType.setText(receiptTypes.get(position).getDictKey());
                increaseDto.setReceiptType(selectedReceipt.getDictValue());
                increaseDto.setReceiptValue(receiptTypes.get(position).getDictKey());
                selectPopup.dismiss();
                requestFee();
            }
        });
        selectPopup.setItems(receiptTypes);
        selectPopup.show();
    }

    /**
     * Says which amount the open dialog edits, and so which label receives inputValue.
     */
    enum SelectType {
        Baojia, CodFee
    }
}
