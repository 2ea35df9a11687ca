// Stand-in for the QN/Yolanda scale SDK (com.kitnew.ble, not served; a device SDK): one measured item.
package com.kitnew.ble;

public class QNItemData {
    public String name;
    public int type;
    public String valueStr;
    public float value;

    public QNItemData(int type, String name, float value) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.valueStr = String.valueOf(value);
    }
}
