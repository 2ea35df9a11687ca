/*
 * Gives every activity a fixed start-up order in onCreate: set the content view from bindLayout(),
 * bind ButterKnife fields, then call initView() and initData(). It also wraps the loading dialog
 * and builds explicit Intents that start activities with optional extras.
 */
package com.obdania.bee.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.obdania.bee.common.manager.DialogManager;

/**
 * Activity 基类：设置布局、ButterKnife 绑定，然后 initView()、initData()。
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so subclasses can use it from initView onwards.
        mContext = this;
        setContentView(bindLayout());
        // Must follow setContentView, because ButterKnife looks up the bound views in the layout
        // just set.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so data loading can rely on views being set up; the default does
        // nothing.
        initData();
    }

    public abstract int bindLayout();

    protected abstract void initView();

    protected void initData() {
    }

    public void showLoading() {
        // The dialog is handled by DialogManager's shared instance, and hideLoading passes no
        // activity to it.
        DialogManager.getInstance().showCommonLoadingDialog(this);
    }

    public void showLoading(int res) {
        DialogManager.getInstance().showCommonLoadingDialog(this, getString(res));
    }

    public void hideLoading() {
        DialogManager.getInstance().hideCommonLoadingDialog();
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, int requestCode) {
        // Delegates with a null bundle, so no extras are added.
        startActivityForResult(clz, null, requestCode);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
