/*
 * Finds the web view and the title bar by id under a source view and stores them in
 * WebViewActivityBAK's fields, throwing if either is missing or of the wrong type. unbind clears
 * both fields and drops the target.
 */
package com.obdania.bee.mvp.common.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivityBAK_ViewBinding implements Unbinder {
    private WebViewActivityBAK target;

    @UiThread
    public WebViewActivityBAK_ViewBinding(WebViewActivityBAK target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivityBAK_ViewBinding(WebViewActivityBAK target, View source) {
        this.target = target;

        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivityBAK target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
        target.mTitleView = null;
    }
}
