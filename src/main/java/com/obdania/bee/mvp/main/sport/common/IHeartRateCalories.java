/*
 * Exposes one record as an integer value paired with a date string.
 */
package com.obdania.bee.mvp.main.sport.common;

public interface IHeartRateCalories {

    int value();

    String date();
}
