/*
 * Shows the recommended foods for one meal type, passed to newInstance as an int, in a
 * RecyclerView with a tip line, a swap link and a failure panel. Data is requested from a
 * fragment-scoped DietViewModel on resume, on swap, on retry, on each EVENT_REFRESH_MEALS_REC post
 * and on each REFRESH_REQUEST. Every result arrives through one observer of getFoodRecMealsData.
 * Each result is also reported to the parent screen over the bus: a DIET_REC_STATE says whether
 * the profile's info is complete, and an EVENT_USER_HAD_COLLECTED_INFO shows or hides the parent's
 * today/tomorrow switch.
 */
package cn.garrotro.miao.main.health.fragment.dietrec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.diet.MealRecVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.diet.mvp.evaluation.EvaluationActivity;
import cn.garrotro.miao.diet.mvp.foodadvise.FoodAdviseActivity;
import cn.garrotro.miao.main.health.fragment.HealthDataFragment;
import cn.garrotro.miao.main.health.fragment.module.DietContent;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;
import cn.syberix.uikit.shadow.ShadowButton;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HealthDietRecPageFragment extends Fragment {


    /**
     * Bundle key under which newInstance stores the meal type and onCreate reads it back.
     */
    private static final String ARG_MEAL_TYPE = "param1";

    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.im_rec)
    ImageView imRec;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.ll_load_fail)
    LinearLayout llLoadFail;
    @BindView(R.id.btn_guide_colectinfo)
    ShadowButton btnGuideColectinfo;

    /**
     * Profile id sent with every request. It is replaced by REFRESH_REQUEST and compared with the
     * account's profile id before a food row opens the advice screen.
     */
    private Long profileId = UserManager.getInstance(getContext()).getProfile_id();

    /**
     * Meal type set by the parent: 1 breakfast, 2 lunch, 3 dinner, 4 extra meal. It stays 0 when
     * there are no arguments, and then neither an icon nor a tip text is set.
     */
    private int mealType;



    /**
     * Backing list shared with foodAdapter. It is cleared and refilled in place on each result, so
     * the adapter keeps the same list reference.
     */
    private List<MealRecVO.FoodListBean> foods = new ArrayList<>();
    private CustomARecyclerViewAdapter<MealRecVO.FoodListBean> foodAdapter;

    private DietViewModel dietViewModel;
    /**
     * Placeholder layout over llMenu, shown until the first result arrives.
     */
    private ViewSkeletonScreen skeletonScreen;


    public HealthDietRecPageFragment() {
    }


    /**
     * Stores the meal type in the arguments, which Android restores when it recreates the
     * fragment; a constructor parameter would be lost then.
     */
    public static HealthDietRecPageFragment newInstance(int param1) {
        HealthDietRecPageFragment fragment = new HealthDietRecPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MEAL_TYPE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // Scoping to this fragment gives each of the four pages its own model and its own results.
        dietViewModel = ViewModelProviders.of(this).get(DietViewModel.class);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mealType keeps its default of 0.
        if (getArguments() != null) {
            mealType = getArguments().getInt(ARG_MEAL_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_health_diet_rec_page, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // Reloads on every resume with the swap flag false, so coming back from another screen
        // shows fresh data for the current profileId.
        dietViewModel.getFoodRecMeals(mealType, false, profileId);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);


        // Picks the meal header icon. Any value outside 1 to 4 leaves the layout's default image.
        if (this.mealType == 1) {

            imRec.setImageResource(R.mipmap.ic_diet_breakfirst_rec);

        } else if (mealType == 2) {

            imRec.setImageResource(R.mipmap.ic_diet_rec_launch);

        } else if (mealType == 3) {

            imRec.setImageResource(R.mipmap.ic_diet_dinner_rec);

        } else if (mealType == 4) {

            imRec.setImageResource(R.mipmap.ic_diet_add_rec);

        }

        rec.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter reads the list it was given, so foods must be changed in place, never
        // replaced with a new list.
        foodAdapter = new CustomARecyclerViewAdapter<MealRecVO.FoodListBean>(foods) {
            @Override
            public void convert(VH holder, MealRecVO.FoodListBean item, int pos) {

                holder.setImgRoundCornerUrl(R.id.iv_food_icon, item.imgUrl, 5);
                holder.setText(R.id.tv_food_name, item.foodName);
                // Quantity and unit are joined with no space; for example, "100" and "g" give
                // "100g".
                holder.setText(R.id.tv_food_weight, item.quantityDesc + item.unit);
                // The energy value is turned into a string, passed through CommonUtils.trimZero
                // and given the suffix 千卡 (kilocalories).
                String kcal = CommonUtils.trimZero(item.kilocalorie + "") + "千卡";

                holder.setText(R.id.tv_food_kcal, kcal);
                holder.getConvertView().setOnClickListener(v -> {
                    // Only rows of the account's own profile open FoodAdviseActivity: an analytics
                    // event is sent first, the screen starts, and then false is posted to
                    // FROM_HEALTH_DATA. Taps on a family member's rows are only tracked.
                    if (profileId == UserManager.getInstance(HealthDietRecPageFragment.this.getContext()).getProfile_id()) {
                        StatisticsUtil.statisticsOnEvent(HealthDietRecPageFragment.this.getActivity(), "72-00-09", "饮食建议列表总点击量");
                        Intent intent = new Intent(view.getContext(), FoodAdviseActivity.class);
                        HealthDietRecPageFragment.this.startActivity(intent);
                        LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).post(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            @Override
            public int getLayoutId(int pos) {
                return R.layout.diet_food_recom_item;
            }
        };
        rec.setAdapter(foodAdapter);

        // This single observer serves every request path for this meal type.
        dietViewModel.getFoodRecMealsData(this.mealType).observe(getViewLifecycleOwner(), data -> {

            // The list is emptied before either branch, so a failed load shows an empty list, not
            // the previous rows.
            foods.clear();

            // The skeleton is hidden on every result, whether the load succeeded or failed.
            skeletonScreen.hide();

            // Failure: show the retry panel and hide the swap link and the tips.
            if (data.isFailed) {

                llLoadFail.setVisibility(View.VISIBLE);
                tvChange.setVisibility(View.INVISIBLE);
                tvTips.setVisibility(View.INVISIBLE);
                foodAdapter.notifyDataSetChanged();
            } else {

                foods.addAll(data.foodList);
                foodAdapter.notifyDataSetChanged();
                llLoadFail.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                // True means personalized results: the tip shows this meal's calorie range and the
                // swap link appears. For example, on the lunch page a range of 500 to 700 gives
                // "午餐建议摄入500-700千卡".
                if (data.hasUpdateInfo) {

                    // Only the breakfast page posts DIET_FINISH_INFO, so the parent gets it once
                    // per breakfast load, not once per page.
                    if (this.mealType == 1) {

                        LiveEventBus
                                .get()
                                .with(DietContent.DIET_REC_STATE, Integer.class)
                                .post(DietContent.DIET_FINISH_INFO);

                        tvTips.setText("早餐建议摄入" + data.recommedScope.low + "-" + data.recommedScope.high + "千卡");

                    } else if (mealType == 2) {

                        tvTips.setText("午餐建议摄入" + data.recommedScope.low + "-" + data.recommedScope.high + "千卡");

                    } else if (mealType == 3) {


                        tvTips.setText("晚餐建议摄入" + data.recommedScope.low + "-" + data.recommedScope.high + "千卡");


                    } else if (mealType == 4) {


                        tvTips.setText("加餐建议摄入" + data.recommedScope.low + "-" + data.recommedScope.high + "千卡");
                    }


                    btnGuideColectinfo.setVisibility(View.GONE);
                    tvChange.setVisibility(View.VISIBLE);

                    // Tells the parent to show its today/tomorrow switch.
                    LiveEventBus
                            .get()
                            .with(DietViewModel.EVENT_USER_HAD_COLLECTED_INFO, SimpleEvent.class)
                            .post(new SimpleEvent("visible", "visible"));

                } else {

                    // Every page posts DIET_UNFINISH_INFO here, so the parent's info flag turns
                    // false as soon as any page reports generic results.
                    LiveEventBus
                            .get()
                            .with(DietContent.DIET_REC_STATE, Integer.class)
                            .post(DietContent.DIET_UNFINISH_INFO);

                    // The generic tip says these recommendations suit the general population and
                    // that completing the user's info gives a precise plan; the guide button leads
                    // there.
                    tvTips.setText("此推荐为普适人群饮食方案，完善信息获取精准饮食方案");
                    tvChange.setVisibility(View.GONE);
                    btnGuideColectinfo.setVisibility(View.VISIBLE);

                    // Tells the parent to hide its switch.
                    LiveEventBus
                            .get()
                            .with(DietViewModel.EVENT_USER_HAD_COLLECTED_INFO, SimpleEvent.class)
                            .post(new SimpleEvent("visible", "invisible"));


                }
            }

        });

        //别的页面，点击按钮，需要刷新
        LiveEventBus
                .get()
                .with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class)
                .observe(getViewLifecycleOwner(),
                        simpleEvent ->
                                dietViewModel.getFoodRecMeals(this.mealType, false, profileId));

        //监听家庭健康数据列表，实现刷新功能

        LiveEventBus
                .get()
                .with(HealthDataFragment.REFRESH_REQUEST, String.class)
                .observe(getViewLifecycleOwner(),
                        profile_id -> {
                            // parseLong throws on a non-numeric id. The new id is kept for all
                            // later requests, swap and retry included.
                            profileId = Long.parseLong(profile_id);
                            dietViewModel.getFoodRecMeals(this.mealType, false, profileId);


                        });


        // Shown last, after the observers are registered, with shimmer off so the skeleton stays
        // still. The result observer hides it.
        skeletonScreen = Skeleton.bind(llMenu).shimmer(false).load(R.layout.skeleton_fragment_diet_rec_page).show();

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * Opens EvaluationActivity from the guide button, which is visible only with generic results.
     */
    @OnClick(R.id.btn_guide_colectinfo)
    public void onBtnGuideColectInfoClicked() {

        startActivity(new Intent(getActivity(), EvaluationActivity.class));

    }


    @OnClick(R.id.tv_change)
    public void onTvChangelicked() {

        //换一换
        StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-10", "换一换");
        // Requests a different set for the same meal and profile by passing the swap flag as true.
        // tv_change is visible only with personalized results.
        dietViewModel.getFoodRecMeals(this.mealType, true, profileId);
    }

    @OnClick(R.id.tv_refresh)
    public void onViewClicked() {
        // Retry uses the swap flag false, the same request a resume makes.
        dietViewModel.getFoodRecMeals(this.mealType, false, profileId);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hide and show changes to the analytics auto-tracker.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the pager's visibility hint to the analytics auto-tracker.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
