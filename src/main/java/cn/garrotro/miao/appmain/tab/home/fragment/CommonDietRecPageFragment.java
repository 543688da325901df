/*
 * Shows a sideways-scrolling list of recommended dishes for one meal, with an intake advice line
 * above it. The meal number comes from the arguments built by newInstance and read back in
 * onCreate. onViewCreated builds the list, shows placeholder rows and then notifies the
 * ViewCreateListener. The host then calls setNutrition, which goes through switchFoodList to pick
 * a Recommended entry and fill the advice text. switchFoodList hands that entry's recipes to
 * setRecommendFood, which hides the placeholders and refreshes the adapter.
 */
package cn.garrotro.miao.appmain.tab.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.domain.appmian.home.Nutrition;
import cn.garrotro.domain.appmian.home.Recipe;
import cn.garrotro.domain.appmian.home.Recommended;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.utils.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommonDietRecPageFragment extends Fragment {
    public static String EVENT_DIET_STATE = StringUtil.getEventKey();

    private int mTagType;
    private int mFoodType; // 早餐，午餐，晚餐，加餐
    RecyclerView mRecyclerView;
    /**
     * Backing list of the adapter; setRecommendFood clears and refills this same object and it is
     * never reassigned, because the adapter was built around it.
     */
    private List<Recipe> mRecipes = new ArrayList<>();
    private CustomARecyclerViewAdapter<Recipe> mAdapter;
    private static final String ARG_FOOD_TYPE = "foodType";
    private static final String ARG_TAG_TYPE = "tagType";

    private ViewSkeletonScreen mViewSkeleton;
    private RecyclerViewSkeletonScreen mRecipeSkeleton;

    private TextView mAdviceView;
    private Nutrition mNutrition;
    /**
     * Index into the today or tomorrow Recommended list used by switchFoodList; it must be within
     * that list's bounds or get() throws.
     */
    private int mNutritionIndex = 0;

    public CommonDietRecPageFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces the visible rows with four placeholder items from the skeleton layout, without
     * shimmer, until setRecommendFood calls hide(); mAdapter must already exist because the
     * skeleton is handed it.
     */
    private void showSkeleton() {
        mRecipeSkeleton = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .load(R.layout.common_skeleton_fragment_today_diet_rec_recycler_item)
                .count(4)
                .shimmer(false)
                .show();
    }

    /**
     * 分为加餐，早，中，晚
     */
    public static CommonDietRecPageFragment newInstance(int type, int foodType) {
        CommonDietRecPageFragment fragment = new CommonDietRecPageFragment();
        // Values go into the arguments Bundle rather than fields so a re-created fragment still
        // has them; onCreate reads them back.
        Bundle args = new Bundle();
        args.putInt(ARG_TAG_TYPE, type);
        args.putInt(ARG_FOOD_TYPE, foodType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both types stay 0, which matches no case in switchFoodList, so the
        // meal label and time window come out empty.
        if (getArguments() != null) {
            mTagType = getArguments().getInt(ARG_TAG_TYPE);
            mFoodType = getArguments().getInt(ARG_FOOD_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_fragment_high_blood_diet_rec_page, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        requestRecommendFood();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mAdviceView = view.findViewById(R.id.tvAdvice);
        // Horizontal and not reversed, so dishes scroll sideways from the start edge.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new CustomARecyclerViewAdapter<Recipe>(mRecipes) {
            @Override
            public void convert(VH holder, final Recipe recipe, int position) {
                // Only the first image is shown; a recipe needs at least one image or get(0)
                // throws.
                holder.setImgRoundCornerUrl(R.id.iv_food_icon, recipe.getImages().get(0),4);
                holder.setText(R.id.tv_food_name, recipe.getDishName());
                // Calorie and unit are joined with no separator, so for example 120 and kcal give
                // 120kcal.
                holder.setText(R.id.tvUnitValue, recipe.getCalorie() + recipe.getUnit());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // When HomeDataUtils refuses the click, navigation is skipped but the
                        // click is still tracked, so both paths through onClick report to the
                        // analytics helper.
                        if (!HomeDataUtils.Companion.isCanClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Opens the food detail route with the dish name and a flag marking the
                        // visit as coming from this recommendation list.
                        ARouter.getInstance()
                                .build("/fooddetail/FoodDetailActivity")
                                .withString("foodName", recipe.getDishName())
                                .withBoolean("fromRecommend", true)
                                .navigation();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.common_diet_foodrec_high_blood_item;
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Runs after setAdapter so the skeleton wraps an adapter that is already attached.
        showSkeleton();

        // Fires last, once mRecyclerView, mAdviceView and the skeleton all exist; setNutrition and
        // setRecommendFood dereference them, so calling those before this point throws.
        if (mViewCreateListener != null) {
            mViewCreateListener.onViewCreate();
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Stores the data and redraws with tagType 0, so each new Nutrition starts on the today list.
     */
    public void setNutrition(Nutrition nutrition, int nutritionIndex) {
        mNutrition = nutrition;
        mNutritionIndex = nutritionIndex;
        switchFoodList(0);
    }

    public void setRecommendFood(List<Recipe> recipes) {
        com.blankj.utilcode.util.LogUtils.d("setRecommendFood :  " + recipes);
        // hide() brings the real rows back in place of the placeholders; mRecipeSkeleton is set
        // only in onViewCreated, so this must run after it.
        mRecipeSkeleton.hide();
        mRecipes.clear();
        // recipes must not be null, since addAll throws on a null collection; an empty list leaves
        // an empty row.
        mRecipes.addAll(recipes);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public void requestRecommendFood() {
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    RecommendFoodListener mRecommendFoodListener;

    public void setRecommendFoodListener(RecommendFoodListener recommendFoodListener) {
        this.mRecommendFoodListener = recommendFoodListener;
    }

    interface RecommendFoodListener {
        void onRecommendFoodRequestSuccess(int position);
    }

    private ViewCreateListener mViewCreateListener;

    public void setViewCreateListener(ViewCreateListener viewCreateListener) {
        this.mViewCreateListener = viewCreateListener;
    }

    interface ViewCreateListener {
        void onViewCreate();
    }

    @SuppressLint("SetTextI18n")
    public void switchFoodList(int tagType) {
        String advice = "";
        String timeDuration = "";
        // Meal types 1 to 4 choose the label and time window; any other value leaves both as empty
        // strings.
        switch (mFoodType) {
            case 1: // 早餐
                advice = "早餐";
                timeDuration = "07:00~08:30";
                break;
            case 2: // 午餐
                advice = "午餐";
                timeDuration = "12:00~13:30";
                break;
            case 3: // 晚餐
                advice = "晚餐";
                timeDuration = "18:00~20:00";
                break;
            case 4: // 加餐
                advice = "加餐";
                timeDuration = "10:00~18:00";
                break;
        }

        // The meal text is worked out first, but nothing is shown without data, so the
        // placeholders stay up until a Nutrition arrives.
        if (mNutrition == null) {
            return;
        }
        if (tagType == 0) { // 今日推荐
            Recommended recommended = mNutrition.getRecommendeds().get(mNutritionIndex);
            setRecommendFood(recommended.getRecipes());

            // For example, mFoodType 2 with an intake of 500 gives 午餐建议摄入不超过500（12:00~13:30）.
            mAdviceView.setText(advice + "建议摄入不超过" + recommended.getRecommendedIntake() + "（" + timeDuration + "）");
        } else { // 明日计划
            Recommended recommended = mNutrition.getTomorrowRecommendeds().get(mNutritionIndex);
            setRecommendFood(recommended.getRecipes());

            // The tomorrow text drops the meal label and keeps only the time window.
            mAdviceView.setText("每餐建议摄入不超过" + recommended.getRecommendedIntake() + "（" + timeDuration + "）");
        }

    }
}
