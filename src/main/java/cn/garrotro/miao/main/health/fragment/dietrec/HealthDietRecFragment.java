/*
 * Hosts the diet recommendation screen: a ViewPager with one HealthDietRecPageFragment per meal
 * (breakfast, lunch, dinner, extra meal) tied to a TabLayout, plus a title and a today/tomorrow
 * switch. The switch flips recMealsToday on the activity-scoped DietViewModel and posts
 * EVENT_REFRESH_MEALS_REC; this fragment uses that event to relabel itself and the pages use it to
 * reload. Posts on DIET_REC_STATE update the dietOpen and infoFinished flags, and 500 ms later
 * decide whether the pager or a placeholder image is shown. REFRESH_REQUEST carries the selected
 * family member's profile id, which chooses between the account's own placeholders and the family
 * ones.
 */
package cn.garrotro.miao.main.health.fragment.dietrec;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.BaseUtils;
import cn.garrotro.miao.business.usercenter.ui.personalize.PersonalizeSetting;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.main.health.fragment.HealthDataFragment;
import cn.garrotro.miao.main.health.fragment.module.DietContent;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HealthDietRecFragment extends Fragment {

    @BindView(R.id.tv_transform)
    TextView tvTransform;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viepager)
    ViewPager viepager;
    @BindView(cn.garrotro.clean.data.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pageState)
    ImageView mPageState;


    /**
     * Starts true, so the pager shows until a DIET_NO_OPEN state arrives. Only the DIET_REC_STATE
     * observer changes it.
     */
    private Boolean dietOpen = true;//是否开通了饮食推荐

    /**
     * Records whether the tracked profile's info is complete. It starts true and is set by the
     * DIET_FINISH_INFO and DIET_UNFINISH_INFO states, which the page fragments post after each
     * load.
     */
    private Boolean infoFinished = true;


    /**
     * Filled in onViewCreated. Index i here matches index i in pageTitles and pager position i.
     */
    private List<HealthDietRecPageFragment> pageFragments = new ArrayList<>();

    private List<String> pageTitles = new ArrayList<>();
    private DietViewModel dietViewModel;
    /**
     * Profile id of the family member now shown, replaced by each REFRESH_REQUEST. It is compared
     * with the account's profile id to choose between the account's own placeholders and the
     * family ones.
     */
    private Long currentProfileId = UserManager.getInstance(getContext()).getProfile_id();

    public HealthDietRecFragment() {
        // Required empty public constructor
    }


    /**
     * Gets the DietViewModel scoped to the host activity before inflating, so recMealsToday is
     * shared with other fragments of that activity. Each page fragment gets its own
     * fragment-scoped instance instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        dietViewModel = ViewModelProviders.of(getActivity()).get(DietViewModel.class);
        return inflater.inflate(R.layout.fragment_health_diet_rec, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


        // The lists belong to the fragment and outlive its view, so clearing them first keeps them
        // at four entries when the view is recreated.
        pageFragments.clear();
        pageTitles.clear();
        // Arguments 1 to 4 are the meal types each page uses for its icon, tip text and data
        // request. Their order must match the titles added below.
        pageFragments.add(HealthDietRecPageFragment.newInstance(1));
        pageFragments.add(HealthDietRecPageFragment.newInstance(2));
        pageFragments.add(HealthDietRecPageFragment.newInstance(3));
        pageFragments.add(HealthDietRecPageFragment.newInstance(4));


        pageTitles.add("早餐");
        pageTitles.add("午餐");
        pageTitles.add("晚餐");
        pageTitles.add("加餐");

        // The adapter uses the child fragment manager, so the pages are nested under this
        // fragment. It returns the same four instances for positions 0 to 3.
        viepager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pageFragments.size();
            }


            @Override
            public Fragment getItem(int i) {
                return pageFragments.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        });

        // The limit of 8 is more than the four pages, so every page stays created and keeps its
        // bus observers active while another tab is selected.
        viepager.setOffscreenPageLimit(8);
        // The tabs are built from getPageTitle, so the titles must be in place before this call.
        tab.setupWithViewPager(viepager);


        // Relabels the switch and the title from recMealsToday each time a refresh is posted,
        // including the post made by the switch itself. The observer is tied to the view
        // lifecycle.
        LiveEventBus
                .get()
                .with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class)
                .observe(getViewLifecycleOwner(), simpleEvent -> {

                    // True means today's menu is shown, so the switch offers tomorrow's menu;
                    // false means tomorrow is shown, with a link back to today.
                    if (dietViewModel.recMealsToday) {
                        tvTransform.setText("→ 明日餐单");
                        tvTitle.setText("今日饮食建议");
                    } else {
                        tvTransform.setText("← 今日餐单");
                        tvTitle.setText("明日饮食建议");
                    }
                });


        tvTransform.setOnClickListener(v -> {

            // A quick second click on the same view id is reported to the auto-tracker but
            // otherwise ignored, so the flag is not flipped twice.
            if (BaseUtils.isDoubleClick(v.getId())) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The analytics event is sent only when moving from today to tomorrow, because the
            // flag is checked before it flips.
            if (dietViewModel.recMealsToday) {

                StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-11", "明日餐单");


            }
            // The flag flips before the post, so every refresh observer, the label observer above
            // included, reads the new value.
            dietViewModel.recMealsToday = !dietViewModel.recMealsToday;
            LiveEventBus
                    .get()
                    .with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class)
                    .post(new SimpleEvent("", ""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });


        // Pages post here after each load. A message of "visible" shows the switch; any other
        // message makes it INVISIBLE, which keeps its space in the layout.
        LiveEventBus
                .get()
                .with(DietViewModel.EVENT_USER_HAD_COLLECTED_INFO, SimpleEvent.class)
                .observe(this, s -> {

                    if (s.getMsg().equals("visible")) {

                        tvTransform.setVisibility(View.VISIBLE);
                    } else {

                        tvTransform.setVisibility(View.INVISIBLE);
                    }
                });
        //切换家庭成员时记录当前 profile_id

        LiveEventBus
                .get()
                .with(HealthDataFragment.REFRESH_REQUEST, String.class)
                .observe(this,

                        profile_id -> currentProfileId = Long.parseLong(profile_id));

        // Each state changes only one of the two flags, so an open/closed state keeps the last
        // info flag and the reverse. Any other value changes neither flag but still schedules the
        // redraw below.
        LiveEventBus
                .get()
                .with(DietContent.DIET_REC_STATE, Integer.class)//state

                .observe(getViewLifecycleOwner(), status -> {
                    if (status == DietContent.DIET_NO_OPEN) {

                        dietOpen = false;
                    } else if (status == DietContent.DIET_OPEN) {
                        dietOpen = true;
                    } else if (status == DietContent.DIET_FINISH_INFO) {
                        infoFinished = true;
                    } else if (status == DietContent.DIET_UNFINISH_INFO) {
                        infoFinished = false;
                    }

                    // The decision runs 500 ms later on the pager's handler and reads the flags as
                    // they are then. Two quick posts, such as an open state followed by an info
                    // state, are therefore judged on their combined result.
                    viepager.postDelayed(() -> {


                        // Open and info finished: the pager is shown whatever the profile.
                        if (dietOpen) {


                            if (infoFinished) {


                                mPageState.setVisibility(View.GONE);
                                viepager.setVisibility(View.VISIBLE);
                            } else {


                                // Open but info unfinished: the pager still shows for the
                                // account's own profile, while a different family member gets the
                                // family no-info image.
                                if (currentProfileId == UserManager.getInstance(getContext()).getProfile_id()) {

                                    mPageState.setVisibility(View.GONE);
                                    viepager.setVisibility(View.VISIBLE);
                                } else {
                                    mPageState.setVisibility(View.VISIBLE);
                                    viepager.setVisibility(View.GONE);
                                    mPageState.setImageResource(R.drawable.health_diet_family_no_info);


                                }

                            }
                        } else {


                            // Not open: for the account's own profile the placeholder opens
                            // PersonalizeSetting when tapped; for a family member it shows the
                            // family not-open image.
                            if (currentProfileId == UserManager.getInstance(getContext()).getProfile_id()) {
                                mPageState.setVisibility(View.VISIBLE);
                                viepager.setVisibility(View.GONE);
                                mPageState.setOnClickListener(v -> {
                                    startActivity(new Intent(getActivity(), PersonalizeSetting.class));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                });
                                mPageState.setImageResource(R.drawable.health_diet_rec_not_open);

                            } else {
                                mPageState.setVisibility(View.VISIBLE);
                                viepager.setVisibility(View.GONE);
                                mPageState.setImageResource(R.drawable.health_diet_family_not_opne);
                            }
                        }


                    }, 500);


                });

        // Reports the created view to the analytics auto-tracker once all wiring is done.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hide and show changes to the analytics auto-tracker after the framework handles
        // them.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports the resume to the analytics auto-tracker after the framework call.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint, which pager-hosted fragments receive, to the analytics
        // auto-tracker.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
