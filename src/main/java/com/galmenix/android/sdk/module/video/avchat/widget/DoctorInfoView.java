/*
 * Small doctor card: the layout is inflated once, and bind() fills in the name, title and
 * department, plus a years-of-practice line only when the work-year count is positive.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.orhanobut.logger.Logger;

public class DoctorInfoView extends FrameLayout {
    private TextView mNameText;
    private TextView mDeptText;
    private TextView mJobAgeText;
    private TextView mLevelText;

    public DoctorInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_doctor_info_simple_view_layout, this);
        mNameText = findViewById(R.id.hh_doctor_name);
        mDeptText = findViewById(R.id.hh_doctor_dept);
        mJobAgeText = findViewById(R.id.hh_doctor_job_age);
        mLevelText = findViewById(R.id.hh_doctor_level);
    }

    /**
     * A null info returns at once and leaves the earlier text unchanged; an exception while
     * filling the fields is logged, and any fields already set stay as they are.
     */
    public void bind(HHDoctorInfo info) {
        if (info == null) return;
        try {
            mNameText.setText(info.name);
            mLevelText.setText(info.title);
            mDeptText.setText(info.getShowDept());

            // A positive count, such as 5, is formatted into the job-age string; 0 or a negative
            // value hides the line entirely.
            if (info.workyear > 0) {
                mJobAgeText.setVisibility(VISIBLE);
                mJobAgeText.setText(getContext().getString(R.string.hh_doctor_job_age, info.workyear));
            } else {
                mJobAgeText.setVisibility(GONE);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
