// Stand-in for the QN/Yolanda scale SDK (com.kitnew.ble, not served; a device SDK): the items of one measurement.
package com.kitnew.ble;

import java.util.ArrayList;
import java.util.List;

public class QNData {
    private final List<QNItemData> mItems = new ArrayList<>();

    void add(QNItemData item) { mItems.add(item); }

    public int size() { return mItems.size(); }

    public List<QNItemData> getAll() { return mItems; }

    /** 某类型的数值，没有则 NaN */
    public float getFloatValue(int type) {
        for (QNItemData item : mItems) {
            if (item.type == type) return item.value;
        }
        return Float.NaN;
    }
}
