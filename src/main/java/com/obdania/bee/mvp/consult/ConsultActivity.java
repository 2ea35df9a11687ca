/*
 * Lists doctors in a plain text list and opens a one-to-one chat with the tapped doctor. Pages are
 * fetched one after another. Each response appends its doctors to both mDoctors and the adapter,
 * then requests the next page while the page number is below totalPages. The two lists grow in
 * step, so a row's position indexes its Doctor.
 */
package com.obdania.bee.mvp.consult;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdania.bee.R;
import com.obdania.bee.common.view.CustomTitleView;
import com.obdania.bee.framworks.http.ApiMethods;
import com.obdania.bee.framworks.http.BasePostListener;
import com.obdania.bee.framworks.http.HttpObserver;
import com.obdania.bee.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 咨询：医生列表（getDoctorList，逐页加载），点击与该医生单聊
 */
public class ConsultActivity extends BaseActivity {
    private ListView mListView;
    /**
     * Parallel to the adapter's names: row i in the list view is mDoctors.get(i).
     */
    private List<Doctor> mDoctors = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_consult_list;
    }

    @Override
    protected void initView() {
        ((CustomTitleView) findViewById(R.id.title_view)).setTitle(getString(R.string.consult_title));
        mListView = findViewById(R.id.consult_list);
        mListView.setEmptyView(findViewById(R.id.consult_empty));
        mListView.setAdapter(mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Doctor doctor = mDoctors.get(position);
                // The chat is keyed by doctor.id, with username passed as the title.
                RongIM.getInstance().startPrivateChat(mContext, doctor.id, doctor.username);
            }
        });
    }

    @Override
    protected void initData() {
        requestDoctors(1);
    }

    private void requestDoctors(final int page) {
        ApiMethods.getDoctorList(new HttpObserver<Object>(new BasePostListener<DoctorPage>() {
            @Override
            protected void onNext(DoctorPage doctorPage) {
                for (Doctor doctor : doctorPage.content) {
                    mDoctors.add(doctor);
                    mAdapter.add(doctor.username);
                }
                // Pages start at 1. With totalPages 3, pages 1, 2 and 3 are requested, and the
                // response to page 3 ends the chain. With totalPages 0, only page 1 is requested.
                if (page < doctorPage.totalPages) {
                    requestDoctors(page + 1);
                }
            }

            // A failed page ends the chain; doctors already loaded stay listed.
            @Override
            protected void onError() {
            }
        }), page);
    }

    /**
     * The shape of one page response: its doctors and the total page count.
     */
    static class DoctorPage {
        List<Doctor> content;
        int totalPages;
    }

    static class Doctor {
        String id;
        String username;
    }
}
