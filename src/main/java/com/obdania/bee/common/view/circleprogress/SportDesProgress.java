/*
 * Custom view that draws a 270-degree track and a round-capped progress arc over it, both inside
 * the largest square that fits the view. setProgress stores a float percentage and invalidates,
 * and onDraw recomputes the centred square on every pass.
 */
package com.obdania.bee.common.view.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 运动页的圆弧进度条: 开口朝下的 270 度圆弧, progress 为 0~100 的百分比
 */
public class SportDesProgress extends View {
    /**
     * Android angles run clockwise from three o'clock, so 135 starts the arc at lower left and a
     * 270 sweep ends it at lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float ARC_ANGLE = 270;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private float mStrokeWidth;
    private float mProgress;

    public SportDesProgress(Context context) {
        this(context, null);
    }

    public SportDesProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportDesProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = Utils.dp2px(getResources(), 8);
        mPaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each arc end by half the stroke width past its sweep angle.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        // Square bounds centred in the view and inset by half the stroke: a 200 x 100 view with a
        // 16 px stroke gives size 100 and an oval from (58, 8) to (142, 92).
        mOval.set(half + (getWidth() - size) / 2, half + (getHeight() - size) / 2,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(mOval, START_ANGLE, ARC_ANGLE, false, mPaint);
        mPaint.setColor(Color.parseColor("#05c665"));
        // Progress is clamped to 0..100 and scaled onto the 270-degree track, so 50 gives 135
        // degrees.
        canvas.drawArc(mOval, START_ANGLE, ARC_ANGLE * Math.max(0, Math.min(mProgress, 100)) / 100, false, mPaint);
    }
}
