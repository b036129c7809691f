/*
 * Connects LoginActivity's annotated fields to the views of its layout and routes clicks to its
 * onViewClicked. The constructor finds each view by id in source, casts it to the field's type and
 * stores it on target. The four clickable views are also kept here, each with a
 * DebouncingOnClickListener that forwards to target. unbind reverses all of this and may run only
 * once, since it clears target and a second call throws.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    protected T target;
    private View loginBackView;
    private View loginSubmitView;
    private View loginRegisterView;
    private View resetPasswordView;

    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the message names both the
        // field and the click method it feeds.
        view = Utils.findRequiredView(source, R.id.loginBack, "field 'loginBack' and method 'onViewClicked'");
        target.loginBack =
                Utils.castView(view, R.id.loginBack, "field 'loginBack'", TextView.class);
        loginBackView = view;
        // Each click goes through DebouncingOnClickListener, which drops rapid repeat clicks, then
        // reaches target.onViewClicked, where the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The text fields and loginAccount get no listener, so only the field is set.
        target.loginUserName =
                Utils.findRequiredViewAsType(source, R.id.loginUserName, "field 'loginUserName'", EditText.class);
        target.loginPassword =
                Utils.findRequiredViewAsType(source, R.id.loginPassword, "field 'loginPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.loginSubmit, "field 'loginSubmit' and method 'onViewClicked'");
        target.loginSubmit =
                Utils.castView(view, R.id.loginSubmit, "field 'loginSubmit'", Button.class);
        loginSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.loginAccount =
                Utils.findRequiredViewAsType(source, R.id.loginAccount, "field 'loginAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.loginRegister, "field 'loginRegister' and method 'onViewClicked'");
        target.loginRegister =
                Utils.castView(view, R.id.loginRegister, "field 'loginRegister'", TextView.class);
        loginRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.resetPassword, "field 'resetPassword' and method 'onViewClicked'");
        target.resetPassword =
                Utils.castView(view, R.id.resetPassword, "field 'resetPassword'", TextView.class);
        resetPasswordView = view;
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
        target.loginUserName = null;
        target.loginPassword = null;
        target.loginSubmit = null;
        target.loginAccount = null;
        target.loginRegister = null;
        target.resetPassword = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the released activity.
        loginBackView.setOnClickListener(null);
        loginBackView = null;
        loginSubmitView.setOnClickListener(null);
        loginSubmitView = null;
        loginRegisterView.setOnClickListener(null);
        loginRegisterView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;

        this.target = null;
    }
}
