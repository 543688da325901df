/*
 * Shows one promotional banner for a home-page activity section whose label is passed in when the
 * fragment is created. newInstance stores the label in the arguments, onCreate reads it back, and
 * onViewCreated shows it as the title and wires the banner click. The host calls setActivityBean
 * with ad lists, and the last item becomes the ad that is shown and opened on click. A click logs
 * a statistics event chosen by the label, then routes to the "AllH5V" target with the ad's jump
 * URL. The lifecycle overrides forward to the Sensors Data tracking helper.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 首页运动活动，饭食活动 /主页
 */
public class ActivityFragment extends Fragment {

    /**
     * newInstance writes the section label under this key and onCreate reads it back.
     */
    private static final String ARG_PARAM_KEY = "param1";
    private ImageView adImage;
    private TextView titleText;
    /**
     * Holds the last list that setActivityBean accepted, so a later equal list can be skipped.
     */
    private List<ModuleAdsBean> activityBeans;
    private String activityType;
    /**
     * Holds the ad that the banner shows and that a click opens. It stays null until
     * setActivityBean gets a non-empty list.
     */
    private ModuleAdsBean currentAdBean;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ActivityFragment.
     */
    public static ActivityFragment newInstance(String param1) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle survives fragment recreation, so the label is restored here each
        // time.
        if (getArguments() != null) {
            activityType = getArguments().getString(ARG_PARAM_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_fragment_activity, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        adImage = view.findViewById(R.id.im_ad);
        titleText = view.findViewById(R.id.im_title);
        titleText.setText(activityType);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only these two labels log an event. Any other label logs nothing but still
                // navigates below.
                if (activityType.equals("运动活动")) {
                    StatisticsUtil.statisticsOnEvent(getActivity(), "57-00-05", "健康页运动中的活动");
                } else if (activityType.equals("饮食活动")) {
                    StatisticsUtil.statisticsOnEvent(getActivity(), "57-00-06", "健康页饮食中的活动");
                }
                // Before any ad has arrived, a click only logs the event.
                if (currentAdBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("url", currentAdBean.getJump_url());
                    ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    //展示广告图片
    public void setActivityBean(List<ModuleAdsBean> list) {
        if (!isDetached()) {
            // A list equal to the stored one causes no reload. For example, the same three ads
            // sent again leave the banner and current ad unchanged.
            if (!list.equals(activityBeans)) {
                if (list.size() > 0) {
                    // The last element wins. With a list of three ads, index 2 is shown.
                    currentAdBean = list.get(list.size() - 1);
                    // An empty banner keeps the previous image, but currentAdBean has already
                    // moved to the new ad, so a click opens the new ad's URL.
                    if (!TextUtils.isEmpty(currentAdBean.getBanner())) {
                        ImageLoader.with(getActivity()).url(currentAdBean.getBanner()).placeHolder(R.mipmap.healthy_banner_default_bg).into(adImage);
                    }
                }
                // An empty list is stored too, and the earlier ad stays current.
                activityBeans = list;
            }
        }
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
