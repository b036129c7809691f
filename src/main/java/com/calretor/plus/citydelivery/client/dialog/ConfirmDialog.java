/*
 * Shows a titled Android dialog that holds caller-supplied content and either two text buttons or
 * a single button bar, and reports taps through ConfirmListener. The constructor only stores the
 * button texts and colour defaults. buildContent must be called afterwards, because it inflates
 * the layout, wires the buttons and sets the window width. The left button confirms and closes the
 * dialog, while the right button reports cancel without dismissing it.
 */
package com.calretor.plus.citydelivery.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.utils.CommonUtil;

public final class ConfirmDialog extends Dialog {

    private Context context;

    TextView leftButton;
    TextView rightButton;
    private View bottomLayout;
    private View singleLayout;

    private int typeOne = 1;
    private int typeTwo = 2;

    private String leftText;
    private String rightText;

    private int currentType = typeTwo;  //type默认为2
    private boolean bothRed = false; //左右按钮都为红色
    private boolean leftRed = false;   //左边按钮为红色，右边按钮为黑色
    private boolean rightRed = false;  //左边按钮为黑色，右边按钮为红色
    private boolean singleMode = false;

    /**
     * Public and may stay null; every click handler checks it before calling.
     */
    public ConfirmListener listener = null;
    /**
     * 定义接口，两个按钮
     */
    public interface ConfirmListener {
        void onConfirm();   //确定按钮

        void onCancel();  //取消按钮
    }

    /**
     * Buttons start as a black left and a red right.
     */
    public ConfirmDialog(Context context, String leftText, String rightText) {
        super(context, R.style.StyleDialogNoTitle);
        this.context = context;
        this.leftText = leftText;
        this.rightText = rightText;

        this.leftRed = false;   //左边默认黑色
        this.rightRed = true;    //右边默认红色
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Adds nothing here; the content view is built in buildContent instead.
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置对话框的具体文字风格和对应按钮
     */
    public final void buildContent(View view, String title) {

        // Each call inflates a fresh layout and replaces the content view, so calling it again
        // rebuilds every view and listener.
        View root = View.inflate(context, R.layout.app_dialog, null);
        TextView dialogTitle = (TextView) root.findViewById(R.id.placeTitle);
        dialogTitle.setText(title);
        setContentView(root);

        ViewGroup container = (ViewGroup) root.findViewById(R.id.dialog_container);
        // A null view leaves the container empty, so only the title and buttons show.
        if (view != null) {
            container.addView(view);
        }

        bottomLayout = root.findViewById(R.id.layout_buttom);  //底部按钮部分
        singleLayout = root.findViewById(R.id.layout_single);  //底部单按钮部分
        // Only one button bar is visible; the other is set to GONE so it takes no space.
        if (singleMode) {
            singleLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
        }

        if (singleMode) {
            // In single mode the whole bar acts as the confirm button.
            singleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dismiss();
                }
            });
        } else {
            leftButton = (TextView) root.findViewById(R.id.dialog_operation_left);  //左边按钮对应文字
            rightButton = (TextView) root.findViewById(R.id.dialog_operation_right);  //右边按钮对应文字

            leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Hides the soft keyboard tied to this button before the dialog closes.
                    CommonUtil.hideKeyboard(getContext(), leftButton);
                    if (listener != null) {
                        listener.onConfirm(); //点击接口传递，调用时候设置
                    }
                    dismiss();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CommonUtil.hideKeyboard(getContext(), rightButton);
                    if (listener != null) {
                        listener.onCancel(); //点击接口传递，调用时候设置
                    }

                }
            });

            leftButton.setText(leftText);
            rightButton.setText(rightText);

            // Priority is bothRed, then leftRed, then rightRed. With the constructor defaults only
            // the right label turns red, and the left keeps the layout's colour.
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
        setCanceledOnTouchOutside(false);
        //设置对话框的宽度 根据手机的实际分辨率设置
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        DisplayMetrics d = this.getContext().getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gives an 810-pixel dialog, and the cast drops any
        // fraction.
        lp.width = (int) (d.widthPixels * 0.75F); // 设置宽度
        this.getWindow().setAttributes(lp);
    }
}
