/*
 * Only KG is defined; getText gives its label "kg".
 */
package com.obdania.bee.mvp.common.ble.weight;

/**
 * 体重单位
 */
public enum WeightUnits {
    KG("kg");

    private final String text;

    WeightUnits(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
