/*
 * A title bar built as a FrameLayout that reads its CustomTitleView styled attributes and inflates
 * common_title_view. The attributes decide which of the left button, right button and title start
 * out visible, and which icons, background, divider colour and title colour they use. Clicking the
 * left button finishes the hosting Activity by default. The public setters change titles, texts,
 * icons, visibility and listeners after construction. They depend on the view references that
 * initView stores, so they work only once the constructor has returned.
 */
package com.obdania.bee.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.bee.R;

/**
 * Note: 自定义样式的标题栏
 */

public class CustomTitleView extends FrameLayout implements View.OnClickListener {

    private View mLeftBtn;
    private TextView mTitleTv;
    private View mRightBtn;
    private ImageView mRightBtn2;
    private ImageView mSrcLeft;
    private TextView mTvRight;
    private ImageView mIvRight;
    private Boolean isLeftBtnVisible;
    private Boolean isLeftTvVisible;
    private String leftTvText;
    private int leftResId;
    private int rightResId;
    private int barLineColor;
    private int textColor;
    private int backgroundResId;
    private Boolean isRightBtnVisible;
    private Boolean isRightTvVisible;
    private String rightTvText;
    private String rightTextString;
    private Boolean isTitleVisible;
    private String titleText;
    private View mTitleViewLine;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The context must be an Activity, because the cast throws ClassCastException for any other
     * Context. The stored Activity is what the default left-button click finishes.
     */
    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) context;
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {

        // 按 R.styleable.CustomTitleView 中的属性下标读取
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomTitleView);

        // Defaults: the left button and title are shown and the right button is hidden. A false
        // flag sets nothing below, so that view keeps whatever visibility the inflated layout
        // gives it.
        isLeftBtnVisible = array.getBoolean(R.styleable.CustomTitleView_left_visible, true);
        // -1 marks an absent icon, and the check before setting the left image tests for it. The
        // same holds for rightResId.
        leftResId = array.getResourceId(R.styleable.CustomTitleView_left_icon, -1);

        isRightBtnVisible = array.getBoolean(R.styleable.CustomTitleView_right_shown, false);
        rightResId = array.getResourceId(R.styleable.CustomTitleView_right_icon, -1);
        if (array.hasValue(R.styleable.CustomTitleView_right_text)) {
            rightTextString = array.getString(R.styleable.CustomTitleView_right_text);
        }

        isTitleVisible = array.getBoolean(R.styleable.CustomTitleView_title_visible, true);
        if (array.hasValue(R.styleable.CustomTitleView_title_text)) {
            titleText = array.getString(R.styleable.CustomTitleView_title_text);
        }
        // These hold resource ids, not colour values; getColor resolves them further down. Their
        // defaults are colour resources, so an unset attribute still yields a colour rather than
        // the -1 that the guards test for.
        backgroundResId = array.getResourceId(R.styleable.CustomTitleView_bar_background, R.color.bg_theme);
        barLineColor = array.getResourceId(R.styleable.CustomTitleView_bar_line, R.color.divider_line_color);

        textColor = array.getResourceId(R.styleable.CustomTitleView_text_color, R.color.black);
        // Recycled only after every attribute has been read, since the TypedArray cannot be used
        // afterwards.
        array.recycle();

        // Inflated without a parent and then attached to this view by the addView call at the end
        // of the method.
        View view = View.inflate(getContext(), R.layout.common_title_view, null);
        mLeftBtn = view.findViewById(R.id.btn_left);
        mSrcLeft = (ImageView) view.findViewById(R.id.src_left);
        mTitleViewLine = view.findViewById(R.id.title_view_line);
        mTitleTv = (TextView) view.findViewById(R.id.title);
        mRightBtn = view.findViewById(R.id.btn_right);
        mRightBtn2 = (ImageView) view.findViewById(R.id.btn_right_2);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mIvRight = (ImageView) view.findViewById(R.id.iv_tools);

        if (isLeftBtnVisible) {
            mLeftBtn.setVisibility(VISIBLE);
            // The finish-on-click listener is attached only when left_visible is true. Showing the
            // button later through setLeftBtnVisbility does not attach it.
            mLeftBtn.setOnClickListener(this);
        }

        if (isRightBtnVisible) {
            mRightBtn.setVisibility(VISIBLE);
            // The right_text attribute is applied only when right_shown is true. Otherwise the
            // right TextView keeps the layout's text.
            if (!TextUtils.isEmpty(rightTextString)) {
                mTvRight.setText(rightTextString);
            }
        }

        if (isTitleVisible) {
            mTitleTv.setVisibility(VISIBLE);
        }

        // Set whether or not the title is visible. A missing title_text leaves titleText null,
        // which TextView shows as empty.
        mTitleTv.setText(titleText);

        if(leftResId != -1){
            mSrcLeft.setImageDrawable(getResources().getDrawable(leftResId));
        }

        if (rightResId != -1) {
            mIvRight.setImageDrawable(getResources().getDrawable(rightResId));
        }

        if (backgroundResId != -1) {
            view.setBackgroundColor(getResources().getColor(backgroundResId));
        }

        if (barLineColor != -1) {
            mTitleViewLine.setBackgroundColor(getResources().getColor(barLineColor));
        }
        if (textColor != -1) {
            mTitleTv.setTextColor(getResources().getColor(textColor));
        }

        // Index 0 makes the bar the first child, drawn behind any other child of this FrameLayout.
        addView(view, 0);

    }

    /**
     * 显示右侧button
     */
    public void setIsRightBtnVisible() {
        // Only shows the button; no method here hides it again.
        mRightBtn.setVisibility(VISIBLE);
    }

    public void setRightBtnClickListener(OnClickListener listener) {
        mRightBtn.setOnClickListener(listener);
    }

    public void setRightBtn2ClickListener(OnClickListener listener) {
        mRightBtn2.setOnClickListener(listener);
    }

    public void setRightBtn2Src(@DrawableRes int src){
        mRightBtn2.setImageResource(src);
    }

    public void setRightBtn2Enable(boolean value){
        // GONE, not INVISIBLE, so a hidden second right button takes no space in the bar.
        mRightBtn2.setVisibility(value ? VISIBLE : GONE);
    }

    /**
     * Replaces the default listener, so the Activity is no longer finished on click unless the new
     * listener does it.
     */
    public void setLeftBtnClickListener(OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    public void setTitle(String txt) {
        mTitleTv.setText(txt);
    }

    public String getTitle() {
        // Returns an empty string rather than null when the title has no text.
        return mTitleTv.getText() != null ? mTitleTv.getText().toString() : "";
    }

    private Activity mActivity;

    public TextView getmTitleTv() {
        return mTitleTv;
    }

    @Override
    public void onClick(View v) {
        // Default back behaviour: it closes the Activity that was passed to the constructor.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Takes a string resource id. Unlike setRightImg, it does not make the right button visible.
     */
    public void setRightText(int resourceId) {
        mTvRight.setText(resourceId);
    }

    /**
     * Also makes the right button visible, so a caller needs only this call to show a right icon.
     */
    public void setRightImg(int resourceId) {
        mIvRight.setImageDrawable(getResources().getDrawable(resourceId));
        mRightBtn.setVisibility(VISIBLE);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftBtnVisbility(int visbility){
        mLeftBtn.setVisibility(visbility);
    }
}
