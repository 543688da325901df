/*
 * Shows a horizontal list of recommended foods for the tag type and food type passed to
 * newInstance. onViewCreated binds the RecyclerView and builds an adapter over the shared
 * foodList. It also subscribes to the meal-refresh bus event and shows a skeleton placeholder.
 * Both onResume and that event call requestRecommendFood, which reads the current profile id and
 * fetches the list. On success it reports the response status to the optional listener and
 * replaces foodList's contents. Tapping a food posts false on the health-data bus event and opens
 * FoodDetailActivity with the food's name.
 */
package cn.garrotro.miao.main.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.diet.FoodEntity;
import cn.garrotro.domain.model.diet.MealRecVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.main.health.fragment.module.DietContent;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.StringUtil;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HighBloodDietRecPageFragment extends Fragment {

    @BindView(R.id.rec)
    RecyclerView rec;
    /**
     * Built in onViewCreated, so requestRecommendFood's success path relies on the view having
     * been created first.
     */
    private CustomARecyclerViewAdapter<MealRecVO.FoodListBean> adapter;

    private ViewSkeletonScreen viewSkeletonScreen;

    /**
     * Set by showSkeleton in onViewCreated; onNext calls hide or show on it, so it must exist
     * before any response arrives.
     */
    private RecyclerViewSkeletonScreen recyclerSkeletonScreen;

    public static String EVENT_DIET_STATE =  StringUtil.getEventKey();
    private static final String TAG_TYPE_KEY = "tagType";
    private static final String FOOD_TYPE_KEY = "foodType";
    /**
     * tagType and foodType come from the arguments bundle and stay 0 if no arguments were set.
     */
    private int tagType;
    private int foodType;
    /**
     * The same list object is handed to the adapter; onNext clears and refills it in place and
     * then calls notifyDataSetChanged.
     */
    private List<MealRecVO.FoodListBean> foodList = new ArrayList<>();
    /**
     * Read again from the user manager at the start of each request.
     */
    private Long profileId;

    /**
     * Optional; may stay null, and onNext checks it before each call.
     */
    RecommendFoodListener recommendFoodListener;

    public HighBloodDietRecPageFragment() {
    }

    /**
     * Values go into the arguments bundle rather than fields, so the framework restores them when
     * the fragment is re-created.
     */
    public static HighBloodDietRecPageFragment newInstance(int tagType, int foodType) {
        HighBloodDietRecPageFragment f = new HighBloodDietRecPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_TYPE_KEY,tagType);
        bundle.putInt(FOOD_TYPE_KEY,foodType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagType = getArguments().getInt(TAG_TYPE_KEY);
            foodType = getArguments().getInt(FOOD_TYPE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_high_blood_diet_rec_page, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back to the screen reloads the recommendations.
        requestRecommendFood();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ButterKnife.bind(this, rootView);
        rec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        // Each row shows the food image with rounded corners and the food name, using the
        // diet_foodrec_high_blood_item layout.
        adapter = new CustomARecyclerViewAdapter<MealRecVO.FoodListBean>(foodList) {
            @Override
            public void convert(VH holder, MealRecVO.FoodListBean data, final int position) {
                CommonLog.d("FoodListBean data.imgUrl : " + data.imgUrl);
                holder.setImgRoundCornerUrl(R.id.iv_food_icon, data.imgUrl, 4);
                holder.setText(R.id.tv_food_name, data.foodName);

                // The click listener is set again on every bind, so it always captures the food
                // shown in that row at that moment.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The false flag is posted before the detail screen starts, so observers
                        // of FROM_HEALTH_DATA get it ahead of the new activity.
                        LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA,Boolean.class).post(false);
                        Intent intent = new Intent(rootView.getContext(), FoodDetailActivity.class);
                        intent.putExtra("foodName", data.foodName);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.diet_foodrec_high_blood_item;
            }
        };
        rec.setAdapter(adapter);

        // Bound to the view's lifecycle owner, so the observer is removed with the view and not
        // stacked up when the view is re-created.
        LiveEventBus.
                get().
                with(DietViewModel.EVENT_REFRESH_MEALS_REC, SimpleEvent.class).
                observe(getViewLifecycleOwner(), new Observer<SimpleEvent>() {
            @Override
            public void onChanged(SimpleEvent event) {
                requestRecommendFood();
            }
        });

        // Runs after setAdapter so the skeleton receives the real adapter and can put it back when
        // hidden.
        showSkeleton();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, rootView, savedInstanceState);
    }

    public void requestRecommendFood() {
        // Passes the profile id together with tagType and foodType; the callbacks below run when
        // the request finishes.
        profileId = UserManager.getInstance(getContext()).getProfile_id();
        AppNetModel.getInstance().getRecommendDietList(tagType,foodType,profileId, new ProgressSuscriber<FoodEntity>(
        ) {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                CommonLog.d("foodEntity onErro : "+message);
                // A toast is shown only when the server message is non-empty; the error is logged
                // either way.
                if (!TextUtils.isEmpty(message))
                    MToast.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonLog.d("foodEntity onError : "+e.getMessage());
            }

            @Override
            public void onNext(@NotNull FoodEntity foodEntity) {
                super.onNext(foodEntity);
                CommonLog.d("foodEntity onNext : "+foodEntity);
                // Status is reported before the list is checked, so the listener hears about every
                // successful response, even one with no foods.
                if (recommendFoodListener != null) {
                    recommendFoodListener.onRecommendFoodRequestSuccess(foodEntity.getStatus());
                }

                // A non-empty list hides the skeleton and replaces the contents. A null or empty
                // list brings the skeleton back only if nothing is shown yet, so three foods from
                // an earlier load stay visible after a later empty reply.
                if (foodEntity.getDietList() != null && foodEntity.getDietList().size() > 0) {
                    recyclerSkeletonScreen.hide();
                    foodList.clear();
                    foodList.addAll(foodEntity.getDietList());
                    adapter.notifyDataSetChanged();
                } else if (adapter.getList() != null && adapter.getList().size() == 0) {
                    recyclerSkeletonScreen.show();
                }
            }
        });
    }

    public void setRecommendFoodListener(RecommendFoodListener recommendFoodListener) {
        this.recommendFoodListener = recommendFoodListener;
    }

    /**
     * Receives the status value from a successful FoodEntity response.
     */
    interface RecommendFoodListener {
        void onRecommendFoodRequestSuccess(int status);
    }

    /**
     * 加载骨架屏
     */
    private void showSkeleton() {
        // Shows four placeholder rows without shimmer in place of the real adapter until hide is
        // called.
        recyclerSkeletonScreen = Skeleton.bind(rec)
                .adapter(adapter)
                .load(R.layout.skeleton_fragment_today_diet_rec_recycler_item)
                .count(4)
                .shimmer(false)
                .show();
    }

    /**
     * Forwards visibility changes to the analytics helper after the normal handling.
     */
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
