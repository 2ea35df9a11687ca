/*
 * Hosts the bottom-tab screen. initView builds one tab bar item per MainTabEnum value and selects
 * home, and initData starts background services and follows any jump passed in the intent.
 * selectTab keeps one fragment per tab, tagged with the enum name. It adds a fragment on first
 * selection and only hides it afterwards, so fragment state survives switching. Leaving or
 * entering home posts an OnHomePageSelected event.
 */
package com.obdania.bee.mvp.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.bee.R;
import com.obdania.bee.common.manager.rongclound.IMManager;
import com.obdania.bee.common.util.SensorUtil;
import com.obdania.bee.common.util.ServiceUtil;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.common.jump.JumpJsonUtil;
import com.obdania.bee.mvp.main.home.event.OnHomePageSelected;
import com.obdania.bee.mvp.main.sport.util.ClingUtils;
import com.obdania.bee.mvp.main.sport.wearablesys.WearableService;
import com.obdania.bee.mvp.message.MessageManager;
import com.obdania.bee.service.step.StepService;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面：底部 5 个 tab（MainTabEnum），每个 tab 一个 TabFragment，切换时显示/隐藏
 */
public class MainActivity extends BaseActivity {
    /**
     * SchemeJumpActivity / LoginActivity 传入的跳转内容（同推送 custom 的 JSON）
     */
    public static final String CUSTOM_JSON = "custon_json";

    /**
     * Children are added in enum order, so getChildAt(tab.getIndex()) relies on each tab's index
     * equalling its declaration position.
     */
    private ViewGroup mTabBar;
    /**
     * -1 means no tab has been shown yet, so the first selection posts no home event.
     */
    private int mCurrentIndex = -1;

    @Override
    public int bindLayout() {
        return R.layout.activity_main_host;
    }

    @Override
    protected void initView() {
        mTabBar = findViewById(R.id.main_tab_bar);
        for (final MainTabEnum tab : MainTabEnum.values()) {
            View item = getLayoutInflater().inflate(R.layout.item_main_tab, mTabBar, false);
            ((ImageView) item.findViewById(R.id.main_tab_icon)).setImageResource(tab.getIcon());
            ((TextView) item.findViewById(R.id.main_tab_title)).setText(tab.getTitle());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tab is captured per loop iteration, so each item selects its own tab.
                    selectTab(tab.getIndex());
                }
            });
            mTabBar.addView(item);
        }
        selectTab(MainTabEnum.HOME.getIndex());
    }

    @Override
    protected void initData() {
        // 登录后连接融云、注册信鸽推送，启动手环服务（运动页 resume/同步它）
        if (!IMManager.isConnected()) {
            IMManager.getInstance().connect(false);
        }
        MessageManager.getInstance().initXinge();
        WearableService.startSystem(this, ClingUtils.getClingUserId());
        // 手机有计步传感器时启动计步服务
        if (SensorUtil.isSupportStepCountSensor(this) && !ServiceUtil.isServiceRunning(this, "StepService")) {
            startService(new Intent(this, StepService.class));
        }
        String custom = getIntent().getStringExtra(CUSTOM_JSON);
        if (custom != null) {
            // 同 JumpJsonUtil.parseJson 的跳转，但不关闭主界面
            try {
                JumpJsonUtil.open(this, custom);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void selectTab(int index) {
        // Reselecting the current tab does nothing, so onSelected and the home event fire only on
        // a real change.
        if (index == mCurrentIndex) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        TabFragment selected = null;
        for (MainTabEnum tab : MainTabEnum.values()) {
            // Fragments are found by tag, so ones the FragmentManager restores after recreation
            // are reused instead of duplicated.
            TabFragment fragment = (TabFragment) manager.findFragmentByTag(tab.name());
            if (tab.getIndex() == index) {
                if (fragment == null) {
                    fragment = (TabFragment) Fragment.instantiate(this, tab.getClassz().getName());
                    transaction.add(R.id.main_content, fragment, tab.name());
                } else {
                    transaction.show(fragment);
                }
                selected = fragment;
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            mTabBar.getChildAt(tab.getIndex()).setSelected(tab.getIndex() == index);
        }
        // commitNow applies the transaction synchronously. The selected fragment's view is then
        // checked, and onSelected is skipped while that view is still null.
        transaction.commitNow();
        if (selected.getView() != null) {
            selected.onSelected();
        }
        int home = MainTabEnum.HOME.getIndex();
        // Going from home to another tab posts false, and returning to home posts true. A switch
        // between two non-home tabs posts nothing.
        if (mCurrentIndex != -1 && (index == home || mCurrentIndex == home)) {
            EventBus.getDefault().post(new OnHomePageSelected(index == home));
        }
        mCurrentIndex = index;
    }
}
