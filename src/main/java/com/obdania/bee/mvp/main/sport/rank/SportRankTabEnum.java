/*
 * Defines four ranking periods (day, week, month, total). Each has a tab title, a drawable
 * resource for its icon, and an index that follows declaration order from 0 to 3.
 */
package com.obdania.bee.mvp.main.sport.rank;

import com.obdania.bee.R;

public enum SportRankTabEnum {
    DAY("日", R.drawable.bg_tab_report, 0),
    WEEK("周", R.drawable.bg_tab_cloud, 1),
    MONTH("月", R.drawable.bg_tab_custom, 2),
    TOTAL("总", R.drawable.bg_tab_discovery, 3);

    private String title;
    private int icon;
    private int index;

    SportRankTabEnum(String title, int icon, int index) {
        this.title = title;
        this.icon = icon;
        this.index = index;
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
