/*
 * Supplies one plan card as a section of a vlayout DelegateAdapter, so getItemCount is always 1.
 * When no plan is set, bind hides the card body and shows a placeholder image. Otherwise it fills
 * in the plan's name, progress, image, renew and free labels. Whether the card is collapsed is
 * stored under the "isShouqi" key in the "NewPlanAdapter" preferences. The first bind of each
 * adapter writes true there, and the status-icon click flips the stored value and the in-memory
 * expanded flag together. Clicks on the renew, change-plan and plan-image views go to the host
 * through MyItemClickListener, and each click is also reported to the Sensors Data tracker.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 每日任务描述
 */
public class NewPlanAdapter extends DelegateAdapter.Adapter<NewPlanAdapter.MyViewHolder> {
    /**
     * Mirrors the stored collapse flag. Every bind resets it from preferences and the status-icon
     * click flips it, so the next click always toggles the state that is on screen.
     */
    boolean expanded = true;
    /**
     * Created on demand by the first bind or the first status-icon click, whichever happens first.
     */
    protected SharedPreferencesUtil sharedPrefs;
    private Context context;
    private LayoutHelper layoutHelper;
    private TodayMissionEntity.PlanBean plan;
    public NewPlanAdapter(Context context, LayoutHelper layoutHelper, TodayMissionEntity.PlanBean plan) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.plan = plan;
    }

    /**
     * Only swaps the plan reference; the card shows the new plan once the host rebinds it.
     */
    public void addData(TodayMissionEntity.PlanBean plan){
        this.plan = plan;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // With a single item the position is always 0, so holderView is always shown.
        if (position == 0) {
            holder.holderView.setVisibility(View.VISIBLE);
        } else {
            holder.holderView.setVisibility(View.GONE);
        }

        // With no plan, only the placeholder image is shown and none of the plan fields are
        // touched.
        if (plan == null) {
            holder.bodyLayout.setVisibility(View.GONE);
            holder.gujiatuImage.setVisibility(View.VISIBLE);
        } else {
            holder.bodyLayout.setVisibility(View.VISIBLE);
            holder.gujiatuImage.setVisibility(View.GONE);
            holder.planName.setText(plan.getPlanName());
            // Concatenating with "" turns the ints into text. With currentDay 3 and period 21 the
            // card shows "3" and "21", and the bar is filled 3 out of 21.
            holder.dayFinishText.setText("" + plan.getCurrentDay());
            holder.dayAllText.setText("" + plan.getPeriod());
            holder.progressBar.setMax(plan.getPeriod());
            holder.progressBar.setProgress(plan.getCurrentDay());
            ImageLoader.with(context).url(plan.getImageUrl()).rectRoundCorner(4, -1).placeHolder(R.mipmap.gujiatu_plan_loading).error(R.mipmap.gujiatu_plan_loading).into(holder.planImage);
            if (plan.isBeTrialEnd()) {//试用到期
                holder.renewText.setVisibility(View.VISIBLE);
                holder.renewLayout.setVisibility(View.VISIBLE);
            } else {
                holder.renewText.setVisibility(View.GONE);
                holder.renewLayout.setVisibility(View.GONE);
            }

            // This runs only once per adapter instance, and it writes true first. So every new
            // adapter starts collapsed whatever was stored before, and later binds keep whatever
            // the clicks saved.
            if (sharedPrefs == null) {
                sharedPrefs = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, "NewPlanAdapter");
                sharedPrefs.save("isShouqi", true);
            }
            // The default of false only applies if the key is missing, which cannot happen after
            // the write above.
            boolean shouqiBool = sharedPrefs.read("isShouqi", false);
            // 点击切换状态需与当前收起状态一致
            expanded = !shouqiBool;
            // Collapsed hides the content and button areas and shows ic_zhankai; expanded shows
            // both areas and ic_shouqi.
            if (shouqiBool) {
                holder.contentLayout.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
                holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_zhankai));
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_shouqi));

            }
            // A free plan repeats the plan name in the tv_title label; other plans hide that
            // label.
            if(plan.isBeFree()){
                holder.freeLabel.setText(plan.getPlanName());
                holder.freeLabel.setVisibility(View.VISIBLE);
            }else{
                holder.freeLabel.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_newtodaypage_plan, parent, false));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * When no listener is set, clicks on the renew, change-plan and plan-image views only record
     * the tracking event.
     */
    private MyItemClickListener itemClickListener;
    public interface MyItemClickListener{
       void onChangeStatus();
       void onGoPlan();
       void onGoBuyVIP();
       void onChangePlan();
    }

    /**
     * A non-static inner class, so its click handlers can reach the adapter's context,
     * preferences, expanded flag and listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView planName;
        TextView dayFinishText;
        TextView dayAllText;
        TextView freeLabel;
        ImageView gujiatuImage;
        ImageView planImage;
        ImageView statusIcon;
        ProgressBar progressBar;
        TextView  renewText;
        TextView  changePlanText;
        LinearLayout bodyLayout;
        RelativeLayout buttonLayout;
        RelativeLayout contentLayout;
        LinearLayout renewLayout;
        View holderView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            holderView = itemView.findViewById(R.id.v_holder);
            planName = itemView.findViewById(cn.garrotro.miao.mlib.R.id.tv_plan_name);
            freeLabel = itemView.findViewById(R.id.tv_title);
            dayFinishText = itemView.findViewById(R.id.tv_day_finish);
            dayAllText = itemView.findViewById(R.id.tv_day_all);
            renewText = itemView.findViewById(R.id.tv_xufei_plan);
            changePlanText = itemView.findViewById(R.id.tv_change_plan);
            renewLayout  = itemView.findViewById(R.id.ll_xufei);
            buttonLayout = itemView.findViewById(R.id.rl_button);
            statusIcon = itemView.findViewById(R.id.img_status);
            planImage = itemView.findViewById(R.id.img_plan);
            contentLayout = itemView.findViewById(R.id.rl_content);
            bodyLayout = itemView.findViewById(R.id.ll_body);
            gujiatuImage = itemView.findViewById(R.id.img_gujiatu);
            progressBar = itemView.findViewById(R.id.pb);

            // The number font is applied once per holder, when it is created, not on every bind.
            CommonUtils.settingCommonNumberFonts2(context, dayFinishText);
            CommonUtils.settingCommonNumberFonts2(context, dayAllText);

            renewText.setOnClickListener(new View.OnClickListener(){
                @Override
                @SensorsDataInstrumented
                public void onClick(View v){
                    if(itemClickListener!=null){
                        itemClickListener.onGoBuyVIP();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A click can come before any bind has created the preferences, so they are
                    // created here too, without the initial write of true.
                    if (sharedPrefs == null) {
                        sharedPrefs = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, "NewPlanAdapter");
                    }
                    // Each direction logs its own statistics event, updates the views at once and
                    // saves the new collapse flag, so the next bind shows the same state.
                    if(expanded){
                        StatisticsUtil.statisticsOnEvent(context, "to_plafol_click", "今日-计划图片-点击收起");
                        contentLayout.setVisibility(View.GONE);
                        buttonLayout.setVisibility(View.GONE);
                        statusIcon.setImageDrawable(getOuterAdapter().context.getResources().getDrawable(R.mipmap.ic_zhankai));
                        sharedPrefs.save("isShouqi",true);
                    }else{
                        StatisticsUtil.statisticsOnEvent(context, "to_plaunf_click", "今日-计划图片-点击展开");
                        contentLayout.setVisibility(View.VISIBLE);
                        buttonLayout.setVisibility(View.VISIBLE);
                        statusIcon.setImageDrawable(getOuterAdapter().context.getResources().getDrawable(R.mipmap.ic_shouqi));
                        sharedPrefs.save("isShouqi",false);
                    }
                    // The flag is flipped after the branch, so it matches the state that was just
                    // saved.
                    expanded=!expanded;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            changePlanText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(null!=itemClickListener){
                        itemClickListener.onChangePlan();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            planImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(null!=itemClickListener){
                        itemClickListener.onGoPlan();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Gives the handlers an explicit reference to the enclosing adapter; its context field is
         * the same context the handlers use elsewhere.
         */
        final NewPlanAdapter getOuterAdapter() {
            return NewPlanAdapter.this;
        }
    }
}
