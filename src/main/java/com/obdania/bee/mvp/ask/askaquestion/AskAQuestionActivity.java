/*
 * Lets the user write a question with a title, a body and up to nine pictures, taken with the
 * camera or picked from the library, then hands submission to the presenter. The chosen picture
 * Uris live in mSelected: the grid adapter draws it and the presenter reads it through getImages,
 * and each change to it here is followed by freshImageGridView. The grid shows an extra "add" cell
 * after the pictures until nine are chosen. The camera's target file is saved across recreation so
 * a returning capture can still be matched to it.
 */
package com.obdania.bee.mvp.ask.askaquestion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.util.PhotoUtil;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.common.view.GridSpacingItemDecoration;
import com.obdania.bee.mvp.BaseActivity;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AskAQuestionActivity extends BaseActivity implements AskAQuestionContract.View{

    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.btn_camera)
    TextView mBtnCamera;
    @BindView(R.id.btn_picture)
    TextView mBtnPicture;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ask_edit_title)
    EditText mAskEditTitle;
    @BindView(R.id.ask_edit_content)
    EditText mAskEditContent;
    @BindView(R.id.tv_text_count)
    TextView mTvCount;

    /**
     * Taken from inside the title bar in initView rather than bound by annotation; the title
     * watcher switches their colour and clickability.
     */
    View mBtnPublish;
    TextView mTextPublish;

    private static final int REQUEST_CAMERA = 111;
    private static final int REQUEST_PHOTO_LIBRARY = 112;

    /**
     * Number of grid columns, also used to derive each cell's height from the grid width.
     */
    private static final int SPAN_COUNT = 3;
    private GridLayoutManager mLayoutManager;


    private ImageAdapter mAdapter;
    /**
     * Selected picture Uris in display order; a cell's position is its index in this list.
     */
    private List<Uri> mSelected = new ArrayList<>();
    private static final int MAX_IMAGE_COUNT = 9;
    AskAQuetionPresent mAskAQuetionPresent = new AskAQuetionPresent(this);
    /**
     * How many more pictures the library picker may return, recomputed just before each pick.
     */
    private int mSelectable = MAX_IMAGE_COUNT;

    /**
     * File handed to the camera; onActivityResult turns it into a Uri, so it must outlive a
     * recreation of the activity while the camera app is open.
     */
    private File cameraFile;
    private static final String KEY_CAMERA_FILE = "camera_file";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Restores the path saved in onSaveInstanceState, so a camera result that arrives after
        // recreation still finds its file.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_CAMERA_FILE);
            if (path != null) {
                cameraFile = new File(path);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a capture has been started; without the key, cameraFile stays null after
        // a restore.
        if (cameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, cameraFile.getPath());
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_ask_aquestion;
    }

    @Override
    protected void initView() {
        mTextPublish = (TextView) mTitleView.findViewById(R.id.tv_right);
        mBtnPublish  = mTitleView.findViewById(R.id.btn_right);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(SPAN_COUNT, getResources().getDimensionPixelSize(R.dimen.gridvids_padding_middle), true));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ImageAdapter();
        mRecyclerView.setAdapter(mAdapter);

        //获取RecyclerView的宽度之前需要等UI加载完成
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onBindViewHolder divides the grid width by SPAN_COUNT for the cell height; a 900
                // px grid gives 300 px cells, while binding at width 0 would give 0 px cells.
                freshImageGridView();
            }
        }, 300);

        initListener();
    }

    private void initListener() {
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit reads the title, content and images back from this activity through the
                // contract methods.
                mAskAQuetionPresent.submit();
            }
        });
        mTextPublish.setTextColor(getResources().getColor(R.color.txt_btn_defalt));
        mAskEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The publish button is clickable only while the title is non-empty; clearing the
                // title disables it again.
                if (s.length() > 0) {
                    mTextPublish.setTextColor(getResources().getColor(R.color.txt_btn_visible));
                    mBtnPublish.setClickable(true);
                } else {
                    mTextPublish.setTextColor(getResources().getColor(R.color.txt_btn_defalt));
                    mBtnPublish.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAskEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the body length out of 1000, e.g. "250/1000"; nothing here limits what
                    // can be typed.
                    mTvCount.setText(s.length() + "/1000");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_camera, R.id.btn_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                // Each capture gets its own file in the external storage root, so earlier shots
                // are kept. onActivityResult reads cameraFile back to build the Uri.
                cameraFile = new File(Environment.getExternalStorageDirectory().getPath(), "head" + System.currentTimeMillis() + ".jpg");
                PhotoUtil.tackPhotoByCarema(mContext, cameraFile, REQUEST_CAMERA);
                break;
            case R.id.btn_picture:
                pickPhotoByLibrary();
                break;
        }
    }

    private void pickPhotoByLibrary() {
        // With 4 pictures already chosen, the picker may add at most 9 - 4 = 5 more.
        mSelectable = MAX_IMAGE_COUNT - mSelected.size();
        PhotoUtil.tackPhotoBylibrary(mContext, mSelectable, REQUEST_PHOTO_LIBRARY);
    }

    @Override
    public void showImagePager() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Library results are appended after the pictures already held; a null or empty result
        // leaves the list unchanged.
        if (requestCode == REQUEST_PHOTO_LIBRARY && resultCode == RESULT_OK) {
            List<Uri> mSelectedNew = Matisse.obtainResult(data);
            if (mSelectedNew != null && mSelectedNew.size() > 0) {
                mSelected.addAll(mSelectedNew);
            }
            Log.e("Matisse", "mSelected: " + mSelected);
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK
                && cameraFile != null && mSelected.size() < MAX_IMAGE_COUNT) {
            // A camera result adds its file's Uri only when fewer than nine pictures are held; a
            // cancelled capture adds nothing.
            Uri fileUri = Uri.fromFile(cameraFile);
            mSelected.add(fileUri);
        }
        // Runs after every result, including cancelled or unrelated ones.
        freshImageGridView();
    }

    @Override
    public void freshImageGridView() {
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public List<Uri> getImages() {
        return mSelected;
    }

    @Override
    public String getQuestionTitle() {

        Log.e(TAG, mAskEditTitle.getText().toString());
        return mAskEditTitle.getText().toString();
    }

    @Override
    public String getQuestionContent() {
        return mAskEditContent.getText().toString();
    }

    @Override
    public void finishToList() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void startLoading() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    /**
     * Shows one cell per selected picture, plus a trailing add cell while fewer than nine are
     * selected; cells read and change the activity's mSelected directly.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.BaseViewHolder> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ask_item_selected_img, parent, false);
            final BaseViewHolder holder = new BaseViewHolder(view);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position from the last onBindViewHolder, so a click acts
                    // on whatever the cell currently shows, not where it was created.
                    int index = (int) holder.rootView.getTag();

                    // The last cell opens the picker unless nine pictures are held; at nine, every
                    // cell is a picture.
                    if (index == getItemCount() - 1 && mSelected.size() != MAX_IMAGE_COUNT) {
                        pickPhotoByLibrary();
                    } else {
                        showImagePager();
                    }
                }
            });
            holder.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) holder.rootView.getTag();
                    // Removes by int position through List.remove(int); the full refresh then
                    // rebinds every cell, so the tags follow the shifted positions.
                    mSelected.remove(index);
                    freshImageGridView();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Each cell is as tall as one column is wide, e.g. a 900 px grid gives 300 px rows.
            int height = mRecyclerView.getWidth() / mLayoutManager.getSpanCount();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            holder.rootView.setLayoutParams(layoutParams);
            // Uses the add look for the last position while fewer than nine pictures are held, and
            // also when none are held, which leaves a single cell.
            if ((position == getItemCount() - 1 && mSelected.size() != MAX_IMAGE_COUNT) || (mSelected.size() == 0)) {
                holder.btnClose.setVisibility(View.GONE);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with((Activity) mContext)
                        .load(R.drawable.icon_add)
                        .into(holder.imageView);

            } else {
                Uri uri = mSelected.get(position);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with((Activity) mContext)
                        .load(uri)
                        .into(holder.imageView);
                holder.btnClose.setVisibility(View.VISIBLE);
            }
            // Read back by both click listeners to find which entry of mSelected the cell stands
            // for.
            holder.rootView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // With 0 to 8 pictures the count is size + 1 for the add cell (3 pictures give 4
            // cells); at 9 there is no add cell.
            int size = mSelected.size();
            if (size == MAX_IMAGE_COUNT) {
                return size;
            }
            return size + 1;
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageView)
            ImageView imageView;
            @BindView(R.id.btn_close)
            ImageView btnClose;
            @BindView(R.id.root)
            View rootView;

            public BaseViewHolder(View itemView) {
                super(itemView);
                // Fills imageView, btnClose and rootView before onCreateViewHolder attaches the
                // click listeners.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
