/*
 * Shows bookable time slots as rows split into a morning and an afternoon section. It reads a list
 * of slot strings from Prefs "list". One entry is loaded with code 196609; with two entries the
 * second is also loaded with 131087. A time list is always requested with 131088. showTimes
 * inflates one row per JSON entry, and rows with places left get a TimeSlotClickListener carrying
 * DETL_ID and the begin and end times.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.List;

import net.velsaro.app.util.Prefs;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectTime extends BaseActivity implements HeaderView.OnHeaderViewListener {
	private HeaderView header;
	private LinearLayout amLayout;
	private LinearLayout pmLayout;
	private LayoutInflater inflater;
	
	AppContext appContext;
	JSONArray timeJson;
	ProgressDialog progressDialog;
	Intent launchIntent;
	/**
	 * Only sizes 1 and 2 start slot requests; an empty or longer list loads only the time list.
	 */
	List<String> timeSlots;
	Handler handler = new TimeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_time);
		
		//从Shared Preference中读取时间列表
		timeSlots = Prefs.parseList((String)Prefs.getPref(getApplicationContext(), "list", ""));
		
		initData();
		initViews();
		progressDialog.show();
		
		if(1 == timeSlots.size()){
			requestTimes(196609, timeSlots.get(0));
		}else if(2 == timeSlots.size()){
			requestTimes(196609, timeSlots.get(0));
			requestTimes(131087, timeSlots.get(1));
		}
		
		requestTimeList(131088);
	}
	
	private void requestTimes(int what, String time){
		new Thread(new TimeLoadTask(this, what, time)).start();
	}
	
	private void initData(){			
		appContext = (AppContext)getApplication();
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		progressDialog = new ProgressDialog(this); 
		progressDialog.setIcon(null);						
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在努力加载请稍候...");	
		progressDialog.setCanceledOnTouchOutside(false);		
	}
	
	private void initViews(){
		header = (HeaderView)this.findViewById(R.id.headview);
		header.setTitleText("选择时间");
		header.setHeaderViewListener(this);
		
		amLayout = (LinearLayout)this.findViewById(R.id.ll_am_time);
		pmLayout = (LinearLayout)this.findViewById(R.id.ll_pm_time);		
	}
	
	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();	
	}
	
	/**
	 * A requestCode of 1 fills the morning layout labelled "上午"; any other value fills the
	 * afternoon one labelled "下午". The target layout is cleared first, so a repeat call replaces
	 * its rows rather than adding to them: 3 entries with code 1 always leave exactly 3 morning
	 * rows.
	 */
	private void showTimes(JSONArray timeJson, int requestCode){
		
		if(1 == requestCode){
			amLayout.removeAllViews();
		}else{
			pmLayout.removeAllViews();
		}
		
		for(int i=0; i<timeJson.length(); i++){
			// Every element must be a JSON object, or jo is null and optString throws; missing
			// fields become empty strings.
			JSONObject jo = timeJson.optJSONObject(i);
			final String beginTime = jo.optString("BEGIN_TIME");
			final String endTime = jo.optString("END_TIME");
			final String detailId = jo.optString("DETL_ID");
			
			// Inflating with a null parent means layout params set on the item's root are not
			// applied.
			View view = inflater.inflate(R.layout.select_time_item, null);
			if(1 == requestCode){
				((TextView)view.findViewById(R.id.tv_am)).setText("上午");
			}else{
				((TextView)view.findViewById(R.id.tv_am)).setText("下午");
			}
			((TextView)view.findViewById(R.id.tv_begin_time)).setText(beginTime);			
			((TextView)view.findViewById(R.id.tv_end_time)).setText(endTime);
			
			String leftNum = jo.optString("LEFT_NUM");
			// Only the exact string "0" marks a slot as full, showing the full background with no
			// click handling. Any other value, even an empty one, counts as open, e.g. "3" shows
			// "3 个可预约号".
			if("0".equals(leftNum)){
				((TextView)view.findViewById(R.id.haoyuan_num)).setBackgroundResource(R.drawable.yueman);
				view.setFocusable(false);
				view.setClickable(false);
			}else{
				((TextView)view.findViewById(R.id.haoyuan_num)).setText(leftNum+" 个可预约号");
				view.setClickable(true);
				view.setOnClickListener(new TimeSlotClickListener(this, detailId, beginTime, endTime));
			}
			
			if(1 == requestCode){
				amLayout.addView(view);
			}else{
				pmLayout.addView(view);
			}
		}
	}
	
	private void requestTimeList(int what){
		new Thread(new TimeListLoadTask(this, what)).start();
	}
	
	/**
	 * onResume also runs right after onCreate, so on first launch the same requests are started
	 * both there and here. Later it refetches every time the screen comes back into view.
	 */
	@Override
	protected void onResume() {		
		super.onResume();
		
		progressDialog.show();
		if(1 == timeSlots.size()){
			requestTimes(196609, timeSlots.get(0));
		}else if(2 == timeSlots.size()){
			requestTimes(196609, timeSlots.get(0));
			requestTimes(131087, timeSlots.get(1));
		}
		requestTimeList(131088);
	}
}
