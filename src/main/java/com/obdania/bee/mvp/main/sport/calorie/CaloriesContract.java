/*
 * Pairs the presenter and view for the calories screen: the fragment calls both Presenter fetches
 * from refreshData, and the View callbacks display the weekly calories and the rank result.
 */
package com.obdania.bee.mvp.main.sport.calorie;

import com.mivavia.android_utils.mvp.BasePresenter;
import com.mivavia.android_utils.mvp.BaseView;

public class CaloriesContract {

    public abstract static class Presenter extends BasePresenter<View> {
        public abstract void getWeekSportCalories();
        public abstract void getCaloriesRank();
    }

    public interface View extends BaseView {
        void showCaloriesResponse(CaloriesDataContract.CaloriesItem.CaloriesResponse caloriesResponse);
        void showCaloriesRank(CaloriesDataContract.CaloriesRankResponse rankResponse);
    }
}
