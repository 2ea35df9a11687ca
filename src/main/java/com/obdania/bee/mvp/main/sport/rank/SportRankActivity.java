/*
 * Hosts one SportRankFragment and lets the user switch its leaderboard between steps and calories
 * through a popup opened from the title bar. initView reads the type from the launch intent,
 * rejects anything other than the two constants, adds the fragment only when the container is
 * empty, and sets the title. onAttachFragment keeps the fragment reference, including one the
 * system restores, so changeType can make it reload its data. The title arrow points up while the
 * popup is open and down again once it is dismissed.
 */
package com.obdania.bee.mvp.main.sport.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.mvp.main.sport.eventbus.EventBusBaseActivity;
import com.obdania.bee.mvp.main.widgets.TopSelectorPopupWindow;

public class SportRankActivity extends EventBusBaseActivity {

    private static final String KEY_TYPE = "TYPE";

    public static final int RANK_TYPE_STEP = 1;
    public static final int RANK_TYPE_CALORIE = 2;

    private SportRankFragment sportRankFragment;
    /**
     * Indexed by type minus one, so RANK_TYPE_STEP (1) maps to index 0 and RANK_TYPE_CALORIE (2)
     * to index 1; a new type must keep this order.
     */
    private static final String[] sTitles = new String[]{"步数", "卡路里"};

    @BindView(R.id.view_title)
    CustomTitleView customTitleView;

    @IntDef({RANK_TYPE_STEP, RANK_TYPE_CALORIE})
    public @interface RankType {
    }

    @OnClick(R.id.view_title)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_title:
                TopSelectorPopupWindow.show(this, view)
                        .addItem(sTitles[0], R.drawable.ic_rank_type_step, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeType(SportRankActivity.RANK_TYPE_STEP);
                            }
                        })
                        .addItem(sTitles[1], R.drawable.ic_rank_type_calorie, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeType(SportRankActivity.RANK_TYPE_CALORIE);
                            }
                        })
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setTitleState(false);
                            }
                        });
                // Turns the arrow up once the popup is shown; the dismiss listener above turns it
                // back down.
                setTitleState(true);
                break;
        }
    }

    private void changeType(@RankType int type) {
        // If no fragment has attached yet, only the title changes.
        if (sportRankFragment != null) {
            sportRankFragment.setType(type);
        }
        customTitleView.setTitle(getResources().getString(R.string.rank_title, sTitles[type - 1]));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SportRankFragment) {
            sportRankFragment = (SportRankFragment) fragment;
        }
    }

    @Override
    protected void initView() {
        // -1 marks a missing extra and ends in the exception below, so the activity has to be
        // launched through start with a valid type.
        int type = getIntent().getIntExtra(KEY_TYPE, -1);
        if (type == RANK_TYPE_CALORIE || type == RANK_TYPE_STEP) {
            SportRankFragment sportRankFragment = SportRankFragment.newInstance(type);
            // After recreation the system restores the fragment into the container, so adding
            // another would stack two copies; in that case the instance built above is dropped.
            // The local variable shadows the field, which onAttachFragment fills when a fragment
            // attaches.
            if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, sportRankFragment).commit();
            }
            customTitleView.setTitle(getResources().getString(R.string.rank_title, sTitles[type - 1]));
            setTitleState(false);
        } else {
            throw new IllegalArgumentException("UnSupport type: " + type);
        }
    }

    private void setTitleState(boolean up) {
        Drawable drawable;
        if (up) {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_down);
        }
        // mutate() gives this drawable its own state, so tinting it black does not tint other
        // users of the same resource.
        DrawableCompat.setTint(drawable.mutate(), Color.BLACK);
        customTitleView.getmTitleTv().setCompoundDrawablePadding(ScreenUtil.dip2px(5));
        customTitleView.getmTitleTv().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public static void start(Context context, @RankType int type) {
        Intent intent = new Intent(context, SportRankActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_sport_rank;
    }

    @Override
    public boolean needEventBus() {
        return true;
    }
}
