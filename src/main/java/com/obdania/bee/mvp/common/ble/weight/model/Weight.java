/*
 * Holds a reading as text plus its unit; getString joins the two for display.
 */
package com.obdania.bee.mvp.common.ble.weight.model;

/**
 * 体重秤测量结果：数值(两位小数的文本)和单位
 */
public class Weight {
    private String weight;
    private String unit;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 显示用文本，如 "60.00 kg"
     */
    public String getString() {
        // No formatting happens here: weight must already be the formatted text, and a null part
        // prints as "null".
        return weight + " " + unit;
    }

    @Override
    public String toString() {
        return "Weight{weight='" + weight + "', unit='" + unit + "'}";
    }
}
