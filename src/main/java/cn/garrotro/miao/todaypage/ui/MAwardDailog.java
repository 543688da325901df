/*
 * Shows a centered popup with the user's total M value and a list of reward boxes. Tapping a box
 * in status 1 asks AppNetModel.getBoxAward to open it. On a success status, that row is marked 2
 * and redrawn in place. The shard button navigates to a route only once currentValue reaches 100,
 * and shows a message otherwise. All data arrives through the constructor, and views are looked up
 * in onCreate.
 */
package cn.garrotro.miao.todaypage.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.newtodaypage.GetAwardResult;
import cn.garrotro.data.entity.newtodaypage.MLeiJiAwardEntity;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.todaypage.adapter.MBoxAwardInfoAdapter;
import cn.garrotro.miao.utils.CommonUtils;

import com.lxj.xpopup.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MAwardDailog extends CenterPopupView {
    RecyclerView recyclerView;
    TextView tvTotalM;
    TextView tvMValue;
    /**
     * -1 stands for "not yet known". At a shard tap it yields the wait message rather than the
     * threshold message.
     */
    int currentValue = -1;
    int totalValue = -1;
    /**
     * Sent as text through "" + historyId, so a null id goes out as "null".
     */
    private Long historyId;
    private Context context;
    private List<MLeiJiAwardEntity.BoxListBean> boxList;
    private TextView tvGetShards;

    public MAwardDailog(@NonNull Context context, int currentValue, List<MLeiJiAwardEntity.BoxListBean> boxList, Long historyId, int totalValue) {
        super(context);
        this.context = context;
        this.currentValue = currentValue;
        this.boxList = boxList;
        this.historyId = historyId;
        this.totalValue = totalValue;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_m_total_award;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView imgClose = findViewById(R.id.img_close);

        // This id comes from a separate R class. If it is not found, the list and its click
        // handling are skipped, while the total, the close button and the shard button are still
        // set up.
        recyclerView = findViewById(cn.garrotro.miao.mlib.R.id.rv);
        tvTotalM = findViewById(R.id.tv_total_m);
        tvMValue = findViewById(R.id.tv_MValue);
        tvGetShards = findViewById(R.id.tv_get_suipian);

        CommonUtils.settingCommonNumberFonts2(context, tvTotalM);
        CommonUtils.settingCommonNumberFonts2(context, tvMValue);

        // A totalValue of 250 shows as "250M".
        tvTotalM.setText(totalValue + "M");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            MBoxAwardInfoAdapter adapter = new MBoxAwardInfoAdapter(boxList);
            recyclerView.setAdapter(adapter);

            // Box status drives the tap: 1 starts a claim request, 2 and 3 show toasts, and any
            // other value does nothing.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                StatisticsUtil.statisticsOnEvent(context, "to_pop_rew_click2", "今日-奖励弹窗-点击领取奖励");
                MLeiJiAwardEntity.BoxListBean boxListBean = adapter.getData().get(position);
                int status = boxListBean.getBox_status();
                if (status == 1) {
                    Map<String, String> params = new HashMap<>();
                    params.put("history_id", "" + historyId);
                    ///通过id来领取开宝箱
                    params.put("userBoxId", "" + boxListBean.getUser_box_id());

                    AppNetModel.getInstance().getBoxAward(params, new ProgressSuscriber<GetAwardResult>() {
                        @Override
                        protected void onErro(int erroCode, String msg) {
                            super.onErro(erroCode, msg);
                            MToast.showToast(msg);
                        }

                        @Override
                        public void onNext(GetAwardResult awardResult) {
                            super.onNext(awardResult);

                            // The item is looked up again by position when the response arrives,
                            // and only that row is redrawn. No new list is fetched.
                            if (awardResult.getStatus() == 1) {
                                //领取成功，状态改为已领取
                                MLeiJiAwardEntity.BoxListBean boxListBean1 = adapter.getData().get(position);
                                boxListBean1.setBox_status(2);
                                adapter.notifyItemChanged(position);
                            }
                            else {
                                MToast.showToast("领取失败");
                            }

                        }
                    });

                } else if (status == 2) {
                    MToast.showToast("已领取");
                } else if (status == 3) {
                    MToast.showToast("不可领取");
                }

            });
        }

        imgClose.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        /**
         * 点击领取碎片
         */
        tvGetShards.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(context, "to_pop_rew_click1", "今日-奖励弹窗-点击领取碎片");
                // The checks run in order. For example, 120 navigates, -1 shows the wait message,
                // and 99, or any other negative value, shows the 100M requirement.
                if (currentValue >= 100){
                    ModuleJumpUtil_New.toJump(context, "mjk://new_seven_star");
                }
                else if (currentValue == -1){
                    MToast.showToast("网络慢，请稍等");
                }
                else {
                    MToast.showToast("完成100M值才可以领取碎片呦~");
                }


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }
}
