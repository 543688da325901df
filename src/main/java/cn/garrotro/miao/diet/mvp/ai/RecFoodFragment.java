/*
 * Shows one of two food lists from a DietViewModel shared across the activity. newInstance stores
 * a flag in the arguments, onCreate reads it back, and onViewCreated builds an adapter over the
 * foods list and observes the view model's MiaoKnowYouVO. Each emission replaces the list with
 * recList or unRecList depending on the flag, so two instances, one created with true and one with
 * false, can show both halves of the same result. Tapping a row opens FoodDetailActivity for that
 * food.
 */
package cn.garrotro.miao.diet.mvp.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.domain.model.diet.FoodVO;
import cn.garrotro.domain.model.diet.MiaoKnowYouVO;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;

import java.util.ArrayList;
import java.util.List;

public class RecFoodFragment extends Fragment {
    private static final String ARG_PARAM = "param1";

    private RecyclerView recyclerView;

    /**
     * Read once in onCreate; it stays false when no arguments were set, which selects unRecList.
     */
    private boolean recommended;

    private DietViewModel dietViewModel;

    /**
     * Handed to the adapter at construction and later cleared and refilled in place by the
     * observer rather than replaced.
     */
    private List<FoodVO> foods=new ArrayList<>();

    private CustomARecyclerViewAdapter<FoodVO> foodAdapter;

    public static RecFoodFragment newInstance(boolean recommended) {
        RecFoodFragment fragment = new RecFoodFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM, recommended);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recommended = getArguments().getBoolean(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to the activity, so every fragment in the same activity observes one view model
        // instance and its data.
        dietViewModel= ViewModelProviders.of(getActivity()).get(DietViewModel.class);

        return inflater.inflate(R.layout.fragment_rec_food, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        foodAdapter = new CustomARecyclerViewAdapter<FoodVO>(foods) {
            @Override
            public void convert(VH holder, final FoodVO data, int position) {
                holder.setText(R.id.tv_food_name,data.name);

                holder.setText(R.id.tv_calorie,data.carbohydrate+"千卡/100克");
                holder.setImgRoundCornerUrl(R.id.img,data.thumb_image_url,4);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(view.getContext(), FoodDetailActivity.class);
                        // The detail screen receives only the food's name, under the key foodName,
                        // not the whole FoodVO.
                        intent.putExtra("foodName",data.name);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.item_rec_food;
            }


        };


        recyclerView.setAdapter(foodAdapter);


        // Bound to the view lifecycle, so the observer is removed when the view is destroyed;
        // LiveData replays its latest value to a new observer, so a recreated view is filled right
        // away.
        dietViewModel.miaoKnowYouVOMutableLiveData.observe(getViewLifecycleOwner(), new Observer<MiaoKnowYouVO>() {
            @Override
            public void onChanged(MiaoKnowYouVO miaoKnowYouVO) {
                // Both branches clear first, so a null sublist leaves an empty list rather than
                // items from the previous emission.
                if (recommended) {
                    foods.clear();
                    if (miaoKnowYouVO.recList != null) {
                        foods.addAll(miaoKnowYouVO.recList);
                    }
                    foodAdapter.notifyDataSetChanged();
                } else {
                    foods.clear();
                    if (miaoKnowYouVO.unRecList != null) {
                        foods.addAll(miaoKnowYouVO.unRecList);
                    }
                    foodAdapter.notifyDataSetChanged();
                }

            }
        });

    }
}
