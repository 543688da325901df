/*
 * Lists bonus payouts that the caller passes in as the JSON string extra "bonusData". onCreate
 * first finds the list view, and then loadBonusDetails parses the JSON's "dataArray" into maps and
 * gives them to BonusListAdapter. The order matters because the adapter is set on bonusList. Page
 * visibility is reported to Umeng analytics in onResume and onPause.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import net.velsaro.app.adapter.BonusListAdapter;
import net.velsaro.app.widget.HeaderView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖金明细
 */
public class BonusDetailActivity extends BaseActivity implements HeaderView.OnHeaderViewListener {

    public static final int REQUEST_BONUS_DETAIL = 11;
    /** 头部View */
    private HeaderView headerView;
    /** 奖金明细条目 */
    private ListView bonusList;
    /** 奖金明细数据适配器 */
    private BonusListAdapter bonusAdapter;
    private String placeholderText = "";
    /** 奖金明细条目数据 */
    private ArrayList<HashMap<String, String>> bonusItems = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonus_detail);
        initViews();
        loadBonusDetails();
    }

    private void initViews() {
        // 头部
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("奖金明细");
        headerView.setHeaderViewListener(this);
        bonusList = (ListView) findViewById(R.id.bonus_list);
    }

    /**
     * 加载初始的数据
     */
    public void loadBonusDetails() {
        // 获取传递进来的奖金数据
        Intent data = getIntent();
        String bonusData = data.getStringExtra("bonusData");
        Log.i("test", "bonusData====" + bonusData);
        try {
            // Only JSONException is caught. Malformed text leaves the list with whatever items
            // were parsed before the error. A null extra or a missing "dataArray" gives an empty list.
            JSONArray dataArray = bonusData == null ? null : new JSONObject(bonusData).optJSONArray("dataArray");
            for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                JSONObject jo = dataArray.optJSONObject(i);
                HashMap<String, String> bd = new HashMap<String, String>();
                // Each array element becomes a map with the keys "time" and "sum":
                // {"income_time":"x","bonus":"20"} gives time=x and sum=20, and a missing field
                // gives an empty string from optString.
                bd.put("time", jo.optString("income_time"));
                bd.put("sum", jo.optString("bonus"));
                // bonusItems is only ever appended to, so calling loadBonusDetails again adds the
                // same rows a second time.
                bonusItems.add(bd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 进行适配
        bonusAdapter = new BonusListAdapter(BonusDetailActivity.this, bonusItems);
        bonusList.setAdapter(bonusAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so Umeng analytics sees when this screen becomes
        // active and when it stops being active.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onMenuClick() {
        // 空执行
    }

    @Override
    public void onReturnClick() {
        finish();
    }

}
