/*
 * Shows the highlighted chart entry's Y value as marker text. The value is truncated toward zero
 * to an int and formatted by the subclass's formatValue before MarkerView refreshes the drawing.
 */
package com.obdania.bee.mvp.main.sport.mpchart;

import android.content.Context;
import android.widget.TextView;

import com.obdania.bee.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public abstract class CustomCharMarkerView extends MarkerView {
    private TextView tvContent;

    public CustomCharMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);

        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        //内容
        int y = (int) e.getY();
        tvContent.setText(formatValue(y));
        //必须调用否则不会刷新显示内容
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // just above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    protected abstract String formatValue(int value);
}
