/*
 * Lists the four sport tabs, each pairing a fragment class with its title text, a tab drawable and
 * a zero-based position; the static lookups find a tab by comparing title strings.
 */
package com.obdania.bee.mvp.main.sport;

import com.obdania.bee.R;
import com.obdania.bee.mvp.main.sport.calorie.CaloriesFragment;
import com.obdania.bee.mvp.main.sport.heartrate.HeartRateFragment;
import com.obdania.bee.mvp.main.sport.sleep.SleepFragment;
import com.obdania.bee.mvp.main.sport.step.StepFragment;

public enum SportTabEnum {
    HEART_RATE(HeartRateFragment.class, "心率", R.drawable.bg_tab_report, 0),
    STEP(StepFragment.class, "步数", R.drawable.bg_tab_cloud, 1),
    CALORIE(CaloriesFragment.class, "热量", R.drawable.bg_tab_custom, 2),
    SLEEP(SleepFragment.class, "睡眠", R.drawable.bg_tab_discovery, 3);

    SportTabEnum(Class classz, String title, int icon, int index){
        this.classz=classz;
        this.title=title;
        this.icon=icon;
        this.index=index;
    }
    private Class classz;
    private String title;
    private int icon;
    private int index;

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
    /**
     * Returns the position of the first tab whose title equals the argument; STEP's title gives 1.
     * An unknown or null title yields 0, the same value as the first tab.
     */
    public static int getPositionByTitle(String title) {
        for (SportTabEnum sportTabEnum : SportTabEnum.values()) {
            if (sportTabEnum.getTitle().equals(title)) {
                return sportTabEnum.getIndex();
            }
        }
        return 0;
    }

    /**
     * Uses the same title match, falling back to HEART_RATE when nothing matches, including for a
     * null title.
     */
    public static SportTabEnum getSportTabEnumByTitle(String title) {
        for (SportTabEnum sportTabEnum : SportTabEnum.values()) {
            if (sportTabEnum.getTitle().equals(title)) {
                return sportTabEnum;
            }
        }
        return SportTabEnum.HEART_RATE;
    }
}
