/*
 * Lays out TextView children left to right in rows and wraps to a new row when the next child
 * would reach the group's width. onMeasure pads and sizes each child and totals the height;
 * onLayout repeats the same wrap walk to place the children, so both must keep the same rule. The
 * spacing values are static and are set from dimension resources by each constructor, so all
 * instances share them.
 */
package com.calretor.plus.citydelivery.client.cargoorder.attributes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.plus.citydelivery.client.R;

public class AutoRowViewGroup extends ViewGroup {
    private static int paddingHor = 20; //单个区域水平内边距
    private static int paddingVer = 20; //单个区域垂直内边距
    private static int marginSide = 20; //外侧边距
    private static int marginVer = 20; //垂直间距
    private static int marginLeft = 20; //间隔
    private static int defaultSpace = 20; //默认长度
    int totalHeight = 0;

    /**
     * 构造函数必须要
     */
    public AutoRowViewGroup(Context context, AttributeSet attrs) {
        // The two-argument form is the one that XML inflation calls; it overwrites the shared
        // static spacing with pixel sizes.
        super(context, attrs);
        paddingHor = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_auto_row_view_group_padding_hor);
        paddingVer = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_auto_row_view_group_padding_ver);
        marginVer = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_auto_row_view_group_margin_ver);
        marginSide = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_auto_row_view_group_margin_side);
        marginLeft = getContext().getResources().getDimensionPixelSize(R.dimen.dimens_auto_row_view_group_margin_left);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount(); // 得到容器内View的个数。
        int width = r - l;
        int sumWidth = 0;
        int row = 1;  //行
        int sumHeight = 0;

        for (int j = 0; j < count; j++) {
            View childView = getChildAt(j); // 获得子View
            int childWidth = childView.getMeasuredWidth(); // 子View的宽高
            int childHeight = childView.getMeasuredHeight();

            //视图流式排版
            if (j > 0) {
                sumWidth = sumWidth + marginLeft + childWidth; // 此行总宽
            } else sumWidth = marginLeft + childWidth;

            // A child whose right edge would reach or pass the width starts a new row at
            // marginLeft. Example: width 300, marginLeft 20, children 100 wide give edges 120 and
            // 240, then 360 wraps to 120 on row 2.
            if (sumWidth >= width) {
                sumWidth = marginLeft + childWidth;
                row++; //记录总行数
            }

            // A row's bottom is the row number times (marginVer + this child's height), so rows
            // line up only if children share one height; with height 40 and marginVer 20, row 2
            // spans 80 to 120.
            sumHeight = row * (marginVer + childHeight);

            // 坐标顺序 左、上、右、下。
            if (j == 0)
                childView.layout(marginLeft, sumHeight - childHeight, sumWidth, sumHeight);
            else childView.layout(sumWidth - childWidth, sumHeight - childHeight, sumWidth, sumHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0; //总宽
        int row = 1; //行数
        int childNum = this.getChildCount(); //子视图个数
        totalHeight = 0;
        for (int j = 0; j < childNum; j++) {

            View childView = getChildAt(j);
            childView.setPadding(paddingHor,paddingVer,paddingHor,paddingVer);
            // A spec of 0 is UNSPECIFIED, so each child takes its natural size with the padding
            // just set and is not limited by the group.
            childView.measure(0, 0);
            int childViewWidth = childView.getMeasuredWidth();
            int childViewHeight = childView.getMeasuredHeight();
            width = width + childViewWidth + marginLeft;
            if (width >= widthSpecSize) {
                row = row + 1;
                width = childViewWidth + marginLeft;
            }
            // Uses the latest child's height for every row; the marginVer added after the loop
            // leaves space below the last row, so 2 rows of height 40 with marginVer 20 give 140.
            totalHeight = row * (marginVer + childViewHeight);
        }
        totalHeight = totalHeight + marginVer;
        setMeasuredDimension(widthSpecSize, totalHeight);
    }

    @Override
    public void addView(View child) {
        // Only TextView children are added through this overload. Anything else throws.
        if (child instanceof TextView) {
            super.addView(child);
        } else {
            throw new RuntimeException("添加的view必须继承自textView");
        }
    }

    public int getHeightY() {
        // Height from the latest onMeasure, or 0 before the first measure.
        return this.totalHeight;
    }

}
