/*
 * Carries the index of a selected tab as a plain mutable event object.
 */
package com.obdania.bee.mvp.main.sport.statistics;

class TabSelectEvent {

    public int position;

    public TabSelectEvent(int position) {
        this.position = position;
    }
}
