/*
 * Chart marker that shows the highlighted entry's y value as a whole number, placed by getOffset
 * relative to the touched point.
 */
package com.obdania.bee.mvp.main.sport.custom;

import android.content.Context;
import android.widget.TextView;

import com.obdania.bee.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 趋势柱状图点击后显示柱子的数值
 */
public class BeeMarkerView extends MarkerView {

    private TextView tvContent;

    public BeeMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent, which measures and lays out the marker, so
        // the size getOffset reads fits the new text. A value of 12.9 shows as "12".
        tvContent.setText(String.valueOf((int) e.getY()));
        super.refreshContent(e, highlight);
    }

    /**
     * getWidth() / 2 is integer division, so a width of 81 shifts the marker left by 40 and up by
     * its full height.
     */
    @Override
    public MPPointF getOffset() {
        // 居中显示在柱子上方
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
