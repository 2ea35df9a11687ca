/*
 * Binds SportRankActivity's title view. The constructor looks up view_title in the source view,
 * stores it in the activity's customTitleView field and routes its clicks through a debouncing
 * listener to onClick. unbind clears the field and the listener, and a second unbind call throws.
 */
package com.obdania.bee.mvp.main.sport.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;

public class SportRankActivity_ViewBinding implements Unbinder {
    private SportRankActivity target;

    private View viewTitle;

    @UiThread
    public SportRankActivity_ViewBinding(SportRankActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportRankActivity_ViewBinding(final SportRankActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_title, "field 'customTitleView' and method 'onClick'");
        target.customTitleView = Utils.castView(view, R.id.view_title, "field 'customTitleView'", CustomTitleView.class);
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SportRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTitleView = null;

        // The click listener captures the activity, so removing it stops the view from referencing
        // the activity.
        viewTitle.setOnClickListener(null);
        viewTitle = null;
    }
}
