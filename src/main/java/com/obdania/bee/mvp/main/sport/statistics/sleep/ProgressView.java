/*
 * Draws a ring-shaped progress indicator. The first arc uses the theme color and starts at angle
 * zero, covering mProgress percent of the circle; a second arc in the divider color covers the
 * rest. setProgress stores the percentage and invalidates the view. onDraw then recomputes the
 * ring bounds from the measured size and draws both arcs with one shared stroke Paint, changing
 * its color for each arc.
 */
package com.obdania.bee.mvp.main.sport.statistics.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ScreenUtil;

public class ProgressView extends View {
  private int mProgressBackGround;
  private int mProgressColor;
  private int mProgressBarWidth;
  private Paint mPaint;
  private RectF mOval;
  private float mProgress;

  public ProgressView(Context context) {
    this(context, null);
  }

  public ProgressView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    mProgressBackGround = context.getResources().getColor(R.color.divider_line_color);
    mProgressColor = context.getResources().getColor(R.color.color_theme);
    mProgressBarWidth = ScreenUtil.dip2px(5.0f);

    mOval = new RectF();
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(mProgressBarWidth);
  }

  public void setProgress(float progress) {
    mProgress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The oval is inset by half the stroke width because a stroke is centred on its path, and
    // without the inset half the ring would be clipped at the view edges. The division is integer
    // division, so a 15 px stroke gives an inset of 7.
    mOval.left = mProgressBarWidth / 2; // Set the mOval (boundaries of the circle) .
    mOval.top = mProgressBarWidth / 2; // left, top, right and bottom coordinates.
    mOval.right = getMeasuredWidth() - mProgressBarWidth / 2;
    mOval.bottom = getMeasuredHeight() - mProgressBarWidth / 2;

    drawArc(canvas, mProgressColor, 0, mProgress);
    // The background arc begins where the progress arc ends. At 25 percent, the progress arc
    // sweeps 0 to 90 degrees, and this arc starts at 90 and sweeps 75 / 100 * 360 = 270 degrees,
    // so together they close the circle.
    drawArc(canvas, mProgressBackGround, mProgress * 360 / 100, 100 - mProgress);
  }

  private void drawArc(Canvas canvas, int color, float startAngle, float progress) {
    mPaint.setColor(color);
    // progress is a percentage (expected 0 to 100) converted to sweep degrees. useCenter false
    // strokes only the curve, without lines to the centre.
    canvas.drawArc(mOval, startAngle, (progress / 100) * 360, false, mPaint);
  }
}
