package com.obdania.bee.mvp.main.mine;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.constant.Constant;
import com.obdania.bee.common.event.RongInitDoneEvent;
import com.obdania.bee.common.util.PhoneUtil;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.view.GlideCircleTransform;
import com.obdania.bee.mvp.ask.asklist.AskListActivity;
import com.obdania.bee.mvp.bgiactive.BGIActiveActivity;
import com.obdania.bee.mvp.common.adapter.BottomPickAdapter;
import com.obdania.bee.mvp.common.webview.WebViewActivity;
import com.obdania.bee.mvp.consult.ConsultActivity;
import com.obdania.bee.mvp.consult.DoctorConsultActivity;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.main.TabFragment;
import com.obdania.bee.mvp.main.UrlEnum;
import com.obdania.bee.mvp.main.sport.SportActivity;
import com.obdania.bee.mvp.model.User;
import com.obdania.bee.mvp.settings.SettingsActivity;
import com.obdania.bee.mvp.userinfo.UserInfoActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends TabFragment implements IUnReadMessageObserver, MineContract.View {
    @BindView(R.id.anim_genomics)
    View mAnimGenomics;
    MineContract.Presenter mPresenter = new MinePresenter(this);
    Unbinder unbinder;
    private MainActivity mActivity;
    private AnimationDrawable mAnimationDrawable;
    private DialogPlus mPlusickGenderDialog;
    @BindView(R.id.status_padding_bar)
    View mStatusBarView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = (MainActivity) getActivity();
        onSelected();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        initStatuBarView();
        mUser = BGIApp.getInstance().getUser_2();
    }
    private void initStatuBarView(){
        int statuBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mStatusBarView.getLayoutParams();
        params.height = statuBarHeight;
        mStatusBarView.setLayoutParams(params);
    }

    private void startAnim() {
    }

    @Override
    public void onSelected() {
    }

    /**
     * 停止动画
     */
    private void stopAnim() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * 回收动画资源
     *
     * @param animationDrawable 动画资源
     */
    private static void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        if (null != animationDrawable) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            animationDrawable.setCallback(null);
        }
    }

    /**
     * 视图层初始化完成，只加载一次
     */
    private boolean mIsLoaded;

    private boolean mIsInitUnreadListener;

    @BindView(R.id.tv_unread_count)
    TextView mTvUnRead;

    @BindView(R.id.iv_gender)
    ImageView mIvGender;

    @BindView(R.id.user_information)
    View mUserInformation;

    @BindView(R.id.iv_user_image)
    ImageView mIvUserImage;

    @BindView(R.id.tv_realname)
    TextView mTvRealname;

    @BindView(R.id.tv_account)
    TextView mTvAccount;
    private User mUser;

    @Override
    public void onResume() {
        super.onResume();
        startAnim();
        if (!mIsLoaded) {
            initView();
            mIsLoaded = true;
        }
        mUser = BGIApp.getInstance().getUser_2();
        freshUserView();
        initRongUnReadListener();
        EventBus.getDefault().register(this);
    }

    private void initRongUnReadListener() {
        try {
            if (RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
                if (!mIsInitUnreadListener) {
                    RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            freshUnReadCount(integer);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    }, Conversation.ConversationType.PRIVATE);
                    RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.PRIVATE);
                    mIsInitUnreadListener = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void freshUnReadCount(Integer integer) {
        if (mTvUnRead != null) {
            if (integer == 0) {
                mTvUnRead.setVisibility(View.GONE);
            } else {
                mTvUnRead.setVisibility(View.VISIBLE);
                if (integer > 999) {
                    mTvUnRead.setText("...");
                } else {
                    mTvUnRead.setText(integer + "");
                }
            }
        }
    }

    /**
     * 获取圆形图片请求选项
     *
     * @return RequestOptions
     */
    private RequestOptions initRequestOption() {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.icon_face_default);
        requestOptions.apply(RequestOptions.bitmapTransform(new GlideCircleTransform(getContext())));
        return requestOptions;
    }

    private void freshUserView() {
        if (mUser != null) {
            Glide.with(getContext()).load(mUser.getIcon()).apply(initRequestOption()).into(mIvUserImage);
        }
        mTvRealname.setText(mUser.getUsername());
        int genderID = R.drawable.icon_male;
        if (mUser.getGender().equalsIgnoreCase("女")) {
            genderID = R.drawable.icon_female;
        }
        mIvGender.setImageDrawable(getResources().getDrawable(genderID));
        /*
         * 判断是手机号登陆 还是 邮箱登陆
         * */
        if (mUser.getPhone() != null && !mUser.getPhone().isEmpty()) {
            mTvAccount.setText("账号：" + mUser.getPhone());
        } else if (mUser.getEmail() != null) {
            mTvAccount.setText("账号：" + mUser.getEmail());
        } else {
            mTvAccount.setVisibility(View.GONE);
        }
        Glide.with(getContext()).load(mUser.getIcon()).apply(initRequestOption()).into(mIvUserImage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.family_info, R.id.view_cling, R.id.view_settings, R.id.user_information, R.id.view_service, R.id.view_consult,
            R.id.view_my_code, R.id.view_order, R.id.view_showweight_popwindow, R.id.view_bgi,
            R.id.view_block, R.id.view_active, R.id.view_face_recognition, R.id.view_informed_consent, R.id.view_edit,
            R.id.view_canteen, R.id.quick_reservation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_canteen:
                mPresenter.initCantUrl();
                break;
            case R.id.family_info:
                //家庭信息
                WebViewActivity.showWeb(getActivity(), Constant.URL.FAMILI_INFO);
                break;
            case R.id.view_edit:
                //提问题
                startActivity(new Intent(getContext(), AskListActivity.class));
                break;
            case R.id.user_information:
                //跳转到个人信息
                startActivity(new Intent(getContext(), UserInfoActivity.class));
                break;
            case R.id.view_consult:
                //跳转咨询接口
                showConsult();
                break;
            case R.id.view_my_code:
                //我的二维码
                WebViewActivity.showWeb(getActivity(), Constant.URL.MY_CODE + "?_=" + System.currentTimeMillis() / 1000);
                break;
            case R.id.view_order:
                //我的订单
                String url = UrlEnum.MY_ORDER_URL.getUrl();
                WebViewActivity.showWeb(getActivity(), url, UrlEnum.MY_ORDER_URL.getTitle(), true);
                break;
            case R.id.view_settings:
                //跳转到更多设置
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;
            case R.id.view_service:
                //客服热线
                showPickGenderDialog();
                break;
            case R.id.view_block:
                //邀请开展体检
                WebViewActivity.showWeb(getActivity(), Constant.URL.BLOCK + "?_=" + System.currentTimeMillis() / 1000, true);
                break;
            case R.id.quick_reservation:
                WebViewActivity.showWeb(getActivity(), Constant.URL.QUICK_RESERVATION);
                break;
            case R.id.view_bgi:
                WebViewActivity.showWeb(getActivity(), "https://portal.example/bee-html5-test/index/root.html#/hdb");
                break;
            //跳转到众测
            case R.id.view_active:
                Intent intent = new Intent(getContext(), BGIActiveActivity.class);
                startActivity(intent);
                break;
            case R.id.view_face_recognition:
                //刷脸识别
                WebViewActivity.showWeb(getActivity(), "https://portal.example/bee-svr/facereg/goFaceReg");
                break;
            case R.id.view_informed_consent:
                //电子知情同意书
                WebViewActivity.showWeb(getActivity(),
                        Constant.URL.INFORMEDCONSENT + "?=_" + System.currentTimeMillis() / 1000,
                                getResources().getString(R.string.informed_consent_book),true);
                break;
            case R.id.view_showweight_popwindow:
                //跳转到对应的web界面 调查问卷
                WebViewActivity.showWeb(getActivity(), Constant.URL.SURVEY +
                                "?=_" + System.currentTimeMillis() / 1000,
                        getResources().getString(R.string.survey),true);
                break;
            case R.id.view_cling:
                Intent intent2 = new Intent(getContext(), SportActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void showConsult() {
        if (BGIApp.getInstance().getUser_2().isDoctor()) {
            //跳转到咨询列表界面
            Intent intent3 = new Intent(getContext(), DoctorConsultActivity.class);
            startActivity(intent3);
        } else {
            Intent intent2 = new Intent(getContext(), ConsultActivity.class);
            startActivity(intent2);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongInitDone(RongInitDoneEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        AnimationDrawable animationDrawable = mAnimationDrawable;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnim();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 客服单聊 需要传入专属的客服id
     * 传入咨询的的内容
     */
    private void suctomServiceTask() {
        CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
        CSCustomServiceInfo csCustomServiceInfo = builder.nickName("示例健康客服").build();
        RongIM.getInstance().startCustomerServiceChat(getActivity(), "KEFU_ID_PLACEHOLDER", "在线客服", csCustomServiceInfo);
    }

    @Override
    public void onCountChanged(int i) {
        if (mTvUnRead != null) {
            if (i == 0) {
                mTvUnRead.setVisibility(View.GONE);
            } else {
                mTvUnRead.setVisibility(View.VISIBLE);
                if (i > 999) {
                    mTvUnRead.setText("...");
                } else {
                    mTvUnRead.setText(i + "");
                }
            }
        }
    }

    /**
     * 显示食堂界面
     *
     * @param url String
     */
    @Override
    public void showCanteen(String url) {
        WebViewActivity.showWeb(getActivity(), url);
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }


    private void showPickGenderDialog() {
        if (mPlusickGenderDialog == null) {
            String phoneNumber = "12300000000";
            String[] strings = {
                    "示例健康官方客服热线",
                    "取消"
            };
            mPlusickGenderDialog = DialogPlus.newDialog(getContext())
                    .setAdapter(new BottomPickAdapter(getContext(), strings))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            switch (position) {
                                case 0:
                                    PhoneUtil.call(getActivity(), phoneNumber);
                                    break;
                                case 1:
                                default:
                                    mPlusickGenderDialog.dismiss();
                                    return;
                            }
                            mPlusickGenderDialog.dismiss();
                        }
                    })
                    .setExpanded(false)
                    .create();
        }
        if (!mPlusickGenderDialog.isShowing()) {
            mPlusickGenderDialog.show();
        }
    }

}
