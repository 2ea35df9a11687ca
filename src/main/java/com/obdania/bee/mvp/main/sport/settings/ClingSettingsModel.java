/*
 * Holds a device name and a model number in private fields that have no accessors.
 */
package com.obdania.bee.mvp.main.sport.settings;

public class ClingSettingsModel {
    private String deviceName;
    private String modelNumber;
}
