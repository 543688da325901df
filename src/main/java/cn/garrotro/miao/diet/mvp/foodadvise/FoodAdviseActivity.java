/*
 * Acts only as a container for the recommendation screen. initData places a new
 * DietRecFragmentDetail in fl_food_recom, and initView styles the title bar and links the edit
 * text to the evaluation screen. The DietViewModel it gets is the activity-scoped instance that
 * the hosted fragment also reads.
 */
package cn.garrotro.miao.diet.mvp.foodadvise;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.diet.mvp.evaluation.EvaluationActivity;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;

/**
 * 智能膳食系统---推荐
 * （此处仅作为一个容器使用）
 */
public class FoodAdviseActivity extends MiaoActivity {


    @BindView(R.id.tv_edit)
    TextView tvEdit;
    private DietViewModel viewModel;

    @Override
    public void initData() {
        //展示推荐页
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        DietRecFragmentDetail fragment = new DietRecFragmentDetail();
        // replace() leaves a single recommendation fragment in the container; commit() runs later,
        // so the fragment's views are created after initData returns.
        transaction.replace(R.id.fl_food_recom, fragment);
        transaction.commit();

        viewModel = ViewModelProviders.of(this).get(DietViewModel.class);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void initView() {

        ButterKnife.bind(this);
        statusBarTheme = 1;

        // Background resource 0 removes the title bar's background, and the divider and title text
        // are emptied as well.
        titleBarView.setBackgroundResource(0);
        titleBarView.setDividerHeight(0);
        titleBarView.setTitleText("");

        tvEdit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        // Only tv_edit is handled here; clicks on other ids get only the super call.
        if(id==R.id.tv_edit){
            Intent intent = new Intent(context, EvaluationActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_food_advise;
    }

}
