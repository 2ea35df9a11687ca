/*
 * Builds a full-width, wrap-height popup that holds a horizontal row of items, each inflated from
 * a data-binding layout and bound to an Item. The static show() creates the window and shows it
 * below the anchor at once, and the caller then chains addItem() on the returned instance to fill
 * the row. Tapping an item dismisses the popup and then runs the caller's listener. A dismissal by
 * any route is forwarded to the listener set through setOnDismissListener.
 */
package com.obdania.bee.mvp.main.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obdania.bee.BR;
import com.obdania.bee.R;

import java.util.ArrayList;
import java.util.List;

public class TopSelectorPopupWindow implements PopupWindow.OnDismissListener {
    private static final String TAG = "TopSelectorPopupWindow";
    private Context context;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener onDismissListener;
    private LinearLayout rootView;
    private LayoutInflater inflater;

    /**
     * Keeps a reference to every binding that createItem makes, one for each added item.
     */
    private List<ViewDataBinding> bindings = new ArrayList<>();

    private TopSelectorPopupWindow(Context context) {
        create(context);
    }

    private void create(Context context) {
        this.context = context;
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        // The popup is both outside-touchable and focusable, so a touch outside it or the back key
        // can dismiss it, and that dismissal reaches onDismiss below.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
        inflater = LayoutInflater.from(context);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.onDismissListener = dismissListener;
    }

    @Override
    public void onDismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    private View createItem(String title, @DrawableRes int imgRes, View.OnClickListener clickListener) {
        // attachToRoot is false, so rootView only supplies layout params here; addItem adds the
        // view to the row afterwards.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.widget_topselector_item, rootView, false);
        // 16 is the generated binding id of the layout's item variable
        binding.setVariable(BR.item, new Item(title, imgRes, clickListener));
        bindings.add(binding);
        return binding.getRoot();
    }

    public TopSelectorPopupWindow addItem(String title, @DrawableRes int imgRes, View.OnClickListener clickListener) {
        // The caller's listener is wrapped so that a tap dismisses the popup before running it; a
        // null listener is allowed, and then a tap only dismisses.
        View view = createItem(title, imgRes, new OnClickWithDismiss(clickListener));
        rootView.addView(view);
        return this;
    }


    public static TopSelectorPopupWindow show(Context context, View asDownTo) {
        TopSelectorPopupWindow w = new TopSelectorPopupWindow(context);
        w.popupWindow.showAsDropDown(asDownTo);
        return w;
    }

    private class OnClickWithDismiss implements View.OnClickListener {
        private View.OnClickListener onClickListener;

        OnClickWithDismiss(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            if (onClickListener != null)
                onClickListener.onClick(v);
        }
    }

    /**
     * Holds the title, image resource and wrapped click listener for one item, and is set on that
     * row's binding.
     */
    public static class Item {
        private String name;
        private int imgRes;
        private View.OnClickListener clickListener;

        public Item(String name, int imgRes, View.OnClickListener clickListener) {
            this.name = name;
            this.imgRes = imgRes;
            this.clickListener = clickListener;
        }

        public String getName() {
            return name;
        }

        public int getImgRes() {
            return imgRes;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }
}
