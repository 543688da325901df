/*
 * Shows one meal's recommended foods as a list, chosen by a meal type of 1 to 4 taken from the
 * arguments, with either a calorie-range tip or a prompt to complete profile info. Resume, clicks
 * and bus events call viewModel.getFoodRecMeals with the meal type, a change flag and profileId.
 * The per-meal result stream observed in onViewCreated refills foodList, refreshes the adapter and
 * switches the failure, tips, change and guide views. A skeleton placeholder covers the menu until
 * the first result arrives. View fields are bound in onViewCreated and cleared in onDestroyView,
 * so they are only usable between those two calls.
 */
package cn.garrotro.miao.module_home_v2.component;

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
import butterknife.Unbinder;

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

public class DietRecPageFragment extends Fragment {

    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Bundle key that newInstance writes the meal type under and onCreate reads back.
     */
    private static final String ARG_PARAM = "param1";
    @BindView(R.id.im_rec)
    ImageView imRec;
    @BindView(R.id.rec)
    RecyclerView rec;
    /**
     * Backing list held by foodAdapter; the observer clears and refills it in place, so this same
     * instance must stay in use.
     */
    private List<MealRecVO.FoodListBean> foodList = new ArrayList<>();
    /**
     * Selects the header icon and the tip prefix; it stays 0 without arguments, and then neither
     * is set.
     */
    private int mealType;

    private CustomARecyclerViewAdapter<MealRecVO.FoodListBean> foodAdapter;
    private Unbinder unbinder;

