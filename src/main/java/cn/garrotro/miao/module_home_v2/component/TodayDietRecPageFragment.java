/*
 * Shows one meal's recommended foods in a horizontal list with a calorie-range tip, chosen by the
 * meal type passed to newInstance. A fragment-scoped DietViewModel is created in onAttach. It
 * fetches on every onResume and whenever the refresh event arrives, and its LiveData for this meal
 * drives the list, the tip text and the guide button. Skeletons shown in onViewCreated cover the
 * tip and list until the first result. Each result also posts an empty or non-empty state on
 * EVENT_DIET_STATE for other listeners.
 */
package cn.garrotro.miao.module_home_v2.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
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
import cn.garrotro.miao.main.health.fragment.module.DietContent;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.StringUtil;
import cn.syberix.uikit.shadow.ShadowButton;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 每餐的饮食建议Fragment
 */
public class TodayDietRecPageFragment extends Fragment  {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Computed once when the class loads and shared by every instance; each result posts "-1" for
     * a null or empty food list and "1" otherwise.
     */
    public static String EVENT_DIET_STATE= StringUtil.getEventKey();

    /**
     * Values 1 to 4 select breakfast, lunch, dinner or snack wording in the tip; other values
     * leave the tip text unchanged.
     */
    private int mealType;
    private DietViewModel viewModel;

    private CustomARecyclerViewAdapter<MealRecVO.FoodListBean> foodAdapter;
    /**
     * Backing list shared with foodAdapter, refilled in place on each result.
     */
    private List<MealRecVO.FoodListBean> foodList = new ArrayList<>();

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(2131296667)
    ShadowButton btnGuideColectinfo;
    @BindView(2131299486)
    RecyclerView rec;
    private ViewSkeletonScreen headSkeleton;
    private RecyclerViewSkeletonScreen recSkeleton;
    /**
     * Read once when the instance is constructed and passed to every fetch, so a later profile
     * change is not picked up by this instance.
     */
    private Long profileId= UserManager.getInstance(getContext()).getProfile_id();

