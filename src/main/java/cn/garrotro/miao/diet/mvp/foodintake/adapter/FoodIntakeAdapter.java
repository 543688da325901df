/*
 * Fills each row of a food intake list with one entry: a photo marker, the amount with its unit,
 * the food name and the calories. Tapping a row logs an analytics event and opens
 * EntryDetailActivity for that entry's record id, using the activity passed to the constructor.
 * Every value and listener is set again on each bind, so a reused row never keeps data from an
 * earlier entry.
 */
package cn.garrotro.miao.diet.mvp.foodintake.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.diet.FoodIntakeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.diet.mvp.entrydetails.EntryDetailActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FoodIntakeAdapter extends CustomARecyclerViewAdapter<FoodIntakeBean.ListBean> {

    /**
     * Used both as the Intent context and to start the detail screen, and held for as long as the
     * adapter lives.
     */
    private Activity activity;

    public FoodIntakeAdapter(Activity activity, List<FoodIntakeBean.ListBean> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public void convert(VH holder, final FoodIntakeBean.ListBean bean, int position) {
        // Each view is set in both branches of every condition below, so a recycled row cannot
        // keep an earlier entry's visibility or text.
        ImageView ivInputTakePhoto = (ImageView) holder.getView(R.id.iv_input_take_photo);
        TextView tv_food_weight = (TextView) holder.getView(R.id.tv_food_weight);
        TextView tv_food_name = (TextView) holder.getView(R.id.tv_food_name);
        TextView tv_food_kcal = (TextView) holder.getView(R.id.tv_food_kcal);

        // Only selectType 2 shows the photo marker and any other value hides it. For the amount,
        // the number is made text and passed through CommonUtils.trimZero, then an empty unit name
        // falls back to "g", otherwise the entry's own unit is appended.
        if(bean.getSelectType()==2)
            ivInputTakePhoto.setVisibility(View.VISIBLE);
        else
            ivInputTakePhoto.setVisibility(View.GONE);

        // 份量
        if(TextUtils.isEmpty(bean.getUnitName()))
            tv_food_weight.setText(CommonUtils.trimZero(bean.getAmount()+"")+"g");
        else
            tv_food_weight.setText(CommonUtils.trimZero(bean.getAmount()+"")+bean.getUnitName() );

        // name
        tv_food_name.setText(bean.getFoodName());

        // kcal
        tv_food_kcal.setText(CommonUtils.trimZero(bean.getCalory()+"")+"千卡");

        // The listener captures this bind's bean, which is why the parameter is final, and each
        // bind replaces the listener left by the row's previous entry.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(v.getContext(),"72-02-02","餐食列表-总点击量");
                Intent intent = new Intent(activity, EntryDetailActivity.class);
                // The detail screen is given only the record id under the "recordId" key.
                intent.putExtra("recordId",bean.getRecordId());
                activity.startActivity(intent);
                // The click is reported to Sensors Data tracking after the detail screen has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getLayoutId(int position) {
        // Every position uses the same row layout.
        return R.layout.diet_food_intake_item;
    }

}
