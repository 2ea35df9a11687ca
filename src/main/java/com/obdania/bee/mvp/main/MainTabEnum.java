/*
 * Maps each bottom tab of the main screen to the fragment class it shows, its title text, its
 * drawable icon and its position. Each constant passes those four values to the constructor, and
 * the getters return them unchanged.
 */
package com.obdania.bee.mvp.main;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.healthrecord.HealthRecordFragment;
import com.obdania.bee.mvp.main.home.HomeFragment;
import com.obdania.bee.mvp.main.mine.MineFragment;
import com.obdania.bee.mvp.main.order.MallFragment;
import com.obdania.bee.mvp.main.report.ReportFragment;

public enum MainTabEnum {
    HOME(HomeFragment.class, "首页", R.drawable.bg_tab_report, 0),
    REPORT(ReportFragment.class, "报告", R.drawable.bg_tab_cloud,1),
    MALL(MallFragment.class, "订单", R.drawable.bg_tab_custom,2),
    HEALTH_DATA(HealthRecordFragment.class, "健康档案", R.drawable.bg_tab_discovery,3),
    ME(MineFragment.class, "我", R.drawable.bg_tab_mine,4);


    /**
     * Raw Class of the tab's fragment; the getter returns it untyped, so callers cast or
     * instantiate it themselves.
     */
    private Class classz;
    private String title;
    private int icon;
    /**
     * Set by hand to match declaration order (0 to 4), so it equals ordinal() only while the
     * constants keep their current order.
     */
    private int index;


    MainTabEnum(Class classz, String title, int icon, int index) {
        this.classz = classz;
        this.title = title;
        this.icon = icon;
        this.index = index;
    }

    public Class getClassz() {
        return classz;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getIndex() {
        return index;
    }
}
