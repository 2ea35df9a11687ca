// Stand-in for the Marquee library com.gongwen.marqueen (not served): builds one item view per datum.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    private final List<T> mViews = new ArrayList<>();
    private final List<E> mDatas = new ArrayList<>();
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mDatas.clear();
        mViews.clear();
        if (datas != null) {
            for (E data : datas) {
                mDatas.add(data);
                mViews.add(generateMarqueeItemView(data));
            }
        }
        if (mMarqueeView != null) mMarqueeView.refresh();
    }

    public List<T> getMarqueeViews() { return mViews; }

    public List<E> getData() { return mDatas; }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
