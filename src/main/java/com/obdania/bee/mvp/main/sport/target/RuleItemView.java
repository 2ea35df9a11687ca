/*
 * Draws one segment of a horizontal ruler at a fixed size: a baseline along the bottom, a tall
 * tick at the left edge and evenly spaced short ticks after it. Sizes given in dp are turned into
 * pixels once in init, and the drawing code reads the measured size. One tick, chosen by index
 * with 0 for the tall tick, can be painted with the highlight paint; setLightIndex changes it and
 * redraws, while getItemWidth and getSeparatorCount let a scrolling parent map a position to a
 * tick.
 */
package com.obdania.bee.mvp.main.sport.target;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RuleItemView extends View {
    /**
     * Width and height in dp; init converts them to pixels and onMeasure always reports that size.
     */
    public static final int W = 80;
    public static final int H = 22;

    private static final int SEPARATOR_COUNT = 10;
    private static final float SCALE_W = 1.5f;
    private static final float SCALE_W_SECOND = 1f;
    private static final int TOP_PADDING = 10;

    private int w;
    private int h;
    private int separatorCount;
    /**
     * Index of the highlighted tick; -1 matches no tick, so nothing is highlighted.
     */
    private int lightIndex = -1;

    private int scaleW;
    private int scaleWS;

    private Paint paint;
    private Paint lightPaint;

    public RuleItemView(Context context) {
        this(context, null);
    }

    public RuleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        w = dp2px(context, W);
        h = dp2px(context, H);
        separatorCount = SEPARATOR_COUNT;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#cecece"));

        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setColor(Color.parseColor("#05c665"));

        scaleW = dp2px(context, SCALE_W);
        scaleWS = dp2px(context, SCALE_W_SECOND);
    }

    /**
     * Rounds to the nearest pixel: 1.5 dp at density 3 gives 4.5 + 0.5, so 5 px.
     */
    private static int dp2px(Context context, float value) {
        return (int) (context.getResources().getDisplayMetrics().density * value + 0.5f);
    }

    /**
     * Ignores the parent's constraints and reports the fixed pixel size from init.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The baseline and short ticks come first, so the tall tick is painted over them.
        drawBottomLine(canvas);
        drawFirstLine(canvas);
    }

    private void drawBottomLine(Canvas canvas) {
        paint.setStrokeWidth(scaleW);
        // Half the stroke is subtracted so the whole baseline stays inside the view rather than
        // being clipped at the bottom edge.
        int startY = getMeasuredHeight() - scaleW / 2;
        int endY = getMeasuredWidth();
        canvas.drawLine(0, startY, endY, startY, paint);

        // At 240 px wide and 10 separators the short ticks fall at 24, 48 ... 216 px; position 0
        // belongs to the tall tick.
        int eachWidth = getMeasuredWidth() / separatorCount;
        for (int i = 1; i < separatorCount; i++) {
            drawSecondLine(canvas, eachWidth * i, i);
        }
    }

    private void drawFirstLine(Canvas canvas) {
        Paint paint = getPaint(0);
        paint.setStrokeWidth(scaleW);
        int startX = scaleW / 2;
        int endY = getMeasuredHeight();
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(startX, TOP_PADDING, startX, endY, paint);
        // The paints are reused on every draw, so the cap goes back to square; otherwise later
        // lines, the baseline included, would keep the round cap.
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    private void drawSecondLine(Canvas canvas, int startX, int index) {
        Paint paint = getPaint(index);
        paint.setStrokeWidth(scaleWS);
        int startX1 = startX + scaleWS / 2;
        // Short ticks start 1/2.5 of the way down the space below TOP_PADDING: at 66 px high, (66
        // - 10) / 2.5 = 22.4, truncated to 22, plus 10 gives 32.
        int startY1 = (int) ((getMeasuredHeight() - TOP_PADDING) / 2.5f) + TOP_PADDING;
        int endY1 = getMeasuredHeight();
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(startX1, startY1, startX1, endY1, paint);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    private Paint getPaint(int index) {
        return lightIndex == index ? lightPaint : paint;
    }

    public void setLightIndex(int lightIndex) {
        this.lightIndex = lightIndex;
        invalidate();
    }

    public int getSeparatorCount() {
        return separatorCount;
    }

    /**
     * Pixel spacing between neighbouring ticks, valid only after measurement.
     */
    public int getItemWidth() {
        return getMeasuredWidth() / separatorCount;
    }

    public int getTotalWidth() {
        return w;
    }
}
