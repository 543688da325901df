/*
 * Paged list of recommended hospitals, ten per page, for the city stored in the "common"
 * preferences. Pull-down reloads page 1 with tag "myregistration_refresh"; pull-up fetches the
 * next page with tag "myregistration_load". onDataChanged and onError tell the two apart by tag.
 * The title-bar image opens SelectCity; when it returns OK the list refreshes and the title
 * becomes the chosen city. Tapping a hospital broadcasts its name, saves its id and name, clears
 * cat_no and opens SelectKeShi.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.registeringservice.HospitalAdapter;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.DateFormatUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectHospital extends MiaoActivity implements
		DomCallbackListener {
	private PullToRefreshListView pullListView;
	private ListView listView;
	private HospitalAdapter hospitalAdapter;

	private HttpRequest request;
	private JSONArray hospitals;
	/**
	 * The last page requested. A refresh resets it to 1, a load raises it before sending, and a
	 * failed load lowers it again. For example, with pages 1 and 2 shown, a pull-up asks for 3; if
	 * that fails it returns to 2, so the next pull-up asks for 3 again.
	 */
	private int page = 1;
	private static final int REQUEST_SELECT_CITY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		showProgressBarDialog();
		requestHospitals(page, "myregistration_refresh");
	}

	/**
	 * 请求数据
	 */
	private void requestHospitals(final int pageno, String tag) {
		request = new HttpRequest(this, tag);
		request.setCallbackListener(this);
		HashMap<String, Object> parames = new HashMap<String, Object>() {
			{
				// Read on each request, so after SelectCity saves a new city_id the next refresh
				// loads that city; 11111 is used when none is stored.
				put("area_id", SharedPreferencesUtil
						.getInstance(getApplicationContext(), "common")
						.get("city_id", 11111));
				put("page_num", pageno);
				put("page_size", 10);
			}
		};
		request.execute(URLs.ACTION_HOSPITAL_COMMENDS, parames);
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		String city_name = SharedPreferencesUtil
				.getInstance(getApplicationContext(), "common")
				.get("city_name", "全国");
		setHeaderTitleName(city_name);
		titleBarView.addRightImg(R.drawable.gdxz, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SelectHospital.this,
						SelectCity.class), REQUEST_SELECT_CITY);
			}
		});
		pullListView = (PullToRefreshListView) findViewById(R.id.pr_hospital_list);
		pullListView.setPullRefreshEnabled(true);
		pullListView.setPullLoadEnabled(true);
		pullListView
			.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					pullListView.setLastUpdatedLabel(DateFormatUtil
							.formatNow("yyyy-MM-dd HH:mm"));
					page = 1;
					// Re-enabled because an empty load page turns pull-up off, and a fresh page 1
					// may have more pages after it.
					pullListView.setPullLoadEnabled(true);
					requestHospitals(page, "myregistration_refresh");
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					page += 1;
					requestHospitals(page, "myregistration_load");
				}
			});
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		// The transparent divider, together with the 1-pixel height set below, only spaces the
		// rows apart.
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(1);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The name is read from the tapped row's text, while the unit_id and name saved
				// below come from hospitals by position.
				TextView hospital = (TextView) view
						.findViewById(R.id.guahao_tv_rec_name);

				Intent intent = new Intent();
				intent.setAction("hospitalselect");
				intent.putExtra("hospital", hospital.getText());
				sendBroadcast(intent);
				Intent inte = new Intent(SelectHospital.this, SelectKeShi.class);
				inte.putExtra("hospital", hospital.getText());
				inte.putExtra("uid", hospitals.optJSONObject(position)
						.optString("unit_id"));

				SharedPreferencesUtil shared = SharedPreferencesUtil
						.getInstance(getApplicationContext(), "common");
				shared.put("uid",hospitals.optJSONObject(position).optString("unit_id"))
						.put("hospital_name",hospitals.optJSONObject(position).optString("unit_name"))
						.put("cat_no","");

				startActivity(inte);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == REQUEST_SELECT_CITY && resultCode == RESULT_OK) {
			// Asks the pull view to refresh so the list reloads with the city_id that SelectCity
			// just saved.
			pullListView.doPullRefreshing(false, 0);
			String city = data.getStringExtra("city");
			setHeaderTitleName(city);
		}
	}

	@Override
	public void onDataChanged(String tag, Object obj) {
		// A refresh replaces the adapter. A missing array hides the list, while an empty array
		// shows an empty list.
		if ("myregistration_refresh".equals(tag)) {
			hideProgressBar();
			JSONObject jsonObject = (JSONObject) obj;
			hospitals = jsonObject.optJSONObject("data").optJSONArray(
					"hospitals");
			if (hospitals != null) {
				pullListView.setVisibility(View.VISIBLE);
				hospitalAdapter = new HospitalAdapter(SelectHospital.this,
						hospitals);
				listView.setAdapter(hospitalAdapter);
			} else {
				pullListView.setVisibility(View.INVISIBLE);
			}
			pullListView.onPullDownRefreshComplete();
		}
		if ("myregistration_load".equals(tag)) {
			JSONObject jsonObject = (JSONObject) obj;
			JSONArray array = jsonObject.optJSONObject("data").optJSONArray(
					"hospitals");
			// A missing or empty page turns off pull-up until the next pull-down refresh turns it
			// back on.
			if (array != null && array.length() > 0) {
				hospitalAdapter.addData(array);
				hospitalAdapter.notifyDataSetChanged();
			} else {
				pullListView.setPullLoadEnabled(false);
			}
			pullListView.onPullUpRefreshComplete();

		}
	}

	@Override
	public void onError(String tag, String errorMsg) {
		hideProgressBar();
		// Only a failed load rolls page back; a failed refresh just ends its animation.
		if ("myregistration_load".equals(tag)) {
			page -= 1;
			pullListView.onPullUpRefreshComplete();
		}
		if ("myregistration_refresh".equals(tag)) {
			pullListView.onPullDownRefreshComplete();
		}
		ToastUtils.show(errorMsg);
	}

	@Override
	public int getContentViewName() {
		return R.layout.activity_select_hospital;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

}
