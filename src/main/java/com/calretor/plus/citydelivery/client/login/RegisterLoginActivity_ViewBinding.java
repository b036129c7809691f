/*
 * Connects RegisterLoginActivity's annotated fields to its layout and sends clicks on the back,
 * get-code and submit views to onViewClicked. The constructor looks up each id in source, casts it
 * to the field's type and stores it on target. The three clickable views are kept here so unbind
 * can detach their DebouncingOnClickListener. unbind nulls the fields and listeners and then
 * target, so a second call throws IllegalStateException.
 */
package com.calretor.plus.citydelivery.client.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretor.plus.citydelivery.client.R;

public class RegisterLoginActivity_ViewBinding<T extends RegisterLoginActivity> implements Unbinder {
    /**
     * Null after unbind, which is the check that rejects a second unbind.
     */
    protected T target;
    private View loginBackView;
    private View getRegisterCodeView;
    private View loginReisterRegisterView;

    public RegisterLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A view missing from source makes findRequiredView throw, with a message naming the field
        // and onViewClicked.
        view = Utils.findRequiredView(source, R.id.loginBack, "field 'loginBack' and method 'onViewClicked'");
        target.loginBack =
                Utils.castView(view, R.id.loginBack, "field 'loginBack'", TextView.class);
        loginBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The phone, code and password fields are input only, so they are set without a listener.
        target.loginPhoneNumber =
                Utils.findRequiredViewAsType(source, R.id.loginPhoneNumber, "field 'loginPhoneNumber'", EditText.class);
        target.loginRgisterCode =
                Utils.findRequiredViewAsType(source, R.id.loginRgisterCode, "field 'loginRgisterCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getRegisterCode, "field 'getRegisterCode' and method 'onViewClicked'");
        target.getRegisterCode =
                Utils.castView(view, R.id.getRegisterCode, "field 'getRegisterCode'", TextView.class);
        getRegisterCodeView = view;
        // The get-code view forwards to onViewClicked like the others; the switch there tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.loginRisterPassword =
                Utils.findRequiredViewAsType(source, R.id.loginRisterPassword, "field 'loginRisterPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.loginReisterRegister, "field 'loginReisterRegister' and method 'onViewClicked'");
        target.loginReisterRegister =
                Utils.castView(view, R.id.loginReisterRegister, "field 'loginReisterRegister'", Button.class);
        loginReisterRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.loginBack = null;
        target.loginPhoneNumber = null;
        target.loginRgisterCode = null;
        target.getRegisterCode = null;
        target.loginRisterPassword = null;
        target.loginReisterRegister = null;

        loginBackView.setOnClickListener(null);
        loginBackView = null;
        getRegisterCodeView.setOnClickListener(null);
        getRegisterCodeView = null;
        loginReisterRegisterView.setOnClickListener(null);
        loginReisterRegisterView = null;

        // Clearing target last is what makes a repeated unbind fail at the null check instead of
        // touching cleared views.
        this.target = null;
    }
}
