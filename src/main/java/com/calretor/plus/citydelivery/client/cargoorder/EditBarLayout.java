/*
 * A count stepper built from a minus button, a count label and a plus button, each looked up by id
 * once inflation finishes. Minus and plus step the label's number and clamp it to the range 1–999.
 * Tapping the label opens a dialog where a count can be typed directly. Every handler reads the
 * current value back from the label's text, so the label holds the only state and must always
 * contain a plain integer.
 */
package com.calretor.plus.citydelivery.client.cargoorder;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.dialog.ConfirmDialog;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.widget.CustomDecimalEditText;

import org.simple.eventbus.EventBus;

public class EditBarLayout extends LinearLayout {
  View minusButton;
  TextView countView;
  View plusButton;

  /**
   * Two-argument constructor, used when the view is inflated from XML.
   */
  public EditBarLayout(Context context, AttributeSet attr) {
    super(context, attr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // These ids must exist among the inflated children. A missing one fails at its
    // setOnClickListener call below.
    minusButton = findViewById(R.id.minus);
    plusButton = findViewById(R.id.plus);
    countView = findViewById(R.id.count);

    countView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), "取消", "确定");

        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.place_order_dialog, null);
        final CustomDecimalEditText countEdit = dialogView.findViewById(R.id.edittext);
        // The length filter and number input type limit entry to three digits, which matches the
        // plus button's cap of 999.
        countEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        countEdit.setMaxLength(3);
        // Prefills the dialog with the current count and moves the cursor after it.
        countEdit.setText(countView.getText().toString());
        countEdit.setHint("请输入购车数量");
        countEdit.requestFocus();
        CommonUtil.moveCursorToEnd(countEdit);

        dialog.buildContent(dialogView, "购车数量");
        dialog.listener = new ConfirmDialog.ConfirmListener() {

          @Override
          public void onConfirm() {
            CommonUtil.hideKeyboard(getContext(), dialogView);
          }

          // Input starting with "0" is cleared and the dialog stays open. Empty input shows a
          // toast. Otherwise the count is applied, posted on "com.calretor.product.count.change", and
          // the dialog closes. Only this path posts that event; minus and plus change the text
          // alone.
          @Override
          public void onCancel() {
            String input = countEdit.getText().toString();
            if(input.startsWith("0")) {
              countEdit.setText("");
            }else if (StringUtil.isEmpty(input)) {
              ToastUtil.showToast(getContext(), "请输入购车数量");
            } else {
              // Input with no leading zero and at most three digits parses to a value from 1 to
              // 999.
              int newCount = Integer.parseInt(input);
              countView.setText(String.valueOf(newCount));
              EventBus.getDefault().post(Integer.valueOf(newCount), "com.calretor.product.count.change");
              CommonUtil.hideKeyboard(getContext(), dialogView);
              dialog.dismiss();
            }
          }
        };

        dialog.show();
      }
    });
    minusButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        String currentStr = countView.getText().toString();
        int current = Integer.parseInt(currentStr);
        current--;
        // Example: "1" becomes 0, so the toast shows and the label is reset to "1".
        if (current <= 0) {
          ToastUtil.showToast(getContext(), "至少选择一个");
          countView.setText("1");
        } else {
          countView.setText(String.valueOf(current));
        }
      }
    });

    plusButton.setOnClickListener(new OnClickListener () {
      @Override
      public void onClick(View view) {
        String currentStr = countView.getText().toString();
        int current = Integer.parseInt(currentStr);
        current++;
        // Example: "999" becomes 1000, which is clamped back to "999" with a toast.
        if (current > 999) {
          ToastUtil.showToast(getContext(), "数目超上限");
          countView.setText("999");
        } else {
          countView.setText(String.valueOf(current));
        }
      }
    });
  }

}
