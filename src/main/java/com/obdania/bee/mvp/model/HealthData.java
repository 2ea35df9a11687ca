/*
 * Holds one height value as a double, readable and settable.
 */
package com.obdania.bee.mvp.model;

/**
 * 健康档案(身高 cm)
 */
public class HealthData {

    private double height;

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
