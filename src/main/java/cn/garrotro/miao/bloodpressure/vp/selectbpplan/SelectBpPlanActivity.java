/*
 * Shows the blood pressure monitoring plans read from a bundled JSON asset and lets the user start
 * a custom plan from the first one. initData calls loadData, which reads and parses the asset on a
 * worker thread into planList. It then hides the progress dialog on the UI thread and binds a
 * SelectBpPlanAdapter whose scroll callback scrolls the list to a newly expanded card. The add
 * button reads planList, builds a weekday map from the first plan and opens BpMyPlanActivity with
 * it.
 */
package cn.garrotro.miao.bloodpressure.vp.selectbpplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BloodSugarPlanBean;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectBpPlanActivity extends MiaoActivity {
    private RecyclerView recyclerView;


    @Override
    public int getContentViewName() {
        return cn.garrotro.miao.R.layout.activity_blood_pressure_plan;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("选择血压监测方案");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.tv_add).setOnClickListener(this);

    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Written by the loader thread and read on the UI thread by the adapter setup and the add
     * button. It is null until parsing finishes, and it stays null if the asset text is empty,
     * since Gson returns null for empty input.
     */
    List<BloodSugarPlanBean> planList;

    private void loadData() {
        showProgressBarDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String bsPlan = readAssetFile(context, "bloodPressurePlan.json");
                Type planType = new TypeToken<List<BloodSugarPlanBean>>() {
                }.getType();
                planList = new Gson().fromJson(bsPlan, planType);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                        SelectBpPlanAdapter adapter = new SelectBpPlanAdapter(context, planList);
                        adapter.setOnScrolListener(new SelectBpPlanAdapter.OnScrolListener() {
                            @Override
                            public void scroll(int position) {
                                recyclerView.smoothScrollToPosition(position);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (R.id.tv_add == v.getId()) {
            StatisticsUtil.statisticsOnEvent(SelectBpPlanActivity.this, getString(cn.garrotro.miao.R.string.bp_custom_add), "选择血压监测方案--添加自定义监测方案");
            // Ignores the click when it comes before loading finishes or when the asset held no
            // plans.
            if (planList == null || planList.size() <= 0) {
                return;
            }
            BloodSugarPlanBean bean = planList.get(0);
            HashMap<Integer, List<BloodSugarPlanBean.PlanBean>> dataMap = new HashMap<>();
            List<BloodSugarPlanBean.PlanBean> planBeans = bean.getPlan();
            List<BloodSugarPlanBean.PlanBean> planWeekBeans = new ArrayList<>();
            // Groups entries by week with one entry per key, so a later entry with the same week
            // replaces the earlier list.
            for (BloodSugarPlanBean.PlanBean planBean : planBeans) {
                int k = planBean.getWeek();
                List<BloodSugarPlanBean.PlanBean> list = new ArrayList<>();

                list.add(planBean);

                dataMap.put(k, list);
            }

            // Rebuilds keys 1 to 7, so each of those days holds every entry whose remind is 1,
            // e.g. two reminding entries with week 3 give a two-item list, and a day with none
            // gets an empty list. Keys outside 1 to 7 keep the single entry from the loop above.
            for (int i = 1; i < 8; i++) {
                List<BloodSugarPlanBean.PlanBean> list = new ArrayList<>();
                for (BloodSugarPlanBean.PlanBean pb : planBeans) {
                    if (i == pb.getWeek()) {
                        if (1 == pb.getRemind()) {
                            list.add(pb);
                        }
                    }
                }
                dataMap.put(i, list);
            }

            Intent intent = new Intent(context, BpMyPlanActivity.class);
            // The map goes as a serializable extra under dataMap, with a fixed plan name
            // alongside.
            intent.putExtra("dataMap", dataMap);
            intent.putExtra("plan_name", "血压监测");
            context.startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "选择血压监测方案";
        super.onResume();
    }

    /**
     * 读取asset下的文本文件
     */
    private String readAssetFile(Context context, String fileName) {
        // Lines are joined without separators, so the result is one string of JSON text. If
        // opening or reading throws, the exception is printed and whatever was read so far is
        // returned, which is an empty string when the file could not be opened.
        String body = "";
        try (InputStreamReader isr = new InputStreamReader(context.getResources().getAssets()
                    .open(fileName));
             BufferedReader bufferedReader = new BufferedReader(isr)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                body += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body;
    }
}
