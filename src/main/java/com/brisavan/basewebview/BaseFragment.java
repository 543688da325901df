/*
 * Fragment base that, in onCreate, copies the page URL, opensecret and the title, button and
 * progress-bar styling from its arguments Bundle into public fields for subclasses. It uses the
 * same keys and defaults that BaseActivity reads from its intent. The other overrides call super
 * first, then report hidden, resumed, view-created and user-visible changes to the Sensors Data
 * auto-tracking helper.
 */
package com.brisavan.basewebview;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseFragment extends Fragment{
    public int titleLayoutColor,titleColor,backResourceId,closeResourceId,backLeftMargin = 0,backTopMargin= 0;
    public int progressColor,backgroundColor;
    public boolean isCloseBtnEnable = false;
    public String mUrl = "";
    public String opensecret = "";
    public final String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; a null Bundle fails on the next
        // line.
        Bundle bundle = getArguments();
        mUrl = bundle.getString("url");
        opensecret = bundle.getString("opensecret");

        // Zero ids and margins mean keep the defaults.
        titleLayoutColor = bundle.getInt("title_layout_color",0);
        titleColor = bundle.getInt("title_color",0);
        backResourceId = bundle.getInt("back_button_drawable",0);
        closeResourceId = bundle.getInt("close_button_drawable",0);
        backLeftMargin = bundle.getInt("close_button_leftmargin",0);
        backTopMargin = bundle.getInt("close_button_topmargin",0);
        isCloseBtnEnable = bundle.getBoolean("show_close_button",false);

        // The two progress colors are raw color values, not resource ids.
        progressColor = bundle.getInt("progress_color", 0xFFEA5504);
        backgroundColor = bundle.getInt("progress_bg_color",0xffe3e3e3);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
