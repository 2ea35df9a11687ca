/*
 * Shows and edits the signed-in user's profile: avatar, nickname, real name, ID number, gender,
 * birthday, marriage status and phone. The user is read from BGIApp, UserInfoPresenter refreshes
 * it from the server, and the presenter calls back freshUserText to redraw the labels or
 * updateSuccess after a save. Text fields are edited in other activities and picked up in
 * onActivityResult or onResume, the birthday is chosen in a date dialog and saved at once, and the
 * avatar goes through a camera permission check, a camera-or-gallery dialog and an upload. When
 * the "from" extra is 12001, the title bar shows a save button, the left button is hidden and the
 * back key saves instead of leaving.
 */
package com.obdania.bee.mvp.userinfo;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.manager.LoginDataManager;
import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.common.util.FileUtils;
import com.obdania.bee.common.util.ImageUtils;
import com.obdania.bee.common.util.PhotoUtil;
import com.obdania.bee.common.util.ScreenUtil;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.common.adapter.BottomPickAdapter;
import com.obdania.bee.mvp.main.MainActivity;
import com.obdania.bee.mvp.model.User;
import com.obdania.bee.mvp.updatePhone.UpdatePhoneActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, UserInfoContract.View {
    /**
     * Equal to the "from" values that toPickGender (0) and toPickMarriage (1) pass to
     * PickUserAttrActivity as literals.
     */
    public static final int PICK_GENDER = 0;
    public static final int PICK_MARRIAGE = 1;
    private static final int REQUEST_CAMERA_PERMISSIONS = 100;
    /**
     * Holds only the camera permission. It is checked before the photo dialog opens and again on
     * return from the app settings screen.
     */
    private static final String[] PERMISSIONS_STORAGE = {"android.permission.CAMERA"};

    /**
     * Request codes that onActivityResult uses to tell the results apart: 1 is the gallery pick, 2
     * the camera and 3 the text-edit activity.
     */
    private int REQUEST_CODE_CHOOSE = 1;
    private static final int REQUEST_CARERA = 2;
    private int REQEST_UPDATE_USER_INFO = 3;

    /**
     * Points to head.jpg in the external storage root. The camera branch of onActivityResult
     * rebuilds the same path instead of reading this field.
     */
    private File cameraFile;
    /**
     * Absolute file path of the chosen image; ImageUtils turns it into the string that is
     * uploaded.
     */
    private String mPath;
    private Bitmap mUserImageBitmap;
    /**
     * Gallery result from Matisse; only the first entry is uploaded.
     */
    private List<Uri> mSelected;
    /**
     * Only mTackPhotoDialog is created in this class; it is built on first use and then reused.
     */
    private DialogPlus mTackPhotoDialog, mPlusickGenderDialog, mPickMarriageDialog;

    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.nickname)
    TextView mNickname;
    @BindView(R.id.realname)
    TextView mRealname;
    @BindView(R.id.idnumber)
    TextView mIdnumber;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.height)
    TextView mHeight;
    @BindView(R.id.marriage)
    TextView mMarriage;
    @BindView(R.id.phonenum)
    TextView mPhonenum;

    /**
     * Working copy of the user. It is reloaded from BGIApp in onResume, in freshUserText and after
     * an edit result, while birthday and icon changes are written to it directly.
     */
    private User mUser;
    /**
     * Taken from the "from" extra, default 0; the value 12001 switches the title bar and the back
     * and save behaviour.
     */
    private int mFrom;
    private boolean mIsUpdated;
    /**
     * Built at field initialisation with this activity as its view, so presenter callbacks land in
     * freshUserText, updateSuccess and the loading methods.
     */
    UserInfoPresenter mUserInfoPresenter = new UserInfoPresenter(this);

    @Override
    public int bindLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        mFrom = getIntent().getIntExtra("from", 0);
        // The right title button runs the same completeness check as the back key.
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUserInfoTask();
            }
        });
        // With the left button removed, the title is padded 20dp from the left and the right
        // button becomes the save action.
        if (mFrom == 12001) {
            mTitleView.setIsRightBtnVisible();
            mTitleView.setLeftBtnVisbility(View.GONE);
            mTitleView.setRightText(R.string.save);
            mTvTitle.setPadding(ScreenUtil.dip2px(20.0F), 0, 0, 0);
        }
        // The avatar is drawn only here and after a new photo is chosen, cropped to a circle; the
        // server refresh that follows redraws only the text.
        mUser = BGIApp.getInstance().getUser_2();
        Glide.with(mContext).load(mUser.getIcon())
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                .into(mIcon);
        mUserInfoPresenter.freshUserInfo();
    }

    /**
     * When mFrom is 12001, an incomplete profile shows a toast and the screen stays, while a
     * complete one is sent to the server and updateSuccess then opens MainActivity. In any other
     * mode it calls super.onBackPressed directly, because this class's onBackPressed would call
     * back here and loop.
     */
    private void checkUserInfoTask() {
        boolean isComplete = mUserInfoPresenter.checkUserInfo(mUser);
        if (mFrom == 12001) {
            if (isComplete) {
                mUserInfoPresenter.updateUserInfo(mUser);
            } else {
                ToastUtil.show(R.string.pls_complete_user_info);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // The gender, marriage and phone screens are started without a result, so their changes
        // reach this screen only through this reload and redraw.
        super.onResume();
        mUser = BGIApp.getInstance().getUser_2();
        freshUserText();
    }

    /**
     * Runs when the avatar row is tapped, and again through the annotation after the request is
     * granted.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSIONS)
    private void methodRequiresTwoPermission() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE)) {
            //相册
            showTackPhotoDialog();
        } else {
            // 请求权限
            EasyPermissions.requestPermissions(this, "请求打开相机权限",
                    REQUEST_CAMERA_PERMISSIONS, PERMISSIONS_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The same grant can also re-run the annotated method; the isShowing check in
        // showTackPhotoDialog stops the dialog from being shown twice.
        showTackPhotoDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial sends the user to the app settings screen, and the return is handled
        // in onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else if (mFrom != 12001) {
            // Outside required mode a plain denial closes the whole screen, not just the photo choice.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding is required, or the EasyPermissions callbacks and the annotated method never
        // run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void freshUserText() {
        // Each field shows a grey prompt when its value is null or empty, and the value in black
        // otherwise. Null and "" are treated alike. The user is the one the presenter has just stored.
        mUser = BGIApp.getInstance().getUser_2();
        // The nickname is set as it is, with no hint text and no colour change.
        mNickname.setText(mUser.getNickname());
        boolean isHasRealName = (mUser.getUsername() != null && !mUser.getUsername().isEmpty());
        mRealname.setText(!isHasRealName ? "填写姓名" : mUser.getUsername());
        mRealname.setTextColor(!isHasRealName ? getResources().getColor(R.color.common_hint_gray) : getResources().getColor(R.color.black));

        boolean isHasIdNumber = (mUser.getIdNumber() != null && !mUser.getIdNumber().isEmpty());
        mIdnumber.setText(!isHasIdNumber ? "填写身份证号" : mUser.getIdNumber());
        mIdnumber.setTextColor(!isHasIdNumber ? getResources().getColor(R.color.common_hint_gray) : getResources().getColor(R.color.black));

        boolean isHasGender = (mUser.getGender() != null && !mUser.getGender().isEmpty());
        mGender.setText(!isHasGender ? "选择性别" : mUser.getGender());
        mGender.setTextColor(!isHasGender ? getResources().getColor(R.color.common_hint_gray) : getResources().getColor(R.color.black));

        boolean isHasBrithday = (mUser.getBirthday() != null && !mUser.getBirthday().isEmpty());
        mBirthday.setText(!isHasBrithday ? "选择生日" : mUser.getBirthday());
        mBirthday.setTextColor(!isHasBrithday ? getResources().getColor(R.color.common_hint_gray) : getResources().getColor(R.color.black));

        boolean isHasPhoneNum = (mUser.getPhone() != null && !mUser.getPhone().isEmpty());
        mPhonenum.setText(!isHasPhoneNum ? "绑定手机号" : mUser.getPhone());
        mPhonenum.setTextColor(!isHasPhoneNum ? getResources().getColor(R.color.common_hint_gray) : getResources().getColor(R.color.black));

        // The label uses getMarriageStr, while checkUserInfo tests getMarriage.
        boolean isHasMarriage = (mUser.getMarriageStr() != null && !mUser.getMarriageStr().isEmpty());
        mMarriage.setText(!isHasMarriage ? "选择婚姻状况" : mUser.getMarriageStr());
        mMarriage.setTextColor(!isHasMarriage ? getResources().getColor(R.color.common_hint_gray) : getResources().getColor(R.color.black));
    }

    @Override
    public void updateSuccess() {
        // The profile is checked against mUser, the copy that was just saved. A save that leaves
        // the profile incomplete, such as a birthday set while other fields are empty, only
        // redraws. MainActivity is started without finishing this activity.
        BGIApp.getInstance().freshUser();
        if (mFrom == 12001 && mUserInfoPresenter.checkUserInfo(mUser)) {
            // In required mode a successful save of a complete profile moves on to the main screen.
            // Otherwise the labels are redrawn in place.
            startActivity(MainActivity.class);
        } else {
            freshUserText();
        }
    }

    @OnClick({R.id.btn_left, R.id.view_realname, R.id.view_idnumber, R.id.view_gender,
            R.id.view_birthday, R.id.view_nickname,R.id.view_marriage, R.id.view_user_icon,
            R.id.view_phonenumber, 2131297221})
    public void onViewClicked(View view) {
        // One bundle serves every branch. Text fields go to EditUserInfoActivity with a title
        // string resource and the current value, and come back under REQEST_UPDATE_USER_INFO.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.view_user_icon:
                // 上传头像
                methodRequiresTwoPermission();
                break;
            case R.id.view_realname:
                // 姓名
                bundle.putInt("title", R.string.update_realname);
                bundle.putString("content", mUser.getUsername());
                startActivityForResult(EditUserInfoActivity.class, bundle, REQEST_UPDATE_USER_INFO);
                break;
            case R.id.view_idnumber:
                // 身份证 号
                bundle.putInt("title", R.string.update_id_number);
                bundle.putString("content", mUser.getIdNumber());
                startActivityForResult(EditUserInfoActivity.class, bundle, REQEST_UPDATE_USER_INFO);
                break;
            case R.id.view_gender:
                // 性别
                toPickGender();
                break;
            case R.id.view_birthday:
                // 编辑生日
                int mFromYear = DateUtils.getYearByUserDate(mUser.getBirthday());
                int mFromMonth = DateUtils.getMonthByUserDate(mUser.getBirthday()) - 1;
                int mFromDay = DateUtils.getDayByUserDate(mUser.getBirthday());
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Written without zero padding: year 1990, monthOfYear 4, dayOfMonth 3
                        // gives "1990-5-3".
                        String birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        mBirthday.setText(birthday);
                        mBirthday.setTextColor(getResources().getColor(R.color.black));
                        mUser.setBirthday(birthday);
                        // Saved at once. When mFrom is 12001, updateSuccess may leave for the main
                        // screen if this completes the profile.
                        mUserInfoPresenter.updateUserInfo(mUser);
                        setUpdated(true);
                    }
                };
                DatePickerDialog mDialog = new DatePickerDialog(mContext,
                        R.style.BeeDatePickerDialogTheme, onDateSetListener,
                        mFromYear, mFromMonth, mFromDay);
                // The negative button does nothing itself; as an AlertDialog button it just closes
                // the dialog.
                mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                //设置是否能取消
                mDialog.setCancelable(true);
                mDialog.show();
                break;
            case R.id.view_nickname:
                // 昵称
                bundle.putInt("title", R.string.update_nickname);
                bundle.putString("content", mUser.getNickname());
                startActivityForResult(EditUserInfoActivity.class, bundle, REQEST_UPDATE_USER_INFO);
                break;
            case R.id.view_marriage:
                // 婚姻状况
                toPickMarriage();
                break;
            case R.id.view_phonenumber:
                // 绑定手机号
                if (mUser.getPhone() != null && !mUser.getPhone().isEmpty()) {
                    bundle.putInt("title", R.string.update_phone);
                } else {
                    bundle.putInt("title", R.string.bind_phone);
                }
                startActivity(UpdatePhoneActivity.class, bundle);
                break;
            case R.id.btn_left:
                // 返回
                BGIApp.getInstance().freshUser();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The picker gets the gender_list array and "from" 0, and is started without a result, so
     * onResume shows the choice.
     */
    private void toPickGender() {
        String[] shareItems = getResources().getStringArray(R.array.gender_list);
        Intent intent = new Intent(this, PickUserAttrActivity.class);
        intent.putExtra("title", getResources().getString(R.string.setting_setting));
        intent.putExtra("data", shareItems);
        intent.putExtra("from", 0);
        startActivity(intent);
    }

    private void toPickMarriage() {
        String[] shareItems = getResources().getStringArray(R.array.marriage_list);
        Intent intent = new Intent(this, PickUserAttrActivity.class);
        intent.putExtra("title", getResources().getString(R.string.setting_marrage));
        intent.putExtra("data", shareItems);
        intent.putExtra("from", 1);
        startActivity(intent);
    }

    /**
     * Position 0 shoots to head.jpg with the camera and position 1 opens the gallery; any other
     * position does nothing. The dialog closes in every case.
     */
    private void showTackPhotoDialog() {
        if (mTackPhotoDialog == null) {
            String[] shareItems = getResources().getStringArray(R.array.photo_pick_list);
            mTackPhotoDialog = DialogPlus.newDialog(mContext)
                    .setAdapter(new BottomPickAdapter(mContext, shareItems))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            switch (position) {
                                case 0:
                                    // 照相
                                    cameraFile = new File(Environment.getExternalStorageDirectory().getPath(), "head.jpg");
                                    PhotoUtil.tackPhotoByCarema(mContext, cameraFile, REQUEST_CARERA);
                                    break;
                                case 1:
                                    PhotoUtil.tackPhotoBylibrary(mContext, REQUEST_CODE_CHOOSE);
                                    break;
                                default:
                                    break;
                            }
                            mTackPhotoDialog.dismiss();
                        }
                    })
                    .setExpanded(false)
                    .create();
        }
        if (!mTackPhotoDialog.isShowing()) {
            mTackPhotoDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A null or empty gallery result uploads nothing. The edit branch only reloads and redraws
        // the user and marks the screen as updated.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                uploadUserImage(mSelected.get(0));
            }
            Log.e("Matisse", "mSelected: " + mSelected);
        } else if (requestCode == REQUEST_CARERA && resultCode == RESULT_OK) {
            // Rebuilt from the fixed path so this branch does not depend on cameraFile still being
            // set.
            cameraFile = new File(Environment.getExternalStorageDirectory().getPath(), "head.jpg");
            uploadUserImage(Uri.fromFile(cameraFile));
        } else if (requestCode == REQEST_UPDATE_USER_INFO && resultCode == RESULT_OK) {
            mUser = BGIApp.getInstance().getUser_2();
            setUpdated(true);
            freshUserText();
        } else if (requestCode == 16061 && EasyPermissions.hasPermissions(this, PERMISSIONS_STORAGE)) {
            // back from the app settings screen
            showTackPhotoDialog();
        }
    }

    /**
     * openInputStream can throw FileNotFoundException; that skips the preview and the upload and
     * only prints the trace.
     */
    private void uploadUserImage(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // The stream is closed in finally even when decoding fails; a close error is printed
            // and ignored.
            try {
                mUserImageBitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The new avatar is shown from the local URI before the upload finishes, so it stays
            // on screen even if the upload fails.
            Glide.with(mContext).load(uri)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                    .into(mIcon);
            // 上传头像
            mPath = FileUtils.getImageAbsolutePath(this, uri);
            Logger.d("d", "mImagePath=" + mPath);
            upload(ImageUtils.bitmapToString(mPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the returned URL is stored in mUser and saved through LoginDataManager, without
     * going through updateUserInfo. Errors are ignored.
     */
    private void upload(String image) {
        BasePostListener listener = new BasePostListener<String>() {
            @Override
            public void onNext(String imageUrl) {
                mUser.setIcon(imageUrl);
                LoginDataManager.getInstance().saveOrUpdateUser(mUser);
            }

            @Override
            protected void onError() {

            }
        };
        ApiMethods.uploadUserImage(new HttpObserver(listener), BGIApp.getInstance().getTokenString(), image);
    }

    /**
     * Routes the back key to checkUserInfoTask, so leaving depends on mFrom and on the profile
     * being complete.
     */
    @Override
    public void onBackPressed() {
        checkUserInfoTask();
    }

    public void setUpdated(boolean updated) {
        mIsUpdated = updated;
    }

    /**
     * The loading text is the save string, since only updateUserInfo shows it.
     */
    @Override
    public void startLoading() {
        showLoading(R.string.save);
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }
}
