/*
 * Shows a food's nutrients in four lists (basic, vitamin, mineral and amino), each read from the
 * NutritionListBean that FoodDetailActivity passes under the FoodNutrition extra. initView binds
 * the views and sets the title; initData pairs each nutrient list with its RecyclerView by index
 * and attaches a FoodNutrientAdapter.
 */
package cn.garrotro.miao.diet.mvp.fooddetail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.data.entity.diet.FoodMsgBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.diet.mvp.fooddetail.adapter.FoodNutrientAdapter;

import java.util.List;

public class FoodNutrientActivity extends MiaoActivity {

    @BindView(R.id.rv_base)
    RecyclerView mRvBase;
    @BindView(R.id.rv_vitamin)
    RecyclerView mRvVitamin;
    @BindView(R.id.rv_mineral)
    RecyclerView mRvMineral;
    @BindView(R.id.rv_amino)
    RecyclerView mRvAmino;
    FoodMsgBean.NutritionListBean nutrition;
    /**
     * The index order must match the lists array below: 0 basic, 1 vitamin, 2 mineral, 3 amino.
     */
    private RecyclerView[] recyclerViews = new RecyclerView[4];

    @Override
    public void initData() {
        // Requires the FoodNutrition extra, since nutrition is dereferenced right below.
        nutrition = (FoodMsgBean.NutritionListBean) getIntent().getSerializableExtra("FoodNutrition");
        recyclerViews[0] = mRvBase;
        recyclerViews[1] = mRvVitamin;
        recyclerViews[2] = mRvMineral;
        recyclerViews[3] = mRvAmino;
        List[] lists = new List[]{
                nutrition.getBasicNutrientProperties(),
                nutrition.getVitaminNutrientProperties(),
                nutrition.getMineralNutrientProperties(),
                nutrition.getAminoNutrientProperties()
        };
        for (int i = 0; i < lists.length; i++) {
            // Each list gets a layout manager that refuses vertical scrolling, so it does not
            // scroll by itself.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            FoodNutrientAdapter adapter = new FoodNutrientAdapter(lists[i]);
            recyclerViews[i].setLayoutManager(linearLayoutManager);
            recyclerViews[i].setAdapter(adapter);
        }

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        titleBarView.setTitleText("营养元素");

    }

    @Override
    public int getContentViewName() {

        return R.layout.diet_food_nutrient;
    }
}
