/*
 * Edits one text field of the current user, either nickname, real name or ID number, chosen by the
 * string resource id passed as the "title" extra, which also becomes the screen title. The field
 * starts with the "content" extra, and any later edit sets mIsUpdated through afterTextChanged.
 * Pressing the title bar's right button runs checkInput for that mode. When it passes and the text
 * was edited, setUser writes the value into the shared User and hands it to the presenter, then
 * the screen sets RESULT_OK and finishes without waiting for the server reply.
 */
package com.obdania.bee.mvp.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.interfaces.CheckCallback;
import com.obdania.bee.common.util.ToastUtil;
import com.obdania.bee.common.view.ClearEditText;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.model.User;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        UserInfoContract.View {

    UserInfoContract.Presenter mPresenter = new UserInfoPresenter(this);
    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.edittext_content)
    ClearEditText mEditContent;
    /**
     * Becomes true on the first edit after the listener is added, even if the text is typed back
     * to its original value.
     */
    private boolean mIsUpdated;
    private int mTitleResId;
    private User mUser;

    @Override
    public int bindLayout() {
        return R.layout.activity_edit_user_info;
    }


    @Override
    protected void initView() {
        mUser = BGIApp.getInstance().getUser_2();
        mTitleResId = getIntent().getIntExtra("title", -1);
        if (mTitleResId != -1) {
            mTitleView.setTitle(getResources().getString(mTitleResId));
        }
        String content = getIntent().getStringExtra("content");
        mEditContent.setText(content);
        // Moves the cursor to the end of the prefilled text.
        mEditContent.setSelection(mEditContent.getText().length());
        initInputType();
        mTitleView.setRightBtnClickListener(this);
        // Added after setText so the prefill itself does not count as an edit.
        mEditContent.addTextChangedListener(this);
    }

    private void initInputType() {
        if (mTitleResId != R.string.update_nickname) {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        checkInput(new CheckCallback() {
            @Override
            public void onSuccess() {
                // Unedited content skips both the save and RESULT_OK, so the caller sees the
                // default result and the screen just closes.
                if (isUpdated()) {
                    setUser();
                    setResult(RESULT_OK);
                }
                mContext.finish();
            }

            @Override
            public void onError(int errorId) {
                ToastUtil.show(errorId);
            }
        });
    }

    private void setUser() {
        // Example: a title of update_realname stores the text with setUsername; any other id
        // changes no field, but the User is still sent to the presenter.
        switch (mTitleResId) {
            case R.string.update_nickname:
                mUser.setNickname(getUpdateContent());
                break;
            case R.string.update_realname:
                mUser.setUsername(getUpdateContent());
                break;
            case R.string.update_id_number:
                mUser.setIdNumber(getUpdateContent());
                break;
        }
        mPresenter.updateUserInfo(mUser);
    }

    public String getUpdateContent() {
        return mEditContent.getText().toString();
    }

    private void checkInput(CheckCallback callback) {
        String content = mEditContent.getText().toString();
        // Each known mode rejects empty text with its own message id; an unknown or missing title
        // (-1) falls through to onSuccess.
        switch (mTitleResId) {
            case R.string.update_nickname:
                if (TextUtils.isEmpty(content)) {
                    callback.onError(R.string.pls_input_nickname);
                    return;
                }
                break;
            case R.string.update_realname:
                if (TextUtils.isEmpty(content)) {
                    callback.onError(R.string.pls_input_realname);
                    return;
                }
                break;
            case R.string.update_id_number:
                if (TextUtils.isEmpty(content)) {
                    callback.onError(R.string.pls_input_idnumber);
                    return;
                }
                break;
        }
        callback.onSuccess();
    }

    public boolean isUpdated() {
        return mIsUpdated;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mIsUpdated = true;
    }

    @Override
    public void startLoading() {
        showLoading(R.string.save);
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void updateSuccess() {
        mContext.finish();
    }

    @Override
    public void freshUserText() {

    }
}
