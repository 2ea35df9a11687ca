package com.obdania.bee.mvp;

/**
 * 列表数据页面（问答、回复、消息）的基类，在 initData() 中请求数据。
 */
public abstract class BaseDataActivity extends BaseActivity {
}
