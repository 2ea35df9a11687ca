// Stand-in for EasyPopup com.zyyoona7.popup (not served): a PopupWindow wrapper that shows a layout
// beside an anchor view and dims a chosen view while shown.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    /** yGravity: 0 居中, 1 上方, 2 下方, 3 顶对齐, 4 底对齐；xGravity: 0 居中, 1 左侧, 2 右侧, 3 左对齐, 4 右对齐 */
    private final PopupWindow mPopupWindow = new PopupWindow();
    private View mContentView;
    private boolean mFocusAndOutsideEnable;
    private boolean mBackgroundDimEnable;
    private float mDimValue = 0.7f;
    private int mDimColor = Color.BLACK;
    private ViewGroup mDimView;
    private ColorDrawable mDimDrawable;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        mDimColor = color;
        return this;
    }

    public EasyPopup setDimView(ViewGroup dimView) {
        mDimView = dimView;
        return this;
    }

    public EasyPopup apply() {
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDimDrawable != null) {
                    mDimView.getOverlay().remove(mDimDrawable);
                    mDimDrawable = null;
                }
            }
        });
        return this;
    }

    public PopupWindow getPopupWindow() { return mPopupWindow; }

    public boolean isShowing() { return mPopupWindow.isShowing(); }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = mContentView.getMeasuredWidth(), h = mContentView.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        int[] yOff = {-(ah + h) / 2, -(ah + h), 0, -ah, -h};
        int[] xOff = {(aw - w) / 2, -w, aw, 0, aw - w};
        // Dimming here needs a view from setDimView; with none set nothing is dimmed, unlike
        // EasyPopup, which then dims the window of the activity that owns the content view.
        if (mBackgroundDimEnable && mDimView != null && mDimDrawable == null) {
            mDimDrawable = new ColorDrawable(mDimColor);
            mDimDrawable.setBounds(0, 0, mDimView.getWidth(), mDimView.getHeight());
            mDimDrawable.setAlpha((int) (mDimValue * 255));
            mDimView.getOverlay().add(mDimDrawable);
        }
        mPopupWindow.showAsDropDown(anchor, xOff[xGravity] + x, yOff[yGravity] + y);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
