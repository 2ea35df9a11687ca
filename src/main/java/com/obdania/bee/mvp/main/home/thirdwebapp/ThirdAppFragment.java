/*
 * Shows a title and a row of image tiles for third-party apps, and opens the entry a user taps.
 * The constructor creates the presenter, initView asks it to load, and the result comes back
 * through showThirdWebApp, which rebuilds the tiles from scratch. While the fragment is resumed, a
 * FreshEvent on the default EventBus triggers the same load again. Each tile's click is routed by
 * its type string either to the in-app web view or to a native activity named in the data.
 */
package com.obdania.bee.mvp.main.home.thirdwebapp;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ImageUtil;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.mvp.common.BaseFragment;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.main.home.event.FreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 第三方体验应用
 */
public class ThirdAppFragment extends BaseFragment implements ThirdAppContract.View {

    @BindView(R.id.tv_thrid_app_title)
    TextView mTvThirdAppTitle;


    /**
     * Created in the constructor, so it exists before initView triggers the first load.
     */
    ThirdAppContract.Presenter mPresenter;

    @BindView(R.id.view_thrid_app)
    LinearLayout mThirdAppView;

    public ThirdAppFragment() {
        mPresenter = new ThirdAppPresenter(this);

    }

    /**
     * 界面主入口
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third_webapp;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        mPresenter.initThirdWebAppData();
    }


    @Override
    public void showThirdWebApp(ThirdAppRespone respone) {
        // Clears tiles from any earlier load so that a refresh replaces them rather than appending
        // to them.
        mThirdAppView.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        ImageView view;
        // The title is set even when the entry list is empty or null, in which case no tiles are
        // added.
        mTvThirdAppTitle.setText(respone.getData().getModelName());
        List<ThirdAppRespone.DataBeanX.DataBean> datas = respone.getData().getData();

        if (datas != null && datas.size() > 0) {
            for (ThirdAppRespone.DataBeanX.DataBean banner : datas) {
                // Inflated with no parent, so the layout params set below decide the tile size.
                view = (ImageView) inflater.inflate(R.layout.item_home_third_app, null);
                ImageUtil.loadWithDefaultImg(getContext(), view, R.drawable.bg_default_thirdapp, banner.getImgUrl());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loop variable is captured directly, so each listener keeps its own
                        // entry.
                        bannerClickTask(banner);

                    }
                });
                // Each tile is 150 by 88 dp, with margins of 5 dp on the left, top and bottom and
                // 3 dp on the right, converted to pixels by ScreenUtil.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ScreenUtil.dip2px(150),
                        ScreenUtil.dip2px(88));
                params.setMargins(
                        ScreenUtil.dip2px(5),
                        ScreenUtil.dip2px(5),
                        ScreenUtil.dip2px(3),
                        ScreenUtil.dip2px(5)
                );
                mThirdAppView.addView(view, params);
            }
        }
    }

    /**
     * Reloads the data on a FreshEvent, which is only delivered between onResume and onPause,
     * while the fragment is registered.
     */
    @Subscribe
    public void onFreshData(FreshEvent event) {
        mPresenter.initThirdWebAppData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so a paused fragment receives no refresh
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击事件
     */
    private void bannerClickTask(ThirdAppRespone.DataBeanX.DataBean banner) {
        // Type "1" opens the URL in WebViewActivity with the entry's title, type "2" starts a
        // native activity, and any other type does nothing.
        if (banner.getType().equals("1")) {
            //web
            WebViewActivity.showWeb(getContext(), banner.getUrl(), banner.getTitile());

        } else if (banner.getType().equals("2")) {
            //native
            Intent intent = new Intent();
            try {
                // Shows the coding toast and returns when the activity name is null or no class by
                // that name can be loaded, so an unresolved name never reaches startActivity.
                if (banner.getAndroid().getActivity() == null ||
                        Class.forName(banner.getAndroid().getActivity()) == null) {
                    ToastUtil.show(R.string.coding);
                    return;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show(R.string.coding);
                return;
            }
            intent.setClassName(getContext(), banner.getAndroid().getActivity());
            // The started activity receives the entry's title under the "title" extra.
            intent.putExtra("title", banner.getTitile());
            getActivity().startActivity(intent);
        }
    }


}
