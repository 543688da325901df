/*
 * Shows a scrolling list of the nutrient beans handed over in the launching intent. initView finds
 * the views and attaches an adapter over an empty list, then initData copies the passed beans into
 * that same list and refreshes the adapter. initData therefore depends on initView having run
 * first, because it uses the list and adapter created there.
 */
package cn.garrotro.miao.diet.mvp.fooddetail;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.diet.DietResourceIds;
import cn.garrotro.data.entity.fooddetail.AllNutrimentBean;

import java.util.ArrayList;
import java.util.List;

public class NutriListActivity extends MiaoActivity {

    private RecyclerView nutriRecyclerView;
    private List<AllNutrimentBean> nutriments; //rv的数据源
    private NutriListAdapter nutriAdapter;
    private ArrayList<AllNutrimentBean> passedNutriments; //传过来的参数
    private LinearLayout contentLayout;

    @Override
    public int getContentViewName() {
        return DietResourceIds.LayoutIds.diet_activity_nutri_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets a design size of 750 by 1334 before the base onCreate runs.
        ScreenAdapter.adapt(this,false,750,1334);
        super.onCreate(savedInstanceState);
        // contentLayout is assigned only in initView, so this call reaches a layout only if the
        // base onCreate has already run initView.
        ScreenAdapter.adapt(contentLayout);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(0xFFFFFFFF);
        setHeaderTitleName("营养元素");
        contentLayout = (LinearLayout) findViewById(DietResourceIds.ViewIds.contentview);
        nutriRecyclerView = (RecyclerView) findViewById(DietResourceIds.ViewIds.rc_nutriment);
        nutriRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        nutriments = new ArrayList<>();
        nutriAdapter = new NutriListAdapter(nutriments);
        nutriRecyclerView.setAdapter(nutriAdapter);

    }

    @Override
    public void initData() {
        // Launchers must put the list under the key "data". Without it the extra is null, and the
        // addAll below throws.
        passedNutriments = getIntent().getParcelableArrayListExtra("data");
        nutriments.addAll(passedNutriments);
        // The adapter was created over the list while it was still empty, so it is told to redraw
        // once the rows have been added.
        nutriAdapter.notifyDataSetChanged();
    }
}
