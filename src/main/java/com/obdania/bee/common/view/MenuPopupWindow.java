/*
 * A drop-down menu shown from a Fragment. It inflates menu_popup_window and routes item clicks
 * through ButterKnife to onViewClicked, which opens scanning, blood-pressure or web-page screens
 * or starts the weight flow. Every click then dismisses the popup. The class also serves as the
 * HeightContract.View of its HeightPresenter. When the stored health data has no positive height,
 * the weight item first asks for a height and sends the typed text to the presenter. The contract
 * callback showWeighnDialog opens the weight device dialog.
 */
package com.obdania.bee.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.common.ble.weight.WeightDeviceDialog;
import com.obdania.bee.mvp.common.bp.BPActivity;
import com.obdania.bee.mvp.common.height.HeightContract;
import com.obdania.bee.mvp.common.height.HeightPresenter;
import com.obdania.bee.mvp.common.scancode.CaptureActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.model.HealthData;

public class MenuPopupWindow extends PopupWindow implements HeightContract.View {

    Fragment mFragment;
    Context mContext;
    /**
     * Built during field initialisation, after super() but before the constructor body sets
     * mFragment and mContext. The presenter must therefore not call back into this view while it
     * is being constructed.
     */
    HeightContract.Presenter mPresenter = new HeightPresenter(this);

    public MenuPopupWindow(@NonNull Fragment fragment) {
        // The fragment must be attached, since its context and activity are read here and below.
        super(fragment.getContext());
        mFragment = fragment;
        mContext = mFragment.getActivity();
        View view = mFragment.getActivity().getLayoutInflater().inflate(R.layout.menu_popup_window, null, false);
        setContentView(view);
        // Must follow inflation. It is what wires the @OnClick menu items to onViewClicked.
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets PopupWindow dismiss on an outside touch on older platform
        // versions. The oval drawn is fully transparent.
        setBackgroundDrawable(getDrawable());
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        // The x offset is the negative of ScreenUtil.dip2px(80), which moves the popup left of the
        // anchor's left edge. A y offset of 0 places it directly below the anchor.
        showAsDropDown(anchor, -ScreenUtil.dip2px(80), 0);
    }

    @OnClick({R.id.menu_scan, R.id.menu_blood, R.id.menu_weighn, R.id.menu_binding_bp_device, R.id.menu_binding_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_scan:
                mContext.startActivity(new Intent(mContext, CaptureActivity.class));
                break;
            case R.id.menu_blood:
                // This item only shows the R.string.coding toast.
                ToastUtil.show(R.string.coding);
                break;
            case R.id.menu_weighn:
                HealthData healthData = BGIApp.getInstance().getHealthData();
                // 未填写身高时先输入身高
                if (healthData != null && healthData.getHeight() <= 0) {
                    DialogManager.getInstance().showDefultEditDialog(mFragment.getActivity(), R.string.height, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Reads the EditText with id edit from the dialog's custom view. If it
                            // is absent, nothing is sent. The raw text is passed on, and any
                            // parsing is left to the presenter.
                            View customView = dialog.getCustomView();
                            View edit = customView.findViewById(R.id.edit);
                            if (edit != null) {
                                String text = ((EditText) edit).getText().toString();
                                mPresenter.updateHeight(text);
                            }
                        }
                    });
                } else {
                    WeightDeviceDialog.show(mFragment);
                }
                break;
            case R.id.menu_binding_bp_device:
                mContext.startActivity(new Intent(mContext, BPActivity.class));
                break;
            case R.id.menu_binding_device:
                WebViewActivity.showWeb(mFragment.getActivity(), "https://health.example/html5/report/intelligentEq/intelligentEq.html", mContext.getResources().getString(R.string.binding_device));
                break;
            default:
                break;
        }
        // Runs after every branch, including default. The height dialog's callback still works
        // after the popup closes, because it keeps its own references to the presenter.
        dismiss();

    }

    /**
     * A transparent oval, used only as the popup background.
     */
    private Drawable getDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(mContext.getResources().getColor(android.R.color.transparent));
        return drawable;
    }

    public void showWeighn() {
        WeightDeviceDialog.show(mFragment);
    }

    @Override
    public void showWeighnDialog() {
        WeightDeviceDialog.show(mFragment);
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }
}
