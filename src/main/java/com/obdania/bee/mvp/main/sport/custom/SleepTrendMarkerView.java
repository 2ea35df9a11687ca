/*
 * Chart marker that reads the highlighted entry's y value as minutes and shows it as hours and
 * minutes, drawn above the touched point.
 */
package com.obdania.bee.mvp.main.sport.custom;

import android.content.Context;
import android.widget.TextView;

import com.obdania.bee.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView.
 */
public class SleepTrendMarkerView extends MarkerView {

    /**
     * Field initializers run after the super constructor has inflated custom_marker_view, so the
     * lookup finds the text view.
     */
    private TextView tvContent = (TextView) findViewById(R.id.tvContent);
    private DecimalFormat format = new DecimalFormat("###");

    public SleepTrendMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The y value is truncated to whole minutes. For example, 452.7 becomes 452 and shows as
        // 7:32, since 452/60 = 7 and 452%60 = 32. Minutes are not zero-padded, so 425 shows as
        // 7:5.
        int sleepTime = (int)e.getY();
        tvContent.setText(String.format("%d:%d`",sleepTime/60,sleepTime%60));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom edge
        // sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight()); // 居中
    }
}
