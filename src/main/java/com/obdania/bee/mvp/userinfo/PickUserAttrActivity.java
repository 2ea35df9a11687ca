/*
 * Lets the user pick one value from a short list passed in the "data" extra, either gender or
 * marital status depending on the "from" extra. Rows come from UserAttrAdapter, which marks the
 * row matching the shared User. On a tap it writes that row into the User and redraws the list so
 * the check mark moves. The title bar's right button sends the User to the presenter, and
 * updateSuccess returns RESULT_OK and closes the screen.
 */
package com.obdania.bee.mvp.userinfo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdania.bee.BGIApp;
import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.NoScrollLinearManager;
import com.obdania.bee.mvp.BaseActivity;
import com.obdania.bee.mvp.model.User;

public class PickUserAttrActivity extends BaseActivity implements UserInfoContract.View {

    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Empty until initData replaces it, so the adapter reports zero rows before then.
     */
    String[] mAttrs = new String[]{};
    UserInfoContract.Presenter mPresenter = new UserInfoPresenter(this);
    private UserAttrAdapter mAdapter;
    private User mUser;
    private int mFrom;

    @Override
    public int bindLayout() {
        return R.layout.activity_pick_user_attr;
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void freshUserText() {

    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            mTitleView.setTitle(title);
        }
        NoScrollLinearManager linearLayoutManager = new NoScrollLinearManager(this);
        // With scrolling turned off here and nested scrolling off below, the list does not scroll
        // by itself.
        linearLayoutManager.setScrollEnabled(false);
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.updateUserInfo(mUser);
            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter = new UserAttrAdapter());
        // getChecked and the row clicks read this User, so it must be set before rows are bound.
        mUser = BGIApp.getInstance().getUser_2();
        String[] attrs = getIntent().getStringArrayExtra("data");
        mFrom = getIntent().getIntExtra("from", 0);
        mAdapter.initData(attrs);
    }

    @Override
    public void updateSuccess() {
        setResult(RESULT_OK);
        mContext.finish();
    }

    private boolean getChecked(int position) {
        // Gender (from 0) compares the row's label text. Marital status stores the row index as a
        // string, so with from 1, row 2 is checked when getMarriage() returns "2".
        if (mFrom == 0) {
            return mAttrs[position].equals(mUser.getGender());
        } else {
            return (position + "").equals(mUser.getMarriage());
        }
    }

    class UserAttrAdapter extends RecyclerView.Adapter<UserAttrAdapter.BaseViewHolder> {
        void initData(String[] attrs) {
            PickUserAttrActivity.this.mAttrs = attrs;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_attribute, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            final String attr = mAttrs[position];
            holder.mTvUserAttr.setText(attr);
            if (getChecked(position)) {
                holder.mCbUserAttr.setVisibility(View.VISIBLE);
            } else {
                holder.mCbUserAttr.setVisibility(View.GONE);
            }
            holder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFrom == 0) {
                        mUser.setGender(attr);
                    } else {
                        mUser.setMarriage(position + "");
                    }
                    // Rebinds every row so the old check mark hides and the new one shows.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAttrs.length;
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.root)
            View mRootView;
            @BindView(R.id.tv_user_attr)
            TextView mTvUserAttr;
            @BindView(R.id.cb_user_attr)
            ImageView mCbUserAttr;

            public BaseViewHolder(View itemView) {
                super(itemView);
                // Fills the holder's root, label and check-image fields through Butter Knife.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
