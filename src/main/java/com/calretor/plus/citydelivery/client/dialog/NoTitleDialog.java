/*
 * Shows an untitled Android dialog with an optional text message and two buttons. The left button
 * closes the dialog and the right one reports confirm through NoTitleListener. setMessage inflates
 * the layout, adds the message view and then calls setupButtons. setupButtons shows one of the two
 * button bars, wires the clicks, colours the labels and sizes the window. Button text and the
 * red-right default come from the constructor, so setMessage is what builds the visible content
 * after construction.
 */
package com.calretor.plus.citydelivery.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;
import com.calretor.plus.citydelivery.client.utils.StringUtil;

public final class NoTitleDialog extends Dialog {

    private int typeOne = 1;
    private int typeTwo = 2;

    private String leftText;
    private String rightText;

    /**
     * Compared in setMessage, where typeOne would enlarge the message text to 18dp.
     */
    private int currentType = typeTwo;  //type默认为2
    private View bottomLayout;
    private View singleLayout;
    private TextView leftButton;
    private TextView rightButton;
    private boolean bothRed = false; //左右按钮都为红色
    private boolean leftRed = false;   //左边按钮为红色，右边按钮为黑色
    private boolean rightRed = false;  //左边按钮为黑色，右边按钮为红色
    private boolean singleMode = false;

    public NoTitleListener listener = null;

    public Context context;

    /**
     * 定义接口，一个按钮
     */
    public interface NoTitleListener {
        void onConfirm();   //确定按钮
    }

    /**
     * 1.按钮为两个按钮。
     *
     * @param left  为左边按钮的文字
     * @param right 为右边按钮的文字
     */
    public NoTitleDialog(Context context, String left, String right) {
        // Buttons start as a black left and a red right.
        super(context, R.style.StyleDialogNoTitle);
        this.context = context;
        this.leftText = left;
        this.rightText = right;
        this.leftRed = false;   //左边默认黑色
        this.rightRed = true;    //右边默认红色
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 设置消息内容并初始化按钮
     */
    public final void setMessage(String message) {
        // Message dialogs always use the two-button bar.
        singleMode = false;

        // A fresh view is inflated on each call and replaces any earlier content.
        View root = View.inflate(context, R.layout.app_dialog_notitle, null);

        setContentView(root);

        ViewGroup container = (ViewGroup) root.findViewById(R.id.dialog_container_LinearLayout);
        // When StringUtil reports the message empty, no text view is added and only the buttons
        // show.
        if (!StringUtil.isEmpty(message)) {
            // Inflated with no parent, so the container's defaults apply once the view is added.
            TextView textView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.app_dialog_msg, null);
            textView.setText(message);
            if (currentType == typeOne) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
            }
            container.addView(textView);
        }

        setupButtons(root);
    }


    /**
     * Public, and expects a root that holds both button bars and both button ids. It also applies
     * the cancel rules and the width of 75% of the screen.
     */
    public final void setupButtons(View root) {

        bottomLayout = root.findViewById(R.id.layout_buttom);  //底部按钮部分
        singleLayout = root.findViewById(R.id.layout_single);  //底部单按钮部分
        if (singleMode) {
            singleLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
        }

        if (singleMode) {
            // The single bar only closes the dialog and never calls the listener.
            singleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            leftButton = (TextView) root.findViewById(R.id.dialog_operation_left);  //左边按钮对应文字
            rightButton = (TextView) root.findViewById(R.id.dialog_operation_right);  //右边按钮对应文字

            // 左边按钮点击后关闭对话框
            leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CommonUtil.hideKeyboard(getContext(), leftButton);
                    dismiss();

                }
            });
            // 右边按钮点击后回调确认
            rightButton.setOnClickListener(new View.OnClickListener() {
                // Reports confirm without dismissing, unlike the left button.
                public void onClick(View v) {
                    CommonUtil.hideKeyboard(getContext(), rightButton);
                    if (listener != null) {
                        listener.onConfirm(); //点击接口传递，调用时候设置
                    }

                }
            });

            leftButton.setText(leftText);
            rightButton.setText(rightText);

            // Priority is bothRed, then leftRed, then rightRed; by default only the right label
            // turns red.
            if (bothRed) {
                leftButton.setTextColor(context.getResources().getColor(R.color.dotRed));
                rightButton.setTextColor(context.getResources().getColor(R.color.dotRed));
            } else if (leftRed) {
                leftButton.setTextColor(context.getResources().getColor(R.color.dotRed));
            } else if (rightRed) {
                rightButton.setTextColor(context.getResources().getColor(R.color.dotRed));
            }
        }

        setCancelable(true);  //可通过返回键取消
        setCanceledOnTouchOutside(false); //点击对话框以外不消失

        //设置对话框的宽度 根据手机的实际分辨率设置
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        DisplayMetrics d = this.getContext().getResources().getDisplayMetrics();
        // Example: a 720-pixel-wide screen gives a 540-pixel dialog.
        lp.width = (int) (d.widthPixels * 0.75F); // 设置宽度
        this.getWindow().setAttributes(lp);
    }
}
