/*
 * Shows one day's wear summary (sleep time, steps, calories, their completion rings and a list of
 * timed wear entries) and lets the user switch to another day. initData titles the screen with
 * today and asks the presenter for today's data. Tapping the title opens a date picker, and the
 * chosen date triggers a new request and a new title. The presenter answers through showData,
 * which fills the summary views and hands the entry list to the inner adapter. The last picked
 * date is kept in mYear, mMonth and mDay so the picker reopens on it.
 */
package com.obdania.bee.mvp.main.sport.wearrecord;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdania.bee.R;
import com.obdania.bee.common.util.DateUtils;
import com.obdania.bee.common.view.circleprogress.DonutProgress;
import com.obdania.bee.mvp.BaseDataActivity;

import java.util.ArrayList;
import java.util.List;

public class WearRecordActivity extends BaseDataActivity implements WearRecordContract.View {

    /**
     * Built with the instance, before onCreate runs, so the presenter holds this activity as its
     * view from the start.
     */
    WearRecordContract.Presenter mPresenter = new WearRecordPresenter(this);
    /**
     * The last picked date, with the month stored 1-based. Zero means nothing has been picked yet,
     * which showDateDialog turns into today.
     */
    private int mDay;
    private int mMonth;
    private int mYear;


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_wear_sleep_time)
    TextView mTvWearSleepTime;
    @BindView(R.id.tv_wear_step_time)
    TextView mTvWearStepTime;
    @BindView(R.id.tv_wear_calorie_time)
    TextView mTvWearCalorieTime;
    @BindView(R.id.rv_wear_record)
    RecyclerView mRvWearRecord;
    @BindView(R.id.progress_sleep)
    DonutProgress mProgressSleep;
    @BindView(R.id.progress_step)
    DonutProgress mProgressStep;
    @BindView(R.id.progress_calorie)
    DonutProgress mProgressCalorie;
    private WearRecordAdapter mAdapter;

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvWearRecord.setLayoutManager(layoutManager);
        // The adapter starts empty, and rows appear only once showData passes a non-null entry
        // list.
        mAdapter = new WearRecordAdapter();
        mRvWearRecord.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The title and the request use the same today string, so the heading names the day whose
        // data is loading.
        mTitle.setText(DateUtils.getTodayString());
        mPresenter.requestData(DateUtils.getTodayString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    class WearRecordAdapter extends RecyclerView.Adapter<WearRecordAdapter.BaseViewHolder> {

        /**
         * The adapter owns this list. updateData replaces its contents rather than the reference,
         * so it is never null.
         */
        List<WearRecordDataRespone.DataBean.WearDiaryDtoListBean> wearRecordList = new ArrayList<>();

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The row is inflated against parent so it gets layout params, but it is not attached,
            // because the RecyclerView attaches rows itself.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_layout_wear_record, parent, false);
            return new BaseViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // position indexes this list directly, which holds because getItemCount reports the
            // same list's size.
            WearRecordDataRespone.DataBean.WearDiaryDtoListBean bean = wearRecordList.get(position);
            holder.mTvRecordTime.setText(bean.getTime());
            holder.mTvWearType.setText(bean.getStatus());
            holder.mTvDurationTime.setText(bean.getActualValue());
        }

        @Override
        public int getItemCount() {
            return wearRecordList.size();
        }

        /**
         * Replaces all rows and redraws the whole list. A null list would make addAll throw, so
         * showData checks for null before calling.
         */
        void updateData(List<WearRecordDataRespone.DataBean.WearDiaryDtoListBean> list) {
            wearRecordList.clear();
            wearRecordList.addAll(list);
            notifyDataSetChanged();
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_record_time)
            TextView mTvRecordTime;
            @BindView(R.id.tv_wear_type)
            TextView mTvWearType;
            @BindView(R.id.tv_duration_time)
            TextView mTvDurationTime;

            public BaseViewHolder(View inflate) {
                super(inflate);
                // Fills the three @BindView fields from this row's view, so they are set before
                // onBindViewHolder uses them.
                ButterKnife.bind(this,inflate);
            }
        }
    }

    /**
     * The back button closes the screen, and the title area opens the date picker.
     */
    @OnClick({R.id.nav_back, R.id.title_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                mContext.finish();
                break;
            case R.id.title_container:
                showDateDialog();
                break;
        }
    }

    /**
     * Puts an up arrow after the title while the picker is open and a down arrow once it closes.
     * mutate gives this drawable its own state, so the black tint does not spread to other users
     * of the same resource.
     */
    private void setTitleState(boolean upState) {
        Drawable drawable;
        if (upState) {
            drawable = this.getResources().getDrawable(R.drawable.ic_arrow_up);
        } else {
            drawable = this.getResources().getDrawable(R.drawable.ic_arrow_down);
        }
        DrawableCompat.setTint(drawable.mutate(), Color.BLACK);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void showDateDialog() {
        // The first open falls back to today. getMonth is treated as 0-based and shifted by one,
        // so a value of 0 stores mMonth 1, matching how onDateSet stores the month.
        mYear = mYear == 0 ? DateUtils.getYear() : mYear;
        mMonth = mMonth == 0 ? DateUtils.getMonth() + 1 : mMonth;
        mDay = mDay == 0 ? DateUtils.getDay() : mDay;

        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is 0-based, hence the +1. With no zero padding, monthOfYear 2 and
                // dayOfMonth 5 give a string ending in -3-5. The same string is sent to the
                // presenter and shown as the title.
                mPresenter.requestData(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                mTitle.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                mYear = year;
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
            }
        };
        // mMonth - 1 turns the stored 1-based month back into the picker's 0-based month.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                R.style.BeeDatePickerDialogTheme, onDateSetListener, mYear, mMonth - 1, mDay);
        // Limits the picker to now, so future days cannot be selected.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // The cancel button only closes the dialog, and the dismiss listener below then restores
        // the down arrow.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Runs whenever the dialog is dismissed, whether by setting a date, cancelling or tapping
        // outside, so the arrow flips back down.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setTitleState(false);
            }
        });
        datePickerDialog.setCancelable(true);
        // The arrow is flipped up just before showing the dialog, and onDismiss flips it back.
        setTitleState(true);
        datePickerDialog.show();
    }

    @Override
    public void showData(WearRecordDataRespone body) {
        // When data is null nothing is updated, so the previous day's figures stay on screen.
        if (body.getData() != null) {
            mTvWearSleepTime.setText(getShowTime(body.getData().getDaySleepMinute()));
            mTvWearCalorieTime.setText(body.getData().getSportCalories() + "大卡");
            mTvWearStepTime.setText(body.getData().getDayWsteps() + "步");

            // Completion values are truncated to int for the rings, so 87.9 shows as 87.
            mProgressSleep.setProgress((int) body.getData().getSleepCompletion());
            mProgressStep.setProgress((int) body.getData().getWstepCompletion());
            mProgressCalorie.setProgress((int) body.getData().getCaloryCompletion());

            // A null entry list leaves the old rows in place while the summary above is already
            // updated.
            if (body.getData().getWearDiaryDtoList() != null) {
                mAdapter.updateData(body.getData().getWearDiaryDtoList());
            }
        }
    }

    /**
     * Splits minutes into hours and remaining minutes with no padding. For example, 135 gives
     * 2时15分 and 65 gives 1时5分.
     */
    private CharSequence getShowTime(int minute) {

        return (minute / 60) + "时" + (minute % 60) + "分";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_wear_record;
    }
}
