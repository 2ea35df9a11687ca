/*
 * Event carrying whether the home page became selected or deselected.
 */
package com.obdania.bee.mvp.main.home.event;

public class OnHomePageSelected {
    public boolean isSelected;

    public OnHomePageSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
