/*
 * Connects RegisterFragment's annotated fields and its onViewClicked handler to views under a
 * given root, and undoes that link in unbind. Each id is looked up once. The four click targets
 * get a debouncing listener that forwards to onViewClicked, and they are kept in fields so unbind
 * can remove those listeners. The only constructor takes an explicit source view, so the caller
 * supplies the fragment's inflated layout.
 */
package com.obdania.bee.mvp.entry.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, where a null value marks the bindings as already cleared.
     */
    private RegisterFragment target;

    private View viewBtnGetVerificationCode;
    private View viewBtnPasswordEye;
    private View viewBtnRegister;
    private View viewBtnTologin;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source or the view has another
        // type.
        target.mEdittextUsername = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'mEdittextUsername'", ClearEditText.class);
        target.mEdittextVerificationCode = Utils.findRequiredViewAsType(source, R.id.edittext_verification_code, "field 'mEdittextVerificationCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode' and method 'onViewClicked'");
        target.mBtnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode'", TextView.class);
        viewBtnGetVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEdittextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'mEdittextPassword'", ClearEditText.class);
        // Setting a click listener on the checkbox does not replace the checked-change listener
        // that initView sets, so toggling still updates the password display.
        view = Utils.findRequiredView(source, R.id.btn_password_eye, "field 'mBtnPasswordEye' and method 'onViewClicked'");
        target.mBtnPasswordEye = Utils.castView(view, R.id.btn_password_eye, "field 'mBtnPasswordEye'", CheckBox.class);
        viewBtnPasswordEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_register and btn_tologin are click targets only, with no field in the fragment.
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tologin, "method 'onViewClicked'");
        viewBtnTologin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // Guards against a second unbind, by which time the view fields here are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields read as null.
        target.mEdittextUsername = null;
        target.mEdittextVerificationCode = null;
        target.mBtnGetVerificationCode = null;
        target.mEdittextPassword = null;
        target.mBtnPasswordEye = null;

        // Removing the listeners means the views no longer reference this fragment through the
        // anonymous classes.
        viewBtnGetVerificationCode.setOnClickListener(null);
        viewBtnGetVerificationCode = null;
        viewBtnPasswordEye.setOnClickListener(null);
        viewBtnPasswordEye = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewBtnTologin.setOnClickListener(null);
        viewBtnTologin = null;
    }
}
