// Stand-in for MPAndroidChart 3.0.x (not served): a data set: its entries and value settings.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /** x 最接近 xValue 的 entry，没有则 null */
    T getEntryForXValue(float xValue);

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    int getColor(int index);
}
