// Stand-in for MPAndroidChart 3.0.x (not served): a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;

    /**
     * This is the only constructor here; the library also has a no-argument one that defaults to
     * LEFT.
     */
    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() { return mDependency; }

    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }

    public YAxisLabelPosition getLabelPosition() { return mPosition; }

    public void setSpaceTop(float percent) { mSpaceTop = percent; }

    public float getSpaceTop() { return mSpaceTop; }

    public void setSpaceBottom(float percent) { mSpaceBottom = percent; }

    public float getSpaceBottom() { return mSpaceBottom; }
}
