/*
 * Shows a single activity banner image whose tap opens the banner's jump URL. The type string
 * passed to newInstance is read in onCreate and decides two things: whether rl_sport_activity is
 * shown, and which pair of statistics events a tap records. Banner data arrives later through
 * setActivityBean, which uses the last item of the list. The fields that bind needs are set in
 * onViewCreated, so data must arrive after the view exists.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ActivityFragmentV2 extends Fragment {
    private static final String ARG_PARAM = "param1";
    private String activityType;
    private ImageView adImage;
    private ModuleAdsBean activityBean;
    private List<ModuleAdsBean> activityBeans;

    public ActivityFragmentV2() {
    }

    /**
     * The type string travels in the arguments Bundle, so it survives the fragment being
     * recreated.
     */
    public static ActivityFragmentV2 newInstance(String param1) {
        ActivityFragmentV2 fragment = new ActivityFragmentV2();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.activityType = this.getArguments().getString("param1");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_activity_v2, container, false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.adImage = (ImageView) view.findViewById(R.id.im_ad);
        this.adImage.setOnClickListener((v) -> {
            // Each of the two known types records its own pair of events; any other type records
            // none.
            if (this.activityType.equals("运动活动")) {
                StatisticsUtil.statisticsOnEvent(this.getActivity(), "57-00-05", "健康页运动中的活动");
                StatisticsUtil.statisticsOnEvent(this.getActivity(), "73-00-11", "运营活动banner");
            } else if (this.activityType.equals("饮食活动")) {
                StatisticsUtil.statisticsOnEvent(this.getActivity(), "57-00-06", "健康页饮食中的活动");
                StatisticsUtil.statisticsOnEvent(this.getActivity(), "72-00-08", "运营活动banner");
            }

            // A tap before any banner data arrives records the events but does not navigate.
            if (this.activityBean != null) {
                ModuleJumpUtil_New.toJump(this.getActivity(), this.activityBean.getJump_url());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Puts the literal first, so a missing type just leaves the default visibility.
        if ("运动活动".equals(this.activityType)) {
            view.findViewById(R.id.rl_sport_activity).setVisibility(View.VISIBLE);
        } else if ("饮食活动".equals(this.activityType)) {
            view.findViewById(R.id.rl_sport_activity).setVisibility(View.GONE);
        }

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setActivityBean(List<ModuleAdsBean> moduleAdsBeans) {
        // Ignores the call when the fragment is detached or when the list equals the last one by
        // element equality. This avoids reloading the same image.
        if (!this.isDetached() && !moduleAdsBeans.equals(this.activityBeans)) {
            if (moduleAdsBeans.size() > 0) {
                // Uses the last item. For example, with three items, index 2 supplies both the
                // banner and the jump URL.
                this.activityBean = moduleAdsBeans.get(moduleAdsBeans.size() - 1);
                if (!TextUtils.isEmpty(this.activityBean.getBanner())) {
                    // Needs adImage from onViewCreated; an item with an empty banner keeps
                    // whatever image is already shown.
                    ImageLoader.with(this.getActivity()).url(this.activityBean.getBanner()).into(this.adImage);
                }
            }

            // An empty list is stored too, but it leaves activityBean as it was, so the previous
            // jump target stays active.
            this.activityBeans = moduleAdsBeans;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the next two only forward lifecycle and visibility changes to the
        // analytics helper after the default handling.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
