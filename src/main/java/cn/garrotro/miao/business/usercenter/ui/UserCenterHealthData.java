/*
 * Lists the logged-in user's health-data categories and opens the matching module when a row is
 * tapped. initView binds the pull-to-refresh list, and initData styles it and installs the click
 * handler. Each onResume loads the list through UsercenterModel when the user is logged in. The
 * response is turned into an org.json JSONArray held in healthDataArray, which both feeds the
 * adapter and is read by the click handler to find each row's type.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.business.usercenter.adapter.MyHealthDataAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class UserCenterHealthData extends MiaoActivity {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private UserManager userManager;
	/**
	 * Replaced on each successful parse; the click handler indexes it by row position, so it must
	 * match the adapter's data.
	 */
	private JSONArray healthDataArray;
    @Override
    public int getContentViewName() {
        return R.layout.mycenter_health_data;
    }
	@Override
	public void initData() {
		// onResume reads userManager, so initData must run before the first resume.
		userManager = UserManager.getInstance(this);
		setHeaderTitleName("健康数据");
		// Pull refresh is turned off, so loading happens only on resume.
		refreshListView.setPullRefreshEnabled(false);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(R.color.mycenter_full_transparent);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Types 1 to 5 map to the motion, sleep, blood pressure, blood sugar and slimming
				// route strings. Any other type opens nothing, but the tap is still tracked.
				int type = healthDataArray.optJSONObject(position).optInt("type");
				switch (type){
					case 1:
						ModuleJumpUtil_New.toJump(UserCenterHealthData.this,"mjk://motion");
						break;
					case 2:
						ModuleJumpUtil_New.toJump(UserCenterHealthData.this,"mjk://sleep");
						break;
					case 3:
						ModuleJumpUtil_New.toJump(UserCenterHealthData.this,"mjk://bloodPressure");
						break;
					case 4:
						ModuleJumpUtil_New.toJump(UserCenterHealthData.this,"mjk://bloodSuger");
						break;
					case 5:
						ModuleJumpUtil_New.toJump(UserCenterHealthData.this,"mjk://slimming");
						break;
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);

			}
		});
    }
	@Override
	public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        refreshListView = (PullToRefreshListView) findViewById(R.id.prlv);
		listView = refreshListView.getRefreshableView();
	}

	private void loadData(){
		// A logged-out user skips the request entirely, so no callback runs.
		if(userManager.isLogin())
			UsercenterModel.getIns().getHealthControl(new ProgressSuscriber<ArrayList>(){
				@Override
				protected void onErro(int code, String e) {
					super.onErro(code, e);
					hideProgressBar();
					MToast.showToast(e);
					refreshListView.onPullDownRefreshComplete();
				}

				@Override
				public void onNext(ArrayList arrayList) {
					super.onNext(arrayList);
					hideProgressBar();
					try {
						// fastjson serialises the list to a JSON string, which org.json then
						// parses, so each element becomes a JSONObject that the adapter and click
						// handler can read by key.
						String resultStr = JSON.toJSONString(arrayList);
						healthDataArray = new JSONArray(resultStr);
						// An empty result drops the adapter, so no stale rows remain.
						if(healthDataArray!=null && healthDataArray.length()>0){
							listView.setAdapter(new MyHealthDataAdapter(context,healthDataArray));
                       }else{
							listView.setAdapter(null);
						}
					} catch (Exception e) {
						// A parse failure is only logged, and the list keeps its previous adapter.
						e.printStackTrace();
					}
					// Called on both the error and the success path to end any refresh state.
					refreshListView.onPullDownRefreshComplete();
				}
			});
	}

	@Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        // Set before super.onResume(); the load then runs only for a logged-in user.
        statistisTag = "个人中心－健康数据";
        super.onResume();
        if(!userManager.isLogin()) return;
        loadData();
    }

}
