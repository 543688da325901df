/*
 * Lists the preset blood glucose plans and offers a custom-plan route into
 * BloodGlucoseRemindActivity. loadData reads the asset bloodSugarPlan.json on a worker thread,
 * parses it with Gson into plans and reverses the order. It then binds
 * SelectBloodGlucosePlanAdapter on the UI thread. The custom button uses the first plan after that
 * reversal to build a week map of reminder entries, then opens the remind screen with the
 * "customPlan" flag and no plan name.
 */
package cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan;

import android.content.Context;
import android.content.Intent;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelectBloodGlucosePlanActivity extends MiaoActivity {
    protected void updateStatisticsTagOnPause() {
        statistisTag = "选择血糖监测方案";
    }

    protected void updateStatisticsTagOnResume() {
        statistisTag = "选择血糖监测方案";
    }
    private RecyclerView recyclerView;
    /**
     * Written by the loading thread and read on the UI thread; it stays null until loading
     * finishes, so the custom button does nothing before then.
     */
    List<BloodSugarPlanBean> plans;
    @Override
    public int getContentViewName() {
        return cn.garrotro.miao.R.layout.activity_blood_glucose_plan;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(0xffffffff);
        setHeaderTitleName("选择血糖监测方案");
        recyclerView=(RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.tv_custom).setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadData();
    }
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (R.id.tv_custom==v.getId()){
            StatisticsUtil.statisticsOnEvent(SelectBloodGlucosePlanActivity.this, getString(cn.garrotro.miao.R.string.bglu_custom_add), "添加自定义监测方案");
            if (plans!=null&&plans.size()>0){
                BloodSugarPlanBean planBean=plans.get(0);
                HashMap<Integer,ArrayList<BloodSugarPlanBean.PlanBean>>map=new HashMap<>();
                List<BloodSugarPlanBean.PlanBean>bean=planBean.getPlan();
                List<BloodSugarPlanBean.PlanBean> data=new ArrayList<>();
                // The first loop stores single-entry lists, but the second loop replaces keys 1 to
                // 7 with only the entries whose remind is 1, so only keys outside 1 to 7 keep a
                // first-loop value. Example: week 2 entries with remind 1, 0, 1 give map[2] the
                // two remind-1 entries.
                for (BloodSugarPlanBean.PlanBean bean1:bean
                     ) {
                    int week=bean1.getWeek();
                    ArrayList<BloodSugarPlanBean.PlanBean>list1=new ArrayList<>();
                    list1.add(bean1);
                    map.put(week,list1);
                }
                for (int i = 1; i < 8; i++) {
                    ArrayList<BloodSugarPlanBean.PlanBean> arrayList = new ArrayList<>();
                    for (BloodSugarPlanBean.PlanBean planBean1 : bean) {
                        if (i == planBean1.getWeek() && 1 == planBean1.getRemind()) {
                            arrayList.add(planBean1);
                        }
                    }
                    map.put(i, arrayList);
                }

                // No "plan_name" is passed, so the remind screen uses its default name; no
                // "timeMap" either, so its time labels keep their layout text.
                Intent intent = new Intent(context, BloodGlucoseRemindActivity.class);
                intent.putExtra("dataMap", map);
                intent.putExtra("customPlan", true);
                context.startActivity(intent);

            }
        }
    }
    private void loadData() {
        showProgressBarDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String jsonStr=readAssetText(context,"bloodSugarPlan.json");
                Type listType = new TypeToken<List<BloodSugarPlanBean>>(){}.getType();
                plans=new Gson().fromJson(jsonStr,listType);
                 // Reversed so the last plan in the file is listed first and becomes plans.get(0)
                 // for the custom route.
                 Collections.reverse(plans);
                // The adapter is created and attached on the UI thread, where views may be
                // touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                        final SelectBloodGlucosePlanAdapter adapter=new SelectBloodGlucosePlanAdapter(context,plans);
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        }).start();

    }
    /**
     * Joins the asset's lines with no separator, which drops the line breaks; on an error it
     * returns whatever text was read before the failure.
     */
    private  String readAssetText(Context context, String filename) {
        String result = "";
        try (InputStream is = context.getResources().getAssets().open(filename);
             InputStreamReader in = new InputStreamReader(is);
             BufferedReader bufferedReader = new BufferedReader(in)) {
            String line;
            while ((line = bufferedReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }
    @Override
    protected void onPause() {
        updateStatisticsTagOnPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        updateStatisticsTagOnResume();
        super.onResume();
    }
}
