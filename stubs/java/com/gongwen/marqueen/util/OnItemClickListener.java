// Stand-in for the Marquee library com.gongwen.marqueen (not served): click on a marquee item.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V view, E data, int position);
}
