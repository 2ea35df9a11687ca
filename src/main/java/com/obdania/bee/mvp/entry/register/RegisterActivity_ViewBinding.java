/*
 * Connects RegisterActivity's annotated fields and its onViewClicked handler to views in the
 * activity's layout, and undoes that link in unbind. The constructor looks up each id and assigns
 * it straight to the activity's package-visible fields. It also gives the four clickable ids a
 * debouncing listener that forwards to onViewClicked. Those four views are kept in fields so
 * unbind can remove the listeners, and the activity's view fields stay null until this constructor
 * has run.
 */
package com.obdania.bee.mvp.entry.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the activity's fields. It is null after unbind, which is how a
     * second unbind is detected.
     */
    private RegisterActivity target;

    /**
     * These four views carry the click listeners that unbind must remove.
     */
    private View viewBtnLeft;
    private View viewBtnGetVerificationCode;
    private View viewBtnRegister;
    private View viewServiceTips;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view has another type, and the
        // quoted field name appears in the message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mViewTitle'", RelativeLayout.class);
        target.mEdittextUsername = Utils.findRequiredViewAsType(source, R.id.edittext_username, "field 'mEdittextUsername'", ClearEditText.class);
        target.mEdittextVerificationCode = Utils.findRequiredViewAsType(source, R.id.edittext_verification_code, "field 'mEdittextVerificationCode'", ClearEditText.class);
        // For an id that is both a field and a click target, the view is found once, cast for the
        // field, and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode' and method 'onViewClicked'");
        target.mBtnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode'", TextView.class);
        viewBtnGetVerificationCode = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEdittextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'mEdittextPassword'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.service_tips, "field 'mServiceTips' and method 'onViewClicked'");
        target.mServiceTips = Utils.castView(view, R.id.service_tips, "field 'mServiceTips'", TextView.class);
        viewServiceTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        // btn_left and btn_register have no field in the activity, so only their click binding is
        // made.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
        viewBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        viewBtnRegister = view;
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
        RegisterActivity target = this.target;
        // A second unbind throws here instead of dereferencing view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references, and reading them
        // afterwards gives null.
        target.mTitle = null;
        target.mViewTitle = null;
        target.mEdittextUsername = null;
        target.mEdittextVerificationCode = null;
        target.mBtnGetVerificationCode = null;
        target.mEdittextPassword = null;
        target.mServiceTips = null;
        target.mTvTips = null;

        // Removing the listeners breaks the link from each view back to the activity, which the
        // anonymous listeners held.
        viewBtnGetVerificationCode.setOnClickListener(null);
        viewBtnGetVerificationCode = null;
        viewServiceTips.setOnClickListener(null);
        viewServiceTips = null;
        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
    }
}
