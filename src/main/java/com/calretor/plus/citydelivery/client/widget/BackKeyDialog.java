/*
 * A dialog in the myDialog style that passes a Back key press to an optional OnBackPressedListener
 * and otherwise dismisses itself. The constructor does not attach keyListener, so it acts only
 * once a caller registers it with setOnKeyListener.
 */
package com.calretor.plus.citydelivery.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calretor.plus.citydelivery.client.R;

public final class BackKeyDialog extends Dialog {
    public BackKeyDialog.OnBackPressedListener listener;
    public Context context;

    private BackKeyDialog(Context context, byte b) {
        super(context, R.style.myDialog);
    }

    public BackKeyDialog(Context context) {
        this(context, (byte) 0);
        this.context = context;
    }

    public DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public final boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so one press acts once rather than on both down and up.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && di != null) {
                if (listener != null) {
                    listener.onBackPressed();
                } else {
                    dismiss();
                }
            }
            // Returning false leaves the event unconsumed, so the dialog's own Back handling still
            // runs afterward.
            return false;
        }
    };

    public interface OnBackPressedListener {
        public void onBackPressed();
    }
}