    /**
     * The meal type is stored under ARG_PARAM1 and read back in onCreate; without arguments
     * mealType stays 0, which matches none of the tip wordings.
     */
    public static TodayDietRecPageFragment newInstance(int param1) {
        TodayDietRecPageFragment fragment = new TodayDietRecPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to this fragment, so each meal page gets its own view model; it is created here
        // so it exists before onViewCreated and onResume use it.
        viewModel = ViewModelProviders.of(this).get(DietViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mealType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_today_diet_rec_page, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the page resumes; the result arrives through the LiveData observed
        // in onViewCreated.
        viewModel.getFoodRecMeals(mealType,false,profileId);
    }

    @OnClick(2131296667)
    public void onViewClicked() {
        StatisticsUtil.statisticsOnEvent(getContext(), "70-06-16",
                "未完善饮食信息用户，对完善信息按钮的点击");
        startActivity(new Intent(getActivity(), EvaluationActivity.class));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the bound fields and the click binding; everything below uses rec, tvTips or the
        // button, so this must come first.
        ButterKnife.bind(this,view);
        rec.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        foodAdapter = new CustomARecyclerViewAdapter<MealRecVO.FoodListBean>(foodList) {

            @Override
            public int getLayoutId(int i) {
                return R.layout.diet_foodrec_today_item;
            }

            @Override
            public void convert(VH vh, MealRecVO.FoodListBean bean, int i) {
                // Rounded image with corner radius 4; calories are shown as the number plus 千卡,
                // e.g. 120 gives "120千卡".
                vh.setImgRoundCornerUrl(R.id.iv_food_icon, bean.imgUrl,4);
                vh.setText(R.id.tv_food_name,bean.foodName);
                vh.setText(cn.garrotro.miao.mlib.R.id.tv_kcal,bean.kilocalorie+"千卡");

                vh.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts false on the health-data flag before opening the detail screen,
                        // which receives the food name as its only extra.
                        LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).post(false);
                        Intent intent = new Intent(view.getContext(), FoodDetailActivity.class);
                        intent.putExtra("foodName", bean.foodName);
                        startActivity(intent);
                    }
                });
            }
        };
        rec.setAdapter(foodAdapter);

        // LiveData delivers only once the view lifecycle is started, which is after showSkeleton
        // has run, so the skeleton fields are set before onChanged hides them.
        viewModel.getFoodRecMealsData(mealType).observe(this.getViewLifecycleOwner(), new Observer<MealRecVO>() {
            @Override
            public void onChanged(MealRecVO foodRecMeals) {
                // The field list is cleared first; the local foodList below shadows it, hence the
                // qualified name when refilling.
                foodList.clear();
                headSkeleton.hide();
                recSkeleton.hide();
                List<MealRecVO.FoodListBean> foodList = foodRecMeals.foodList;
                // The state is posted before the failure check, so a failed result also posts,
                // "-1" when its list is null or empty.
                if (foodList==null||foodList.size()==0){
                    LiveEventBus.get().with(EVENT_DIET_STATE).post("-1");
                }else {
                    LiveEventBus.get().with(EVENT_DIET_STATE).post("1");
                }
                // On failure the list stays empty and the tip is hidden but keeps its space.
                if (foodRecMeals.isFailed) {
                    tvTips.setVisibility(View.INVISIBLE);
                    foodAdapter.notifyDataSetChanged();
                } else {
                    TodayDietRecPageFragment.this.foodList.addAll(foodRecMeals.foodList);
                    foodAdapter.notifyDataSetChanged();
                    tvTips.setVisibility(View.VISIBLE);
                    MealRecVO.RecommedScopeBean recommedScope = foodRecMeals.recommedScope;
                    // Bounds are truncated to whole kilocalories, e.g. low 350.8 and high 520.4
                    // become 350~520.
                    int scopeUpper= (int) recommedScope.high;
                    int scopeLower= (int) recommedScope.low;

                    //是否更新个人信息
                    if (foodRecMeals.hasUpdateInfo){
                        if (mealType==1){
                            tvTips.setText("早餐建议摄入量"+scopeLower+"~"+scopeUpper+"千卡");
                        }else if (mealType==2){
                            tvTips.setText("午餐建议摄入量"+scopeLower+"~"+scopeUpper+"千卡");
                        }else if (mealType==3){
                            tvTips.setText("晚餐建议摄入量"+scopeLower+"~"+scopeUpper+"千卡");
                        }else if (mealType==4){
                            tvTips.setText("加餐建议摄入量"+scopeLower+"~"+scopeUpper+"千卡");
                        }
                        btnGuideColectinfo.setVisibility(View.GONE);
                    }else {
                        // Generic advice: the text says the plan suits the general population and
                        // asks the user to complete their info, and the guide button is shown.
                        tvTips.setText("此推荐为普适人群饮食方案\n完善个人信息才能获取精准饮食方案哦～");
                        btnGuideColectinfo.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Observed with the view lifecycle, so a recreated view registers one fresh observer.
        LiveEventBus.get().with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class)
              .observe(this.getViewLifecycleOwner(), new Observer<SimpleEvent>() {
                  @Override
                  public void onChanged(SimpleEvent simpleEvent) {

                      viewModel.getFoodRecMeals(mealType,false,profileId);
                  }
              });

        // Called last, after the adapter is set, because the list skeleton is handed foodAdapter
        // to restore when hidden.
        showSkeleton();

    }

    private void showSkeleton() {

        headSkeleton = Skeleton.bind(tvTips)
                .load(R.layout.skeleton_fragment_today_diet_rec_head)
                .shimmer(false)
                .show();
        // Shows four placeholder rows in place of the real adapter until recSkeleton.hide() is
        // called.
        recSkeleton = Skeleton.bind(rec)
                .adapter(foodAdapter)
                .load(R.layout.skeleton_fragment_today_diet_rec_recycler_item)
                .count(4)
                .shimmer(false)
                .show();
    }



}
