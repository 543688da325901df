/*
 * Shows one day's food intake: a day total and a suggested maximum at the top, and four meal tabs,
 * each an IntakeFragment, in a ViewPager. The date starts as today and changes through a calendar
 * dialog. Each date change and every onResume asks FoodIntakePresent for that date's records
 * across all four meal types. The presenter calls back onUserRecordDataBack, which fills the
 * header from the first record and routes each record to the fragment whose index is its diet type
 * minus one.
 */
package cn.garrotro.miao.diet.mvp.foodintake;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.data.entity.diet.FoodIntakeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.diet.mvp.foodintake.adapter.IntakeVPAdapter;
import cn.garrotro.miao.diet.mvp.foodrecognition.OsUrlBean;
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity;
import cn.garrotro.miao.diet.widget.CalendarDialog;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FoodIntakeActivity extends MiaoActivity implements IFoodIntakeContract.IFoodIntakeView {
    /**
     * 日历按钮
     */
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    /**
     * 返回按钮
     **/
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_intake)
    TextView mIntake;
    @BindView(R.id.tv_max_intake)
    TextView mMaxIntake;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    ViewPager mViewPage;
    @BindView(R.id.btn_record)
    Button mBtnRecord;

    /**
     * Fragments in tab order, indices 0 to 3 for breakfast, lunch, dinner and snack; the pager
     * adapter gets a copy of this list, but the same fragment instances also receive the records
     * here.
     */
    List<IntakeFragment> fragments=new ArrayList<>();
    List<String> tabTitles=new ArrayList<>();

    private String currentDate = CommonTimeUtil.getTodayDate();//当前日期
    /**
     * Comma-separated diet types sent with every query, so one request returns all four meals.
     */
    private String dietTypes = "1,2,3,4";
    private FoodIntakePresent presenter;

    private void showCalendarDialog() {
        // Without a network the dialog is not opened and only a network toast is shown.
        if (CommonNetUtil.chackNetStatus(context)) {
            StatisticsUtil.statisticsOnEvent(context, getString(R.string.open_calender), "点击首页打开日历选择器");
            CalendarDialog.Builder builder = new CalendarDialog.Builder(context);
            builder.setmCurrentDay(currentDate);
            builder.create().show();
            // Picking a date replaces currentDate, updates the title and re-queries for the new
            // date with all meal types.
            builder.setOnItemClickListener(date -> {
                FoodIntakeActivity.this.currentDate = date;
                mTitle.setText(FoodIntakeActivity.this.currentDate);
                presenter.getUserRecordData(FoodIntakeActivity.this.currentDate,dietTypes);//执行查询
                StatisticsUtil.statisticsOnEvent(context, "72-02-01", "日期切换");
            });
        } else {
            MToast.showNetToast();
        }
    }

    @Override
    public void initData() {
        mTitle.setText(currentDate);

        tabTitles.add("早餐");
        tabTitles.add("午餐");
        tabTitles.add("晚餐");
        tabTitles.add("加餐");

        for (int i=0 ; i<tabTitles.size() ;i++){
            fragments.add(IntakeFragment.newInstance(i));
        }
        // A limit of 4 with four pages keeps every fragment alive once created, so records routed
        // to a tab that is not on screen can still reach its views.
        mViewPage.setOffscreenPageLimit(4);
        mViewPage.setAdapter(new IntakeVPAdapter(getSupportFragmentManager(),new ArrayList<androidx.fragment.app.Fragment>(fragments),tabTitles));

        tlTabs.setupWithViewPager(mViewPage);

        // onResume and the calendar listener both dereference presenter, so they need initData to
        // have run first.
        presenter = new FoodIntakePresent(this);
    }

    @Override
    public void initView() {
        // Binding comes first because the listeners below and initData use these fields.
        ButterKnife.bind(this);
        titleBarView.setVisibility(View.GONE);
        llDate.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        mBtnRecord.setOnClickListener(this);


        CommonUtils.settingCommonNumberFonts(context,mIntake);
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_food_intake;
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.ll_date) {
            showCalendarDialog();
        } else if (id == R.id.btn_record) {
            StatisticsUtil.statisticsOnEvent(context, "72-02-03", "记录饮食");
            startActivity(new Intent(context, DietFoodSearchActivity.class));
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-querying on every resume refreshes the totals after returning from the food search
        // screen that the record button opens.
        presenter.getUserRecordData(this.currentDate,dietTypes);//执行查询
    }

    @Override
    public void setPresenter(IFoodIntakeContract.IFoodIntakePresenter presenter) {

    }

    @Override
    public void onUserRecordDataBack(List<FoodIntakeBean> list) {
        // The header uses only the first record's intake and high values; the other records only
        // feed the meal tabs.
        if (list!=null && list.size()>0){
            FoodIntakeBean bean1 = list.get(0);
            String intake = bean1.getIntake();

            if (TextUtils.isEmpty(intake)){
                mIntake.setText("0");
            }else{
                String s = "" + intake;
                mIntake.setText(CommonUtils.trimZero(s));
            }

            String high = bean1.getHigh();
            if (TextUtils.isEmpty(high)){
                // An empty high hides the line and leaves its old text; "0" hides it too but still
                // writes the text. For example, high "1800" shows "建议最大摄入量 1800千卡".
                mMaxIntake.setVisibility(View.INVISIBLE);
            }else{
                if ("0".equals(high)){
                    mMaxIntake.setVisibility(View.INVISIBLE);
                }else{
                    mMaxIntake.setVisibility(View.VISIBLE);
                }
                mMaxIntake.setText("建议最大摄入量 "+high+"千卡");
            }

            for (int i=0;i<list.size();i++){
                FoodIntakeBean bean = list.get(i);
                // Diet types 1 to 4 map to tab indices 0 to 3, so type 3 goes to the dinner tab at
                // index 2; a type of 0 or less is sent to the first tab.
                int pos = bean.getDietType()-1;
                if (pos < 0){
                    pos = 0;
                }
                fragments.get(pos).onUserRecordDataBack(bean);
            }
        }else{
            // With no records the intake is blanked and every fragment is passed null, so each one
            // clears its own card.
            mIntake.setText("");
            mMaxIntake.setText("建议最大摄入量 千卡");
            for (int i=0;i<fragments.size();i++){
                fragments.get(i).onUserRecordDataBack(null);
            }
        }
    }

    @Override
    public void onError(int type, String msg, OsUrlBean osUrlBean) {

    }
}
