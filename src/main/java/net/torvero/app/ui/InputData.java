/*
 * Builds an entry form for one kind of record, chosen by the integer "type" extra. It also seeds
 * the shared TaskBeanData store with a default value and range rules for each field. init reads
 * the extras and resolves the date and the isToday flag. buildItems then produces one map per row
 * for InputDataAdapter, using "type", "text", "value", "hint" and "unit" keys. The store is
 * addressed by form type plus a field index that each case assigns. Type 9 reads existing values
 * back instead of writing defaults.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velsaro.app.adapter.InputDataAdapter;
import net.velsaro.app.bean.TaskBeanData;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

public class InputData extends BaseActivity implements HeaderView.OnHeaderViewListener {

    @SuppressWarnings("unused")
    private static final String TAG = "InputData";
    private HeaderView headerView;
    private ListView listView;
    private LoadingDialog widget;

    /**
     * Form kind from the "type" extra; buildItems handles 0, 1, 2, 3, 4 and 9 and returns an empty
     * list for any other value.
     */
    private int type = 0;
    private InputDataAdapter adapter;
    private UserInfoBean dateHelper;
    @SuppressWarnings("unused")
    private boolean active = true;
    /**
     * True only when a non-empty date extra equals dateHelper.getDate(1); in cases 0 and 2 it
     * decides whether the time-of-day row is added.
     */
    boolean isToday;
    String date;
    private TaskBeanData dataStore;
    private AppContext appContext;
    /**
     * Only back is consumed; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.input_data);
        init();
    }

    public void init() {
        appContext = (AppContext) getApplication();
        dateHelper = UserInfoBean.getInstance();
        dataStore = TaskBeanData.getInstance();
        // The launching intent must carry extras, because b is dereferenced without a null check.
        Bundle b = getIntent().getExtras();
        type = b.getInt("type");
        date = b.getString("date");
        isToday = false;
        // A missing or empty date falls back to dateHelper.getDate(1) but leaves isToday false, so
        // such a form still shows the time row. Example: date "" becomes getDate(1) with isToday
        // false, while an explicit date equal to getDate(1) sets isToday to true.
        if (date == null || date.equals("")) {
            date = dateHelper.getDate(1);
        } else {
            if (date.equals(dateHelper.getDate(1))) {
                isToday = true;
            }
        }
        listView = (ListView) findViewById(R.id.listview);
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setHeaderViewListener(this);
        // buildItems runs here, before the title is set. For every type except 9 it also writes
        // field defaults into dataStore through setItemValue.
        adapter = new InputDataAdapter(this, buildItems(), type);
        listView.setAdapter(adapter);

        // Type 9 gets a fixed title; every other type uses the title from UserInfoBean.
        if (type == 9) {
            headerView.setTitleText("体重目标");
        } else {
            headerView.setTitleText(dateHelper.getTitle());
        }
    }

    /**
     * Each handled case appends rows in display order, ending with a save row of item type "4". It
     * registers the matching defaults, rules and date in dataStore under the same form type.
     */
    public List<Map<String, Object>> buildItems() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        switch (type) {
        case 0:
            Map<String, Object> maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "收缩压(高压)");

            // The store gets "0" while the row's visible value stays empty, so the input starts
            // blank.
            dataStore.setItemValue(type, 0, "0", null);
            // Rules are semicolon-separated name,operator,bound triples; this pair requires field
            // 0 to be above 30 and below 260.
            dataStore.setItemRule(type, 0, "收缩压,>,30;收缩压,<,260;");
            maplan.put("value", "");
            maplan.put("hint", "请输入收缩压 ");
            maplan.put("unit", "mmHg");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "舒张压(低压)");

            dataStore.setItemValue(type, 1, "0", null);

            dataStore.setItemRule(type, 1, "舒张压,>,30;舒张压,<,260;");
            maplan.put("hint", "请输入舒张压 ");
            maplan.put("value", "");
            maplan.put("unit", "mmHg");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "心率");
            dataStore.setItemValue(type, 2, "0", null);
            dataStore.setItemRule(type, 2, "心率,>,30;心率,<,200;");
            maplan.put("hint", "请输入心率 ");
            maplan.put("value", "");
            maplan.put("unit", "次/每分");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            // The current time is always stored as field 3 here. The row that lets the user change
            // it is added only when the date is not today, so today's form has no row for field 3.
            String timeString = DateUtil.formatDate("now", "HH:MI");
            dataStore.setItemValue(type, 3, timeString, null);
            if (!isToday) {
                maplan.put("type", "6");
                maplan.put("text", "测量时间");
                maplan.put("value", timeString);
                list.add(maplan);

            }
            // A new map is created whether or not the time row was added, so the date row cannot
            // overwrite the time row's entries.
            maplan = new HashMap<String, Object>();
            maplan.put("type", "1");
            maplan.put("text", "测量日期");
            maplan.put("value", date);
            // setDate records the resolved date for this form type in the store.
            dataStore.setDate(type, date);
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "4");
            maplan.put("text", "保存");
            list.add(maplan);
            break;

        // This case has no time-of-day row whatever isToday is. Field 0 is bounded by 1 and 40,
        // and field 1 is a row of item type "5" whose value lists its options separated by
        // semicolons, with a store default of "0".
        case 1:
            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "血糖值 ");
            dataStore.setItemValue(type, 0, "0", null);
            dataStore.setItemRule(type, 0, "血糖值,>,1;血糖值,<,40;");
            maplan.put("hint", "请输入血糖值 ");
            maplan.put("value", "");
            maplan.put("unit", "mmol/L");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "5");
            maplan.put("text", "时间类型");
            dataStore.setItemValue(type, 1, "0", null);

            maplan.put("value", "早餐前;早餐后;午餐前;午餐后;晚餐前;晚餐后;睡前");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "1");
            maplan.put("text", "测量时间");
            maplan.put("value", date);
            dataStore.setDate(type, date);
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "4");
            maplan.put("text", "保存");

            maplan.put("value", "");
            list.add(maplan);
            break;

        case 2:
            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "体重");
            dataStore.setItemValue(type, 0, "0", null);

            dataStore.setItemRule(type, 0, "体重,>,20;体重,<,200;");
            maplan.put("hint", "请输入体重 ");
            maplan.put("value", "");
            maplan.put("unit", "kg");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "1");
            maplan.put("text", "测量日期");
            maplan.put("value", date);
            dataStore.setDate(type, date);
            list.add(maplan);

            // The time is field 1 here, because the weight is field 0 and the date row stores no
            // field value.
            timeString = DateUtil.formatDate("now", "HH:MI");
            dataStore.setItemValue(type, 1, timeString, null);

            if (!isToday) {
                maplan = new HashMap<String, Object>();
                maplan.put("type", "6");
                maplan.put("text", "测量时间");
                maplan.put("value", timeString);
                list.add(maplan);
            }

            // Row of item type "3" carries only text; nothing is written to dataStore for it in
            // this method.
            maplan = new HashMap<String, Object>();
            maplan.put("type", "3");
            maplan.put("text", "同时更新个人信息中的体重值");

            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "4");
            maplan.put("text", "保存");
            list.add(maplan);
            break;
        case 3:
            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "步数");
            dataStore.setItemValue(type, 0, "0", null);

            dataStore.setItemRule(type, 0, "步数,>,1;步数,<,20000;");
            maplan.put("hint", "输入步数 ");
            maplan.put("value", "");
            maplan.put("unit", "步");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "距离");
            // The distance field gets a default but no rule, unlike the step and calorie fields.
            dataStore.setItemValue(type, 1, "0", null);

            maplan.put("hint", "请输入距离 ");

            maplan.put("value", "");
            maplan.put("unit", "m");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "热量消耗");
            dataStore.setItemValue(type, 2, "0", null);
            // Calories must be above 0 and below 20000.
            dataStore.setItemRule(type, 2, "热量,>,0;热量,<,20000;");
            maplan.put("hint", "请输入卡路里 ");
            maplan.put("value", "");
            maplan.put("unit", "Kcal");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "1");
            maplan.put("text", "运动时间");
            maplan.put("value", date);
            dataStore.setDate(type, date);

            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "4");
            maplan.put("text", "保存");
            list.add(maplan);
            break;
        case 4:
            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "有效时间");
            dataStore.setItemValue(type, 0, "0", null);

            // Only a lower bound of 0.1 is set for field 0.
            dataStore.setItemRule(type, 0, "有效睡眠时间,>,0.1");
            maplan.put("hint", "请输入有效睡眠时间");
            maplan.put("value", "");
            maplan.put("unit", "小时");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "5");
            maplan.put("text", "睡眠质量");
            dataStore.setItemValue(type, 1, "0", null);

            maplan.put("value", "非常好;良好;一般;差");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            // Start and end times default to 22:00 and 08:00, stored as fields 2 and 3 and shown
            // in rows of item type "6".
            maplan.put("type", "6");
            maplan.put("text", "起始时间");
            maplan.put("value", "22:00");
            dataStore.setItemValue(type, 2, "22:00", null);

            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "6");
            maplan.put("text", "结束时间");
            maplan.put("value", "08:00");
            dataStore.setItemValue(type, 3, "08:00", null);
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "1");
            maplan.put("text", "日期");
            maplan.put("value", date);
            dataStore.setDate(type, date);
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "4");
            maplan.put("text", "保存");
            list.add(maplan);
            break;
        // Unlike the other cases, no setItemValue call is made, so values already in dataStore for
        // type 9 are shown rather than reset. Only the two weight rules are written.
        case 9:
            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "初始体重");
            dataStore.setItemRule(type, 0, "初始体重,>,20;初始体重,<,200;");
            String temp = dataStore.getItemValue(9, 0, "0");
            // A stored "" or "0" counts as unset: the row shows an empty value with a prompt hint.
            // Example: a stored "65" is shown as 65 with an empty hint.
            if (temp.equals("") || temp.equals("0")) {
                maplan.put("value", "");
                maplan.put("hint", "请输入初始体重");
            } else {
                maplan.put("value", dataStore.getItemValue(9, 0, "0"));
                maplan.put("hint", "");
            }
            maplan.put("unit", "kg");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "0");
            maplan.put("text", "目标体重");

            dataStore.setItemRule(type, 1, "目标体重,>,20;目标体重,<,200;");
            temp = dataStore.getItemValue(9, 1, "0");
            if (temp.equals("") || temp.equals("0")) {
                maplan.put("value", "");
                maplan.put("hint", "请输入目标体重");

            } else {
                maplan.put("value", dataStore.getItemValue(9, 1, "0"));
                maplan.put("hint", "");
            }
            maplan.put("unit", "kg");
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "2");

            maplan.put("text", "目标期限");
            // The deadline row shows field 2, with the resolved date passed as the third argument.
            maplan.put("value", dataStore.getItemValue(9, 2, date));
            list.add(maplan);

            maplan = new HashMap<String, Object>();
            maplan.put("type", "4");
            maplan.put("text", "保存");
            list.add(maplan);

            break;
        }
        return list;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService and MobclickAgent both get the pause, paired with the resume calls in
        // onResume.
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // TestinAgent is notified only on stop; it receives no pause or resume call here.
        TestinAgent.onStop(this);
    }
    @Override
    public void onMenuClick() {
        
    }

    @Override
    public void onReturnClick() {
        finish();
    }
}
