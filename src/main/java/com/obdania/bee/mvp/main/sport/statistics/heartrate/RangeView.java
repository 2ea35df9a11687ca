/*
 * Draws a horizontal bar of colored sections, one per label, with dashed ticks and threshold
 * numbers at the section borders and the label names under each section. Above the section the
 * current value falls in, it draws a filled box with a downward arrow showing that value. init
 * sets the paints, the dp sizes and sample data, but onDraw draws nothing until setUpData supplies
 * thresholds, labels and value. onDraw lays out the bar and ticks, then drawMarker places the
 * value box using the same section width.
 */
package com.obdania.bee.mvp.main.sport.statistics.heartrate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.obdania.bee.common.util.ScreenUtil;

public class RangeView extends View {
    private int[] colors;
    /**
     * thresholds[i] is printed at the left border of section i and the last entry at the right
     * end, so this needs at least labels.length entries; the sample data has one more than the
     * labels.
     */
    private int[] thresholds;
    private String[] labels;
    private int mValue;
    private int barHeight;
    private Paint barPaint;
    private int padding;
    private int lengthOfThresholds;
    private Paint linePaint;
    private Paint textPaint;
    private int markerWidth;
    private int markerHeight;
    private boolean mDataSetUp;

    public RangeView(Context context) {
        this(context, null);
    }

    public RangeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Arrays are kept by reference, and a redraw is requested.
     */
    public void setUpData(int[] thresholds, String[] names, int value) {
        this.thresholds = thresholds;
        labels = names;
        mValue = value;
        mDataSetUp = true;
        invalidate();
    }

    private void init(Context context) {
        colors = new int[]{
                Color.parseColor("#15bbd5"),
                Color.parseColor("#17c944"),
                Color.parseColor("#e27e14"),
                Color.parseColor("#d34946")
        };
        thresholds = new int[]{40, 50, 60, 70, 80};
        labels = new String[]{"a", "b", "c", "d"};
        mValue = 67;
        barHeight = ScreenUtil.dip2px(15);
        padding = ScreenUtil.dip2px(15);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(barHeight);

        lengthOfThresholds = ScreenUtil.dip2px(20);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(1f);
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(ScreenUtil.dip2px(10));

        markerWidth = ScreenUtil.dip2px(50);
        markerHeight = ScreenUtil.dip2px(20);
    }

    /**
     * Colors repeat every four sections; for example, index 5 gives colors[1].
     */
    private int nextColor(int index) {
        return colors[index % colors.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!mDataSetUp) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int centerY = height/2;
        int barHalfHeight = barHeight / 2;

        final int size = labels.length;
        int startDrawX = 0;
        // Example: width 1000, padding 45 and 4 labels give sectionWidth 227.5. The first segment
        // ends at (int)(0 + 227.5 + 45) = 272, and the next ones end at 499 and 726, since +=
        // truncates back to int each time.
        float sectionWidth = (float) (width - padding * 2) / size;
        int endDrawX = (int) (startDrawX + sectionWidth + padding);

        for (int i = 0; i < size; i++) {
            int color = nextColor(i);
            barPaint.setColor(color);

            // The last segment is stretched to the full width, so the bar reaches the right edge
            // despite truncation.
            canvas.drawLine(startDrawX, centerY, i == size - 1 ? getMeasuredWidth() : endDrawX, centerY, barPaint);
            // Only the first tick is shifted right by padding; later ticks sit at the segment
            // start.
            int xAxis = i == 0 ? padding : 0;
            canvas.drawLine(startDrawX + xAxis, centerY + barHalfHeight, startDrawX + xAxis, centerY + barHalfHeight + lengthOfThresholds, linePaint);
            String text = labels[i];
            canvas.drawText(text, (startDrawX + xAxis) + sectionWidth / 2 - textPaint.measureText(text)/2, centerY + barHeight + textPaint.getTextSize() / 2, textPaint);
            String threshold = String.valueOf(thresholds[i]);
            if (i == 0) {
                threshold = "<=" + threshold;
            }
            canvas.drawText(threshold, (startDrawX + xAxis) - textPaint.measureText(threshold)/2, centerY + barHalfHeight + lengthOfThresholds+ textPaint.getTextSize() / 2, textPaint);
            startDrawX = endDrawX;
            endDrawX += sectionWidth;
        }
        // After the loop, startDrawX is the last segment's start plus one section (953 in the
        // example), which is where the closing ">=" tick goes.
        canvas.drawLine(startDrawX, centerY + barHalfHeight, startDrawX, centerY + barHalfHeight + lengthOfThresholds, linePaint);
        String text = ">=" + thresholds[thresholds.length-1];
        canvas.drawText(text, startDrawX - textPaint.measureText(text)/2, centerY + barHalfHeight + lengthOfThresholds + textPaint.getTextSize() / 2, textPaint);
        drawMarker(canvas, mValue);
    }

