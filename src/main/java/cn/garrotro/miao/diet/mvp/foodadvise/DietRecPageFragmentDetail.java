/*
 * Shows the recommended foods for one meal type and lets the user retry, reshuffle or go complete
 * their profile. newInstance stores the meal type in the arguments, onCreate reads it back, and
 * every fetch passes it to this page's own DietViewModel together with the profile id. Results
 * arrive through getFoodRecMealsData(mealType). Its observer either shows the failure layout or
 * fills the list and picks the tips text by whether the user's info is complete. Fetches run on
 * each resume, on the parent's refresh event, on a tap of the failure layout, and on the change
 * button, which is the only caller passing true as the second argument.
 */
package cn.garrotro.miao.diet.mvp.foodadvise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;
import cn.syberix.uikit.shadow.ShadowButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DietRecPageFragmentDetail extends Fragment {
    /**
     * newInstance writes the meal type under this key and onCreate reads it back, so both must use
     * this constant.
     */
    private static final String ARG_KEY = "param1";
    private DietViewModel viewModel;
    /**
     * Set to 1 to 4 by the parent pager; if no arguments are present it stays 0, and then no tips
     * branch in the observer matches.
     */
    private int mealType;
    /**
     * Backing list given to the adapter; each result clears and refills it in place before
     * notifyDataSetChanged, so the adapter never needs a new list.
     */
    private List<MealRecVO.FoodListBean> foods = new ArrayList<>();

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.rec)
    RecyclerView  rec;
    @BindView(R.id.ll_load_fail)
    LinearLayout llLoadFail;
    @BindView(R.id.tv_desc)
    TextView  tvDesc;
    @BindView(R.id.btn_guide_colectinfo)
    ShadowButton  btnGuideColectinfo;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    private CustomARecyclerViewAdapter<MealRecVO.FoodListBean> adapter;
    private Long profileId = UserManager.getInstance(getContext()).getProfile_id();

    /**
     * Puts the meal type in the arguments bundle, which the framework saves and restores with the
     * fragment.
     */
    public static DietRecPageFragmentDetail newInstance(int param1) {
        DietRecPageFragmentDetail fragment = new DietRecPageFragmentDetail();
        Bundle args = new Bundle();
        args.putInt(ARG_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to this page rather than the activity, so each of the four pages holds a separate
        // DietViewModel with its own results.
        viewModel = ViewModelProviders.of(this).get(DietViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mealType = getArguments().getInt(ARG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_diet_rec_page_detail, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume reloads this meal, with false as the second argument, each
        // time the page comes back to the foreground.
        viewModel.getFoodRecMeals(mealType,false,profileId);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        //recyvleview 的初始化
        LinearLayoutManager llm = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滚动
                return false;
            }
        };
        rec.setLayoutManager(llm);
        adapter = new CustomARecyclerViewAdapter<MealRecVO.FoodListBean>(foods) {
            @Override
            public void convert(VH holder, MealRecVO.FoodListBean item, int position) {
                // Quantity and unit are joined with no space, for example "100" and "克" give
                // "100克"; the calorie text is the string form of kilocalorie passed through
                // CommonUtils.trimZero, followed by 千卡.
                holder.setImgRoundCornerUrl(R.id.iv_food_icon, item.imgUrl,5);
                holder.setText(R.id.tv_food_name, item.foodName);
                holder.setText(R.id.tv_food_weight, item.quantityDesc + item.unit);
                holder.setText(R.id.tv_food_kcal,CommonUtils.trimZero(""+item.kilocalorie)+"千卡");
                holder.getConvertView().setOnClickListener(v -> {
                    //跳转到详情
                    Intent intent = new Intent(view.getContext(),FoodDetailActivity.class);
                    // Only the food name reaches FoodDetailActivity, under the "foodName" extra.
                    intent.putExtra("foodName",item.foodName);
                    DietRecPageFragmentDetail.this.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.diet_food_recom_item;
            }
        };

        rec.setAdapter(adapter);

        // With the view lifecycle owner, the observer is removed when the view is destroyed, so a
        // recreated view does not stack a second observer on the same LiveData.
        viewModel.getFoodRecMealsData(mealType).observe(getViewLifecycleOwner(), vo -> {
            // Clearing comes first on both paths, so a failed load never leaves the previous foods
            // on screen.
            foods.clear();
            if(vo.isFailed){
                llLoadFail.setVisibility(View.VISIBLE);
                tvChange.setVisibility(View.INVISIBLE);
                tvTips.setVisibility(View.INVISIBLE);
                adapter.notifyDataSetChanged();
            }else {
                // Six leading spaces indent the first line of the prompt.
                tvDesc.setText("      " + vo.prompt);
                foods.addAll(vo.foodList);
                adapter.notifyDataSetChanged();
                llLoadFail.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                //未完善信息时显示完善信息按钮，隐藏换一换
                if(vo.hasUpdateInfo){
                    btnGuideColectinfo.setVisibility(View.GONE);
                    tvChange.setVisibility(View.VISIBLE);
                    // Tips depend on the meal type; for example, type 2 with recommedScope low 500
                    // and high 700 gives "午餐建议摄入500-700千卡".
                    if(mealType==1){
                        tvTips.setText("早餐建议摄入"+vo.recommedScope.low+"-"+vo.recommedScope.high+"千卡");
                    }else if(mealType==2){
                        tvTips.setText("午餐建议摄入"+vo.recommedScope.low+"-"+vo.recommedScope.high+"千卡");
                    }else if(mealType == 3){
                        tvTips.setText("晚餐建议摄入"+vo.recommedScope.low+"-"+vo.recommedScope.high+"千卡");
                    }else if(mealType == 4){
                        tvTips.setText("加餐建议摄入"+vo.recommedScope.low+"-"+vo.recommedScope.high+"千卡");
                    }
                    // The parent shows its switch when the event's message is "visible"; this
                    // branch sets both fields to "visible", and the branch below sets the second
                    // field to "invisible".
                    LiveEventBus.get()
                            .with(DietViewModel.EVENT_USER_HAD_COLLECTED_INFO, SimpleEvent.class)
                            .post(new SimpleEvent("visible","visible"));
                }else {
                    tvTips.setText("此推荐为普适人群饮食方案，完善信息获取精准饮食方案");
                    tvChange.setVisibility(View.GONE);
                    btnGuideColectinfo.setVisibility(View.VISIBLE);
                    LiveEventBus.get()
                            .with(DietViewModel.EVENT_USER_HAD_COLLECTED_INFO, SimpleEvent.class)
                            .post(new SimpleEvent("visible","invisible"));
                }
            }

        });
        // Observed with the view's lifecycle, like the observer above. The parent posts this when
        // the today/tomorrow toggle flips.
        LiveEventBus .get()
                .with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class)
                .observe(getViewLifecycleOwner(),(event)->{
                    // The parent has already flipped recMealsToday before posting, so this reload
                    // uses the new day.
                    viewModel.getFoodRecMeals(mealType,false,profileId);
                });

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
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

    @OnClick(R.id.ll_load_fail)
    public void onViewClicked() {
        // Retrying sends the same request as onResume.
        viewModel.getFoodRecMeals(mealType,false,profileId);
    }

    @OnClick(R.id.btn_guide_colectinfo)
    public void onBtnGuideColectInfoClicked() {
        // The click is logged under its statistics event id before the evaluation screen opens.
        StatisticsUtil.statisticsOnEvent(getActivity(), "70-06-17", "未完善饮食信息用户，对完善信息按钮的点击");
        startActivity(new Intent(getActivity(), EvaluationActivity.class));
    }

    @OnClick(R.id.tv_change)
    public void onTvChangelicked() {
        // Same request as a retry but with true as the second argument; the result observer shows
        // this button only for successful loads where hasUpdateInfo is true.
        viewModel.getFoodRecMeals(mealType,true,profileId);
    }
}
