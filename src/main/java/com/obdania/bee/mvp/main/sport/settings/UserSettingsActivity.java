/*
 * Shows the user's height and weight and lets either be edited. initView asks the presenter to
 * load them, and the presenter calls updateUserHeightUI and updateUserWeightUI, which store and
 * display the values. Clicking a row opens UserSettingDialogFragment with the stored value. The
 * dialog calls back updateHeight or updateWeight, which send the new value together with the
 * stored other one to setUserSetting. The stored values change only through the UI update methods,
 * that is after a load or a save succeeds.
 */
package com.obdania.bee.mvp.main.sport.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.mvp.main.sport.common.MyBaseMVPActivity;

import java.util.Locale;

public class UserSettingsActivity extends MyBaseMVPActivity<UserSettingContract.View, UserSettingContract.Presenter> implements UserSettingContract.View{

    @BindView(R.id.title_view)
    CustomTitleView mCustomTitleView;
    @BindView(R.id.tv_user_height)
    TextView mUserHeight;
    @BindView(R.id.tv_user_weight)
    TextView mUserWeight;

    // 单位是 KG 和 CM
    private float mHeight;
    /**
     * Both stay 0 until the first load succeeds, so an edit before then would send 0 for the other
     * measurement.
     */
    private float mWeight;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_sport_user_settings;
    }

    @Override
    protected void initView() {
        getPresenter().getUserSetting();
    }

    @OnClick({R.id.setting_item_user_height, R.id.setting_item_user_weight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_item_user_height:
                // Passes the last loaded or saved height as the dialog's starting value.
                UserSettingDialogFragment.show(getSupportFragmentManager(), UserSettingDialogFragment.TYPE_HEIGHT, mHeight);
                break;
            case R.id.setting_item_user_weight:
                UserSettingDialogFragment.show(getSupportFragmentManager(), UserSettingDialogFragment.TYPE_WEIGHT, mWeight);
                break;
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, UserSettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public UserSettingContract.Presenter createPresenter() {
        return new UserSettingPresenter();
    }

    @Override
    public void updateUserHeightUI(float height) {
        this.mHeight = height;
        // Locale.US makes '.' the decimal separator: 170 is shown as "170.0CM".
        mUserHeight.setText(String.format(Locale.US,"%.1fCM", height));
    }

    @Override
    public void updateUserWeightUI(float weight) {
        this.mWeight = weight;
        mUserWeight.setText(String.format(Locale.US,"%.1fKG", weight));
    }

    @Override
    public void onUpdateUserSettingSuccess(NewBaseRespone response) {
        ToastUtil.show("更新成功");
    }

    @Override
    public void showProgress() {
        DialogManager.getInstance().showCommonLoadingDialog(this);
    }

    @Override
    public void hideProgress() {
        DialogManager.getInstance().hideCommonLoadingDialog();
    }

    /**
     * Fragment 回调
     */
    public void updateHeight(float height) {
        // Keeps the stored weight next to the new height, because setUserSetting always saves both
        // values together.
        getPresenter().setUserSetting(height, mWeight);
    }

    /**
     * Fragment 回调
     */
    public void updateWeight(float weight) {
        // Sends the new weight together with the stored height.
        getPresenter().setUserSetting(mHeight, weight);
    }
}
