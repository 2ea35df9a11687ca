/*
 * Screen for writing an answer to a question, with up to nine images taken by camera or picked
 * from the library. The chosen image Uris live in mSelected. The adapter draws them as a
 * three-column grid of square cells with a trailing add tile. The presenter reads the same list
 * through getImages when the publish button calls submit, then calls back into startLoading,
 * stopLoading and finishToList. cameraFile is saved and restored with the instance state, so the
 * photo path survives a recreated activity.
 */
package com.obdania.bee.mvp.ask.answerthequestion;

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

/**
 * 增加问答
 */
public class AnswerTheQuestionActivity extends BaseActivity implements AnswerTheQuestionContract.View {

    @BindView(R.id.title_view)
    CustomTitleView mTitleView;
    @BindView(R.id.btn_right)
    View mBtnRight;
    @BindView(R.id.btn_camera)
    TextView mBtnCamera;
    @BindView(R.id.btn_picture)
    TextView mBtnPicture;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ask_edit_content)
    EditText mAskEditContent;
    @BindView(R.id.tv_text_count)
    TextView mTvCount;

    /**
     * Number of grid columns; each cell's height is the grid width divided by this.
     */
    private static final int SPAN_COUNT = 3;
    private static final int REQUEST_CAMERA = 111;
    private static final int REQUEST_PHOTO_LIBRARY = 112;
    private ImageAdapter mAdapter;
    /**
     * Upper limit on attached images: at this count the add tile disappears and the camera button
     * does nothing.
     */
    private static final int MAX_IMAGE_COUNT = 9;
    /**
     * Selected image Uris in display order; getImages returns this same list object to the
     * presenter.
     */
    private List<Uri> mSelected = new ArrayList<>();
    private File cameraFile;
    private GridLayoutManager mLayoutManager;
    AnserTheQusionPresent mAnswerTheQuetionPresent = new AnserTheQusionPresent(this);
    private String mTopicId;
    /**
     * Free slots passed to the library picker, recomputed each time the picker opens.
     */
    private int mSelectable = MAX_IMAGE_COUNT;

    @Override
    protected void initView() {

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(SPAN_COUNT, getResources().getDimensionPixelSize(R.dimen.gridvids_padding_middle), true));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ImageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // onBindViewHolder sizes cells from mRecyclerView.getWidth(), which is 0 before the first
        // layout; this delayed refresh rebinds the cells after 300 ms so they get a real height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                freshImageGridView();
            }
        }, 300);
        initListener();
    }


    private void initListener() {
        mTitleView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnswerTheQuetionPresent.submit();
            }
        });

        // Publish starts greyed out and unclickable, and stays that way until the text is
        // non-empty.
        final TextView mBtnPublish = (TextView) mTitleView.findViewById(R.id.tv_right);
        mBtnPublish.setTextColor(getResources().getColor(R.color.txt_btn_defalt));
        mBtnRight.setClickable(false);
        mAskEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 1000; 42 characters gives "42/1000".
                mTvCount.setText(s.length() + "/" + "1000");

                if (s.length() > 0) {
                    mBtnPublish.setTextColor(getResources().getColor(R.color.txt_btn_visible));
                    mBtnRight.setClickable(true);
                } else {
                    mBtnPublish.setTextColor(getResources().getColor(R.color.txt_btn_defalt));
                    mBtnRight.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }


        });
    }

    @OnClick({R.id.btn_camera, R.id.btn_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                // When the selection is full, the camera is not opened.
                if (mSelected.size() >= MAX_IMAGE_COUNT) {
                    break;
                }
                // Each camera shot gets its own file name. onActivityResult builds the image Uri
                // from this field.
                cameraFile = new File(Environment.getExternalStorageDirectory().getPath(),
                        "head_" + System.currentTimeMillis() + ".jpg");
                PhotoUtil.tackPhotoByCarema(mContext, cameraFile, REQUEST_CAMERA);
                break;
            case R.id.btn_picture:
                pickPhotoByLibrary();
                break;

            default:
                break;
        }
    }

    private void pickPhotoByLibrary() {
        // The picker limit is the number of free slots; with 4 selected, the library lets the user
        // pick at most 5.
        mSelectable = MAX_IMAGE_COUNT - mSelected.size();
        PhotoUtil.tackPhotoBylibrary(mContext, mSelectable, REQUEST_PHOTO_LIBRARY);
    }

    /**
     * Shows one cell per selected image, plus a final add tile while fewer than nine are chosen.
     * Each cell stores its position in its root view's tag for the click handlers.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ask_item_selected_img, parent, false);
            final BaseViewHolder holder = new BaseViewHolder(view);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position from the last bind; tapping the last cell while
                    // below the limit means the add tile was tapped, which opens the picker.
                    int position = (int) holder.rootView.getTag();
                    if (position == getItemCount() - 1
                            && mSelected.size() != MAX_IMAGE_COUNT) {
                        pickPhotoByLibrary();
                    } else {
                        showImagePager();
                    }
                }
            });
            holder.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) holder.rootView.getTag();
                    // Removes the image at the tagged position and rebinds every cell, so the tags
                    // and the add tile match the shortened list.
                    mSelected.remove(position);
                    freshImageGridView();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            //设置ITEM的高度
            int itemWidth = mRecyclerView.getWidth() / mLayoutManager.getSpanCount();
            // Cell height equals one column's width, which makes the cells square; a 900 px wide
            // grid gives 300 px cells.
            holder.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));

            // Same add-tile test as getItemCount, where 9 matches MAX_IMAGE_COUNT; the add tile
            // has no close button.
            if (position == getItemCount() - 1 && mSelected.size() != 9) {
                holder.btnClose.setVisibility(View.GONE);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with((Activity) mContext).load(R.drawable.icon_add).into(holder.imageView);
            } else {
                Uri imgUri = mSelected.get(position);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with((Activity) mContext).load(imgUri).into(holder.imageView);
                holder.btnClose.setVisibility(View.VISIBLE);
            }
            holder.rootView.setTag(position);
        }

        @Override
        public int getItemCount() {
            int count = mSelected.size();
            // With 3 selected there are 4 items, the fourth being the add tile; with 9 selected
            // there are 9 items and no add tile.
            if (count == MAX_IMAGE_COUNT) {
                return count;
            }
            return count + 1;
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
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Library results are appended after the existing selection; a null or empty result leaves
        // the selection unchanged.
        if (requestCode == REQUEST_PHOTO_LIBRARY && resultCode == RESULT_OK) {
            List<Uri> list = Matisse.obtainResult(data);
            if (list != null && list.size() > 0) {
                mSelected.addAll(list);
                freshImageGridView();
            }
            Log.e("Matisse", "mSelected: " + mSelected);

        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {//相机的回调
            // The photo was written to cameraFile before the camera opened, so the image Uri is
            // built from that path.
            Uri uri = Uri.fromFile(cameraFile);
            mSelected.add(uri);
            freshImageGridView();
        }
    }



    @Override
    public void freshImageGridView() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示大图
     */
    @Override
    public void showImagePager() {

    }

    @Override
    public List<Uri> getImages() {
        return mSelected;
    }

    @Override
    public String getQuestionContent() {
        return mAskEditContent.getText().toString();
    }

    @Override
    public void finishToList() {
        // RESULT_OK tells the screen that started this one that the answer was accepted.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public String getQuesionId() {
        return mTopicId;
    }

    @Override
    public void startLoading() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The question id comes from the "tipic_id" intent extra; if the extra is absent,
        // getQuesionId returns null.
        mTopicId = getIntent().getStringExtra("tipic_id");
        if (savedInstanceState != null) {
            // Restores the camera target path after a recreation, so onActivityResult can still
            // build the photo's Uri.
            String cameraPath = savedInstanceState.getString("camera_file");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved only once a camera shot has been started.
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_answer_the_aquestion;
    }

}
