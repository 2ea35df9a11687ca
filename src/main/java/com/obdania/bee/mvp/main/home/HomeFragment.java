/*
 * Runs the home tab: a scrolling page whose title bar fades in with scroll, an auto-playing image
 * banner fed by HomePresenter, pull-to-refresh, a scan button and a service chat button.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView. initView wires
 * the scroll listener, banner and refresh layout, then asks the presenter for banner data, which
 * comes back through showBannerView.
 */
package com.obdania.bee.mvp.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdania.bee.R;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.view.VerticalSwipeRefreshLayout;
import com.obdania.bee.mvp.common.scancode.CaptureActivity;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.TabFragment;
import com.obdania.bee.mvp.main.home.event.FreshEvent;
import com.obdania.bee.mvp.main.home.model.BannerRespone;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends TabFragment implements View.OnClickListener
        , EasyPermissions.PermissionCallbacks ,HomeContract.View {

    private MainActivity mActivity;
    private int mAlapha;
    /**
     * Created with this fragment as its view, so banner results call back into showBannerView. It
     * exists from construction, before any view is bound.
     */
    HomeContract.Presenter mPresenter = new HomePresenter(HomeFragment.this);
    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.btn_main_tools)
    RelativeLayout mBtnMainTools;
    @BindView(R.id.main_title_view)
    View titleView;
    @BindView(R.id.status_padding_bar)
    View mStatusBarView;
    @BindView(R.id.iv_tools)
    ImageView mIvTools;
    @BindView(R.id.iv_service)
    ImageView mIvService;
    @BindView(R.id.iv_message_icon)
    ImageView mIvMessageIcon;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.swipe_fresh_layout)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    boolean firstLoad = true;
    Unbinder unbinder;

    @Override
    protected void initView() {
        initStatsBar();
        mBtnMainTools.setVisibility(View.VISIBLE);
        mAlapha = 0;
        // Both views are looked up inside the included title view, and are final so the scroll
        // listener below can use them.
        final View homeTitleView = titleView.findViewById(R.id.home_title_view);
        final TextView tvTitle = (TextView) titleView.findViewById(R.id.title);
        // mutate gives this background its own drawable state, so changing its alpha does not
        // alter other views sharing the same drawable resource.
        homeTitleView.getBackground().mutate().setAlpha(0);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("onScrollChange",
                        "scrollY:"+scrollY+"  " + scrollY/400f);
                // Past 400 px the bar is fully opaque, with the title and dark icons shown. Up to
                // 400, opacity scales linearly: scrollY 200 gives 200/400f = 0.5, so the
                // background alpha is (int)(0.5*255) = 127 and the status bar alpha is 0.5. At
                // exactly 400 the else branch already reaches alpha 255 but keeps the title hidden
                // and the icons white.
                if(scrollY>400) {
                    homeTitleView.getBackground().mutate().setAlpha(255);
                    tvTitle.setVisibility(View.VISIBLE);
                    mStatusBarView.setAlpha(1);
                    mIvService.setImageDrawable(getResources().getDrawable(R.drawable.btn_service));
                    mIvTools.setImageDrawable(getResources().getDrawable(R.drawable.btn_scan));
                }else {
                    tvTitle.setVisibility(View.GONE);
                    homeTitleView.getBackground().mutate().setAlpha( (int)(scrollY/400f *255));
                    mStatusBarView.setAlpha(scrollY/400f);
                    mIvService.setImageDrawable(getResources().getDrawable(R.drawable.btn_service_white));
                    mIvTools.setImageDrawable(getResources().getDrawable(R.drawable.btn_scan_white));
                }
            }
        });

        initBanner();
        initRefreshLayout();
        initData();
    }

    private void initStatsBar() {
        //调整状态栏
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        // The cast requires the status bar view's layout params to be LinearLayout params. Its
        // height is set to the device status bar height so the title content sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mStatusBarView.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAlapha = 0;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the banner does not keep cycling
        // while the fragment is not visible.
        mBanner.startAutoPlay();
    }
    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    private void initBanner() {
        mBanner.setImageLoader(new GlideImageLoader());
        // Sets an offscreen page limit of 4 and switches pages every 4000 ms.
        mBanner.setOffscreenPageLimit(4);

        mBanner.setDelayTime(4000);
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull posts FreshEvent for other subscribers and reloads the banner. The
                // spinner is hidden after a fixed 2000 ms, whether or not the request has
                // finished. The null check covers views unbound before the delay ends.
                EventBus.getDefault().post(new FreshEvent());
                initData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },2000);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.initBannerData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException unless the host is MainActivity. Calling onSelected
        // here sets the scan button listener on first display as well.
        mActivity = (MainActivity) getActivity();
        onSelected();
    }

    @Override
    public void onSelected() {
        mBtnMainTools.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_tools:
                startActivity(new Intent(getContext(), CaptureActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Opens the app settings screen only when some permission was permanently denied; other
        // denials are ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void showBannerView(BannerRespone values) {
        // values.getData must return the list of banners, and start must follow setImages for the
        // new images to render.
        List<BannerRespone.Banner> banners = values.getData();
        mBanner.setImages(banners);
        mBanner.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super returns the inflated view, and the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_service)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_service:
                // Opens the service chat page in the in-app web view with a fixed url and title.
                WebViewActivity.showWeb(getActivity(),"https://chat.95ykf.com/webui/im/chat/waps/chat.jsp?comid=YOUR_COMPANY_ID&wg=YOUR_GROUP_ID&robot=false&history=true&title=%E7%A4%BA%E4%BE%8B%E5%9C%A8%E7%BA%BF%E5%AE%A2%E6%9C%8D","示例在线客服");
                break;
        }
    }

    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is an element of the list given to setImages, hence the cast. The image loads
            // through Glide scoped to the host activity, and each view gets a click handler for
            // its own banner.
            Glide.with(HomeFragment.this.getActivity())
                    .load(((BannerRespone.Banner)path).getImgUrl())
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerClickTask(((BannerRespone.Banner)path));
                }
            });
        }
    }

    private void bannerClickTask(BannerRespone.Banner obj){
        // Type "1" opens the banner url in the web view, and type "2" starts the activity whose
        // class name the banner supplies. Any other type does nothing, and a null type throws
        // here.
        if (obj.getType().equals("1")){
            WebViewActivity.showWeb(HomeFragment.this.getContext(),obj.getUrl());
        }else if (obj.getType().equals("2")){
            Intent intent = new Intent();
            intent.setClassName(HomeFragment.this.getContext(), obj.getAndroid().getActivity());
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) { /* empty */ }
}
