/*
 * Custom view that draws a full background ring, a progress arc over it that starts at the top and
 * runs clockwise, and the value with a percent sign centred inside. setProgress stores the value
 * and invalidates, and onDraw recomputes the ring bounds from the current size on every pass.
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
 * 圆环进度条, 中间显示百分比; progress 为 0~100
 */
public class DonutProgress extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private float mStrokeWidth;
    private int mProgress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = Utils.dp2px(getResources(), 6);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(Utils.sp2px(getResources(), 14));
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        // Bounds are inset by half the stroke because the stroke is centred on the oval; the oval
        // follows both width and height, so a non-square view draws an ellipse.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#05c665"));
        // The sweep is clamped to 0..100 before scaling: 25 gives 90 degrees, 150 gives a full
        // 360, and negative values draw nothing; -90 starts the arc at twelve o'clock.
        canvas.drawArc(mOval, -90, 360f * Math.max(0, Math.min(mProgress, 100)) / 100, false, mPaint);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyphs sit centred vertically.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // The text uses the unclamped value, so 150 prints 150% over a full ring.
        canvas.drawText(mProgress + "%", getWidth() / 2f, y, mTextPaint);
    }
}