    private void drawMarker(Canvas canvas, int value) {
        //跨越区间
        int inBetweenThresholds = -1;
        //标记的横坐标
        float xBorderPos = 0f;
        //实心箭头对应区间的颜色
        int color = colors[0];

        float oneSectionPixel = (float) (getMeasuredWidth() - padding * 2) / labels.length;

        // Picks the first section with thresholds[i] < value <= thresholds[i+1] and centers the
        // marker in it. With the sample data, 67 lies between 60 and 70, so i = 2, and in the
        // example x = 45 + 113.75 + 455 = 613.75.
        for (int i = 0; i < thresholds.length - 1; i++) {
            if (thresholds[i] < value && thresholds[i + 1] >= value) {
                xBorderPos = padding + oneSectionPixel / 2 + oneSectionPixel * i;
                inBetweenThresholds = i;
                color = nextColor(i);
                break;
            }
        }

        // Values at or below the first border sit at padding/2 in the first color. Values at or
        // above the last border sit padding/2 from the right edge in the last label's color.
        if (inBetweenThresholds == -1) {
            if (value <= thresholds[0]) {
                color = nextColor(0);
                xBorderPos = padding / 2f;
            } else if (value >= thresholds[thresholds.length-1]) {
                color = nextColor(labels.length - 1);
                xBorderPos = getMeasuredWidth() - padding / 2f;
            }
        }
        barPaint.setColor(color);

        // The box center sits 25dp plus half the box height above the view's vertical center; the
        // arrow below it spans 10px to each side and is 20px deep.
        float yBorderPos = getMeasuredHeight()/2 - markerHeight / 2f - ScreenUtil.dip2px(25);
        int vertexDx = 10;
        canvas.drawRect(xBorderPos - markerWidth/2,
                yBorderPos - markerHeight/2,
                xBorderPos + markerWidth/2,
                yBorderPos + markerHeight/2, barPaint);

        Path path = new Path();
        path.moveTo(xBorderPos - vertexDx, yBorderPos + markerHeight/2);
        path.lineTo(xBorderPos, yBorderPos + markerHeight/2 + vertexDx*2);
        path.lineTo(xBorderPos + vertexDx, yBorderPos + markerHeight/2);
        path.lineTo(xBorderPos - vertexDx, yBorderPos + markerHeight/2);
        canvas.drawPath(path, barPaint);
        // textPaint is shared with onDraw's labels, so it is enlarged and turned white only for
        // the value and then restored.
        textPaint.setTextSize(textPaint.getTextSize() * 1.5f);
        textPaint.setColor(Color.WHITE);
        String text = String.valueOf(value);
        canvas.drawText(text, xBorderPos - textPaint.measureText(text) / 2, yBorderPos + textPaint.getTextSize()/2/2, textPaint);
        textPaint.setTextSize(textPaint.getTextSize() / 1.5f);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
