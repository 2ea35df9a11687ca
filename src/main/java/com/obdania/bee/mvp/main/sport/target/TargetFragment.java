/*
 * Shows one sport target (steps, heart rate, calories or sleep) on a ruler-style picker and sends
 * changes to the server. A static factory puts a TargetDataItem in the arguments under "arg".
 * onViewCreated reads it back, binds it to the layout and sets the ruler's range and start value.
 * Moving the ruler writes into the item. The submit or default button sends the item's key with
 * its current or default value through ApiMethods.updateTarget; on success the ruler is reset and
 * an EventBus code for the type is sent.
 */
package com.obdania.bee.mvp.main.sport.target;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import com.obdania.bee.BR;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.DialogManager;
import com.obdania.bee.common.util.LogUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.NewBaseRespone;
import com.obdania.bee.framworks.http.NewHttpListener;
import com.obdania.bee.framworks.http.NewObserver;
import com.obdania.bee.mvp.main.TabFragment;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusUtil;

public class TargetFragment extends TabFragment implements RuleRecyclerView.OnSelectValueListener,
        View.OnClickListener {
    private static final String TAG = "TargetFragment";
    /**
     * Created in onViewCreated and null before that, which is why setCurrentValue checks it before
     * use.
     */
    private RuleRecyclerView ruleRecyclerView;
    private ViewDataBinding binding;
    /**
     * The item read from the arguments in onViewCreated; ruler selections write into it and both
     * buttons read its key and values from it.
     */
    private TargetDataItem dataItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_target;
    }

    @Override
    protected void initView() {

    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the root view that the base class already inflated instead of inflating again, so
        // the layout must be a data binding layout.
        binding = DataBindingUtil.bind(getView());
        // The fragment must be built through newInstance or one of the new* factories so the
        // arguments hold the item under "arg".
        dataItem = getArguments().getParcelable("arg");
        binding.setVariable(BR.targetDataItem, dataItem);

        ruleRecyclerView = view.findViewById(R.id.ruleRecyclerView);
        int max;
        // Sets the ruler's upper bound by type: 0 (steps) 30000, 1 (heart rate) 140, 2 (calories)
        // 2000, any other type (sleep is 3) 600.
        if (dataItem.getType() == 0) {
            max = 30000;
        } else if (dataItem.getType() == 1) {
            max = 140;
        } else if (dataItem.getType() == 2) {
            max = 2000;
        } else {
            max = 600;
        }
        ruleRecyclerView.setMaxValue(max);
        // The listener keeps dataItem's value in step with the ruler, so submit sends whatever the
        // user last picked.
        ruleRecyclerView.setOnSelectValueListener(this);
        ruleRecyclerView.setValue(dataItem.getValue());

        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        view.findViewById(R.id.btn_default).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_default) {
            // Reset sends the default value stored by setDefaultTarget and shows the same success
            // text as submit.
            updateTarget(dataItem.getKey(), dataItem.getDefaultValue(), R.string.target_setting_success);
        } else if (id == R.id.btn_submit) {
            // Sends the value last picked on the ruler through onSelectValue, or the one set
            // through setCurrentValue.
            updateTarget(dataItem.getKey(), dataItem.getValue(),
                    R.string.target_setting_success);
        }
    }

    /**
     * Shows a loading dialog, then sends key and value to the server. Both callbacks hide the
     * dialog, so it closes whether the request succeeds or fails.
     */
    private void updateTarget(String key, int value, @StringRes int success) {
        DialogManager.getInstance().showCommonLoadingDialog(getActivity(), null);

        ApiMethods.updateTarget(new NewObserver<>(new NewHttpListener<NewBaseRespone>() {
            @Override
            protected void onNext(NewBaseRespone newBaseRespone) {
                LogUtil.d(TAG, "set %s to %d successfully!", key, value);
                ToastUtil.show(success);
                // After a reset the ruler jumps to the default value; after submit it is set to
                // the value it already shows.
                ruleRecyclerView.setValue(value);
                DialogManager.getInstance().hideCommonLoadingDialog();

                // Tells subscribers that this type's target changed, using the code from
                // getEventCode.
                EventBusUtil.sendEvent(getEventCode());
            }

            @Override
            protected void onError(NewBaseRespone newBaseRespone) {
                LogUtil.d(TAG, "set %s to %d fail, msg: %s", key, value, newBaseRespone);
                // A null error response still hides the dialog but shows no toast.
                if (newBaseRespone != null)
                    ToastUtil.show(newBaseRespone.getMsg());
                DialogManager.getInstance().hideCommonLoadingDialog();
            }
        }), key, value);
    }

    /**
     * Maps the target type to the EventBus code sent after a successful update: steps 4, heart
     * rate 3, calories 5, sleep 6, anything else -1.
     */
    private int getEventCode() {
        switch (dataItem.getType()) {
            case 0:
                return 4;
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 6;

            default:
                return -1;
        }
    }

    @Override
    public void onSelectValue(int value) {
        dataItem.setValue(value);
    }

    public static TargetFragment newInstance(@TargetDataItem.TargetType int type, String unit,
                                             String defaultDesc, String desc, String key) {
        // TargetDataItem's constructor takes its arguments in the order type, defaultDesc, unit,
        // desc, key.
        TargetDataItem dataItem = new TargetDataItem(type, defaultDesc, unit, desc, key);

        TargetFragment fragment = new TargetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg", dataItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each new* factory fixes the type, unit, description text and server key for one target. The
     * default text is first filled with 0 and is rewritten by setDefaultTarget once the real
     * default is known.
     */
    public static TargetFragment newStep(Resources resources) {
        String unit = resources.getString(R.string.target_unit_step);
        String defaultDesc = resources.getString(R.string.target_default_desc, 0, unit);
        return newInstance(0, unit, defaultDesc,
                resources.getString(R.string.target_step_desc),
                "wsteps"
        );
    }

    public static TargetFragment newHeart(Resources resources) {
        String unit = resources.getString(R.string.target_unit_heart_rate);
        String defaultDesc = resources.getString(R.string.target_default_desc, 0, unit);
        return newInstance(1, unit, defaultDesc,
                resources.getString(R.string.target_heart_rate_desc),
                "heartRate"
        );
    }

    public static TargetFragment newCalories(Resources resources) {
        String unit = resources.getString(R.string.target_unit_calories);
        String defaultDesc = resources.getString(R.string.target_default_desc, 0, unit);
        return newInstance(2, unit, defaultDesc,
                resources.getString(R.string.target_calories_desc),
                "calories"
        );
    }

    public static TargetFragment newSleep(Resources resources) {
        String unit = resources.getString(R.string.target_unit_sleep);
        String defaultDesc = resources.getString(R.string.target_default_desc, 0, unit);
        return newInstance(3, unit, defaultDesc,
                resources.getString(R.string.target_sleep_desc),
                "sleepSecond"
        );
    }

    /**
     * Works before or after the view exists: it falls back to the argument item when onViewCreated
     * has not run yet. It stores the default and rebuilds the default text from it.
     */
    public void setDefaultTarget(Resources resources, int value) {
        TargetDataItem dataItem = null;
        if(this.dataItem != null) {
            dataItem = this.dataItem;
        } else {
            dataItem = getArguments().getParcelable("arg");
        }
        dataItem.setDefaultValue(value);

        int num = value;
        // Sleep is held in minutes (key "sleepSecond") but described in hours, e.g. 480
        // becomes 8.
        if (dataItem.getType() == 3) {//睡眠的单位应该是分钟
            num = value / 60;
        }
        String desc = resources.getString(R.string.target_default_desc, num, dataItem.getUnit());
        dataItem.setDefaultDesc(desc);
    }

    /**
     * Picks the item the same way as setDefaultTarget, and moves the ruler only once the view has
     * been created.
     */
    public void setCurrentValue(int value) {
        TargetDataItem dataItem = null;
        if(this.dataItem != null) {
            dataItem = this.dataItem;
        } else {
            dataItem = getArguments().getParcelable("arg");
        }
        dataItem.setValue(value);
        if(ruleRecyclerView != null)
            ruleRecyclerView.setValue(value);
    }
}
