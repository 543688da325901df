/*
 * Lets the user pick a city in two steps: a left list of areas and a right list of the cities in
 * the tapped area. onCreate builds the loading dialog and both lists, then starts an AreaLoadTask
 * on a new thread. showData fills the area list and a first city list, and tapping an area starts
 * a CityLoadTask whose result is meant for showCities. Choosing a city stores its id and name in
 * Prefs, returns the name as the activity result, broadcasts it under the "CITYSELECT" action and
 * closes the screen.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velsaro.app.adapter.AreaAdapter;
import net.velsaro.app.adapter.CityAdapter;
import net.velsaro.app.util.Prefs;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;

public class SelectCity extends BaseActivity implements HeaderView.OnHeaderViewListener {
	/**
	 * One map per area, holding its name under "txt", in the same order as the area JSON array, so
	 * a row position in areaList is also an index into areaJson.
	 */
	private List<Map<String, Object>> areaItems;
	private List<Map<String, Object>> cityItems;	
	private ListView cityList;
	private ListView areaList;
	private AreaAdapter areaAdapter;
	private CityAdapter cityAdapter;
	
	AppContext appContext;
	private ProgressDialog progressDialog;
	JSONArray areaJson;
	Handler handler = new SelectCityHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity);
		
		initProgress();
		initViews();	
		
		// The first load asks only for areas; unlike the other selection screens, this one never
		// shows the progress dialog itself.
		requestAreas(131073);			
	}
	
	private void initProgress(){
		appContext = (AppContext)getApplicationContext();
		
		progressDialog = new ProgressDialog(this); 
		progressDialog.setIcon(null);						
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(null);
		// Touching outside the spinner does not dismiss it; the back key keeps the platform's
		// default behaviour.
		progressDialog.setMessage("正在努力加载请稍候...");	
		progressDialog.setCanceledOnTouchOutside(false);						
	}
	
	/**
	 * Each call starts its own thread and nothing cancels earlier ones, so two quick area taps can
	 * complete in either order.
	 */
	private void requestAreas(int what){
		new Thread(new AreaLoadTask(this, what)).start();
	}
	
	/**
	 * Rebuilds the area rows and adapter from scratch, then fills the city list; areaArray must be
	 * non-null because buildAreaItems calls length() on it. Views are touched here, so this must
	 * run on the main thread.
	 */
	private void showData(JSONArray areaArray, JSONArray cityArray){
		buildAreaItems(areaArray);
		
		areaAdapter = new AreaAdapter(SelectCity.this, areaItems, R.layout.shop_list1_item, false);
		areaList.setAdapter(areaAdapter);
		
		showCities(cityArray);
	}
		
	private void initViews(){
		//1.初始化头部标题栏
		HeaderView headerView = (HeaderView)this.findViewById(R.id.headview);
		headerView.setTitleText("选择城市");
		headerView.setHeaderViewListener(this);
		
		//2.初始化ListView列表
		areaList = (ListView) this.findViewById(R.id.Shoplist_onelist1);
		areaList.setDividerHeight(0);
		cityList = (ListView) this.findViewById(R.id.Shoplist_twolist1);
		AreaItemClickListener areaListener = new AreaItemClickListener();
		CityItemClickListener cityListener = new CityItemClickListener();
		areaList.setOnItemClickListener(areaListener);
		cityList.setOnItemClickListener(cityListener);
	}
	
	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();	
	}
	
	/**
	 * optJSONObject gives null for an entry that is not a JSON object, which would make optString
	 * throw; a missing AREA_NAME becomes an empty string.
	 */
	private void buildAreaItems(JSONArray areaArray){
		areaItems = new ArrayList<Map<String, Object>>();
		for(int i=0; i<areaArray.length(); i++){
			String area = areaArray.optJSONObject(i).optString("AREA_NAME");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("txt", area);
			areaItems.add(map);
		}	
	}
	
	private void requestCities(int what, int areaId){
		new Thread(new CityLoadTask(this, what, areaId)).start();
	}
	
	/**
	 * A new adapter replaces the old one on every call, so any earlier city highlight is dropped.
	 */
	final void showCities(JSONArray cityArray){	
		cityAdapter = new CityAdapter(SelectCity.this, cityArray, R.layout.shop_list2_item);
		cityList.setAdapter(cityAdapter);
		cityAdapter.notifyDataSetChanged();
	}
	
	private class AreaItemClickListener implements AdapterView.OnItemClickListener {
        @Override  
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
        	// Reads AREA_ID from areaJson at the tapped position, so areaJson must be the same
        	// array the rows were built from. A missing id gives 0.
        	int areaId = areaJson.optJSONObject(position).optInt("AREA_ID");
        	requestCities(131087, areaId);           	
        	// The highlight moves at once, while the city request is still running in the
        	// background.
        	areaAdapter.setSelectedPosition(position);
        	areaAdapter.notifyDataSetChanged();        	
        }  
    }
	
	private class CityItemClickListener implements AdapterView.OnItemClickListener {
        @Override  
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
        	cityAdapter.setSelectedPosition(position);
			cityAdapter.notifyDataSetChanged();
			
			// Clears the area highlight once a city is picked, so only the chosen city stays
			// marked.
			areaAdapter.clearSelection();
			
			String city = (String)cityAdapter.getItem(position);
			// The cast unboxes to int; a null id here would throw NullPointerException.
			int cityId = (Integer)cityAdapter.getCityId(position);
			Prefs.putPref(getApplicationContext(), "city_id", cityId);
			// SelectHospital reads "city_name" back as its header title, so this write decides
			// what that screen shows next.
			Prefs.putPref(getApplicationContext(), "city_name", city);
			Intent intent=new Intent();
			intent.setAction("CITYSELECT");
			intent.putExtra("city",city);
			// One intent does two jobs: it is the result for a caller that used
			// startActivityForResult, which reads the "city" extra, and a broadcast to any
			// receiver of "CITYSELECT".
			SelectCity.this.setResult(Activity.RESULT_OK, intent);
			SelectCity.this.sendBroadcast(intent);
			SelectCity.this.finish();
        }  
    }
	
	@Override
	protected void onPause() {
	    super.onPause();
		
		// The two analytics agents are paused here and resumed in onResume, so every visible
		// period is reported to both.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		StatService.onResume(this);	
		MobclickAgent.onResume(this);
	}
}
