// Stand-in for the Marquee library com.gongwen.marqueen (not served): a ViewFlipper showing the factory's item views;
// a click on the shown item goes to the OnItemClickListener.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private MarqueeFactory mFactory;
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Flipping stops here and is never restarted, so after a factory or new data is set the
        // caller must call startFlipping again.
        setFlipInterval(3000);
    }

    public void setMarqueeFactory(MarqueeFactory factory) {
        mFactory = factory;
        factory.attachedToMarqueeView(this);
        refresh();
    }

    public MarqueeFactory getMarqueeFactory() { return mFactory; }

    public void setOnItemClickListener(OnItemClickListener listener) { mOnItemClickListener = listener; }

    @SuppressWarnings("unchecked")
    void refresh() {
        stopFlipping();
        removeAllViews();
        List<View> views = mFactory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            final View view = views.get(i);
            final int position = i;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(v, mFactory.getData().get(position), position);
                    }
                }
            });
            addView(view);
        }
    }
}
