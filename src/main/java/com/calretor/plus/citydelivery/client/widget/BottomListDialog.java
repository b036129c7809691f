/*
 * A full-width dialog pinned to the bottom of the screen that lists DicItemDto entries and reports
 * the position of a tapped row to an OnItemSelectListener. All content and window setup happens in
 * setItems, so it has to be called before show, or the dialog has no content; onCreate adds
 * nothing. The reported index refers to the list passed to setItems.
 */
package com.calretor.plus.citydelivery.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calretor.plus.citydelivery.client.AppContext;
import com.calretor.plus.citydelivery.client.R;
import com.calretor.plus.citydelivery.client.model.DicItemDto;

import java.util.ArrayList;

public final class BottomListDialog extends Dialog {
    OnItemSelectListener listener;
    private Context context;
    /**
     * Replaced by reference in setItems, and the adapter is built on that same list.
     */
    private ArrayList<DicItemDto> items = new ArrayList<DicItemDto>();

    private BottomListDialog(Context context) {
        super(context, R.style.DialogNoTitleStyle);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The listener may be null; taps are then ignored.
     */
    public BottomListDialog(Context context, OnItemSelectListener listener) {
        this(context);
        this.listener = listener;
    }

    public final void setItems(ArrayList<DicItemDto> items) {
        this.items = items;
        // Each call inflates a new view and replaces the content, so a repeated call rebuilds the
        // whole dialog.
        View contentView = View.inflate(this.context, R.layout.dialog_common_bottom, null);
        final ListView listView = contentView.findViewById(R.id.listview);
        CommonDialogAdapter adapter = new CommonDialogAdapter(getContext(), items);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        listView.setAdapter(adapter);
        setContentView(contentView);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        // The width comes from the application's display metrics, so the window spans the screen;
        // zero decor padding keeps the window background from insetting it.
        int screenWidth = AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.windowAnimations = R.style.DialogAnimation; // 添加动画
        lp.width = screenWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // A touch outside the window or the Back key cancels the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public interface OnItemSelectListener {
        public void onItemSelected(int index);
    }
}