    public DietRecPageFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.tv_change)
    TextView tvChange;
    private DietViewModel viewModel;
    @BindView(R.id.ll_load_fail)
    LinearLayout llLoadFail;
    private ViewSkeletonScreen skeletonScreen;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.btn_guide_colectinfo)
    ShadowButton btnGuideColectinfo;
    /**
     * Profile whose recommendations are requested; a health-data refresh event replaces it with
     * the id it carries.
     */
    private Long profileId = UserManager.getInstance(getContext()).getProfile_id();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Meal type (1 breakfast, 2 lunch, 3 dinner, 4 snack).
     * @return A new instance of fragment DietRecPageFragment.
     */
    public static DietRecPageFragment newInstance(int param1) {
        DietRecPageFragment fragment = new DietRecPageFragment();
        // Keeping the meal type in the arguments lets it survive fragment re-creation, because
        // onCreate reads it back from the Bundle.
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to this fragment, so each meal page gets its own view model instance.
        viewModel = ViewModelProviders.of(this).get(DietViewModel.class);
    }

    @OnClick(R.id.btn_guide_colectinfo)
    public void onBtnGuideColectInfoClicked(){
        startActivity(new Intent(getActivity(), EvaluationActivity.class));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mealType = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_diet_rec_page, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Requests again with the change flag false each time the page resumes, so returning from
        // another screen shows current data.
        viewModel.getFoodRecMeals(this.mealType,false,profileId);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @OnClick(R.id.tv_change)
    public void onTvChangelicked() {
        StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-10", "换一换");
        // Only this call passes true as the change flag; every other request passes false.
        viewModel.getFoodRecMeals(this.mealType,true,profileId);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any view field below is touched; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        // Any meal type outside 1 to 4 leaves the layout's default image.
        if (this.mealType==1){
            imRec.setImageResource(R.mipmap.ic_diet_breakfirst_rec);
        }else if (this.mealType==2){
            imRec.setImageResource(R.mipmap.ic_diet_rec_launch);
        }else if (this.mealType==3){
            imRec.setImageResource(R.mipmap.ic_diet_dinner_rec);
        }else if (this.mealType==4){
            imRec.setImageResource(R.mipmap.ic_diet_add_rec);
        }
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over foodList itself, so refilling that list and notifying is
        // enough to redraw the rows.
        foodAdapter = new CustomARecyclerViewAdapter<MealRecVO.FoodListBean>(foodList) {
            @Override
            public void convert(CustomARecyclerViewAdapter.VH holder, MealRecVO.FoodListBean data, int position) {
                holder.setImgRoundCornerUrl(R.id.iv_food_icon,data.imgUrl,5);
                holder.setText(R.id.tv_food_name,data.foodName);
                // Quantity description and unit are joined with no separator.
                holder.setText(R.id.tv_food_weight,data.quantityDesc+data.unit);
                holder.setText(R.id.tv_food_kcal,CommonUtils.trimZero(data.kilocalorie+"")+"千卡");
                // A tap on any row opens the food advice screen with no extras, then posts false
                // on the FROM_HEALTH_DATA channel.
                holder.getConvertView().setOnClickListener(view1 -> {
                    StatisticsUtil.statisticsOnEvent(DietRecPageFragment.this.getActivity(), "72-00-09", "饮食建议列表总点击量");
                    Intent intent = new Intent(view.getContext(), FoodAdviseActivity.class);
                    DietRecPageFragment.this.startActivity(intent);
                    LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).post(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.diet_food_recom_item;
            }
        };
        rec.setAdapter(foodAdapter);
        // Clearing first means a failed result leaves an empty list instead of the previous items.
        viewModel.getFoodRecMealsData(this.mealType).observe(getViewLifecycleOwner(), mealRecVO -> {
            foodList.clear();
            // The first result of either kind removes the placeholder that is shown at the end of
            // this method.
            skeletonScreen.hide();
            if (mealRecVO.isFailed) {
                llLoadFail.setVisibility(View.VISIBLE);
                tvChange.setVisibility(View.INVISIBLE);//换一换
                tvTips.setVisibility(View.INVISIBLE);
                foodAdapter.notifyDataSetChanged();
            } else {
                foodList.addAll(mealRecVO.foodList);
                foodAdapter.notifyDataSetChanged();
                llLoadFail.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                // hasUpdateInfo picks a personalised range or the generic prompt; for example,
                // meal type 2 with low 400 and high 600 gives the tip "午餐建议摄入400-600千卡" and shows
                // the change link.
                if (mealRecVO.hasUpdateInfo) {
                    if (mealType == 1) {
                        tvTips.setText("早餐建议摄入"+mealRecVO.recommedScope.low+"-"+mealRecVO.recommedScope.high+"千卡");
                    } else if (mealType == 2){
                        tvTips.setText("午餐建议摄入"+mealRecVO.recommedScope.low+"-"+mealRecVO.recommedScope.high+"千卡");
                    } else if (mealType==3){
                        tvTips.setText("晚餐建议摄入"+mealRecVO.recommedScope.low+"-"+mealRecVO.recommedScope.high+"千卡");
                    } else if (mealType == 4) {
                        tvTips.setText("加餐建议摄入"+mealRecVO.recommedScope.low+"-"+mealRecVO.recommedScope.high+"千卡");
                    }
                    btnGuideColectinfo.setVisibility(View.GONE);
                    tvChange.setVisibility(View.VISIBLE);
                    // Posts "visible" as the second value here and "invisible" in the other
                    // branch, so listeners can follow whether profile info is present.
                    LiveEventBus.get().with(DietViewModel.EVENT_USER_HAD_COLLECTED_INFO, SimpleEvent.class).post(new SimpleEvent("visible","visible"));
                } else {
                    tvTips.setText("此推荐为普适人群饮食方案，完善信息获取精准饮食方案");
                    tvChange.setVisibility(View.GONE);
                    btnGuideColectinfo.setVisibility(View.VISIBLE);
                    LiveEventBus.get().with(DietViewModel.EVENT_USER_HAD_COLLECTED_INFO, SimpleEvent.class).post(new SimpleEvent("visible","invisible"));
                }
            }
        });

        // Each refresh-meals event re-requests using the current meal type and profile.
        LiveEventBus.get().with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class).observe(getViewLifecycleOwner(), event -> {
            viewModel.getFoodRecMeals(mealType,false,profileId);
        });


        //健康数据刷新请求时切换档案并刷新餐建议数据

        LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST, String.class).observe(getViewLifecycleOwner(), s -> {
            // The payload must be a decimal long; Long.parseLong throws NumberFormatException for
            // anything else.
            profileId = Long.parseLong(s);
            viewModel.getFoodRecMeals(mealType,false,profileId);
        });
        // Shown over llMenu after the observers are registered; the result observer hides it.
        skeletonScreen = Skeleton.bind(llMenu).shimmer(false).load(R.layout.skeleton_fragment_diet_rec_page).show();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting unbinder to null after unbinding keeps a later call from unbinding the same
        // bindings twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.ll_load_fail)
    public void onViewClicked() {
        // Tapping the failure view repeats the normal request without the change flag.
        viewModel.getFoodRecMeals(mealType,false,profileId);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
