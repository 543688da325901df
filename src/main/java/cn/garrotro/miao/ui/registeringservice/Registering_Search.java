/*
 * Searches hospitals, departments and doctors by the text typed into the search box, sending one
 * request per edit and showing the reply in one of three result sections. onTextChanged stores the
 * keyword and calls searchByKeyword, whose callback forwards only the newest request's reply to
 * onDataChanged. onDataChanged keeps the raw array for the More screen and passes it to
 * handleSearchType. A single match writes its ids and names to the "common" preferences and jumps
 * straight to the next screen; two or more show two rows plus a More row. The title bar shows the
 * current city, kept in the "city" preferences and updated by a CITYSELECT broadcast.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.common.DefaultAvatar;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the cancel button and the three More rows. It is also the
 * target that searchByKeyword's wrapper callback forwards search replies to.
 */
public class Registering_Search extends MiaoActivity  implements OnClickListener,DomCallbackListener{
	
	private LayoutInflater inflater;
	private DefaultAvatar defaultAvatar;
	private AppContext appContext;
	/**
	 * Holds the most recent search request; each new search replaces it, which is what lets
	 * replies to older requests be recognised and dropped.
	 */
	private HttpRequest registrationRequest;

	private EditText searchInput;
	private RelativeLayout doctorMoreLayout,hospitalMoreLayout,keshiMoreLayout;
	private LinearLayout doctorContainer,hospitalContainer,keshiContainer;
	/**
	 * Last non-empty text from the search box; the result rows highlight it in names, so it must
	 * be set before a reply is shown, which onTextChanged does before searching.
	 */
	private String keyword;
	/**
	 * Raw result array of the latest non-empty reply as a JSON string, handed to the More screen
	 * whichever section it opens from; it stays null until a reply with results arrives.
	 */
	private String searchResultJson;
	/**
	 * City name shown in the title bar; it starts from "theCity" in the "city" preferences and is
	 * replaced by the broadcast receiver.
	 */
	String currentCity;
	/**
	 * Created with the activity so that the same instance can be registered in onCreate and
	 * unregistered in onDestroy.
	 */
	CitySelectReceiver cityReceiver = new CitySelectReceiver();
	
	/**
	 * Section numbers passed as "type" to Search_More; they do not match the search_type numbers
	 * read in handleSearchType, where 1 is hospitals, 2 the department section and 3 doctors.
	 */
	private int doctorType = 1;
	private int hospitalType = 2;
	private int keshiType = 3;
	
	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public int getContentViewName() {
		return R.layout.registration_search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDependencies();
		setupViews();
		// Listens for the city chosen on SelectCity; the receiver is removed again in onDestroy.
		registerReceiver(cityReceiver, new IntentFilter("CITYSELECT"));
	}
	
	private void initDependencies(){
		appContext = (AppContext) this.getApplication();
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		defaultAvatar = new DefaultAvatar(BitmapFactory.decodeResource(getResources(), R.drawable.default_no_sex));

		SharedPreferencesUtil.getInstance(this, "city");
	}
	
	/**
	 * Chooses the section by search_type: 1 goes to hospitals, 2 to the department section, 3 to
	 * doctors, and any other value does nothing. The caller only passes non-empty arrays, so index
	 * 0 exists, and the list methods are only reached with two or more entries, which their fixed
	 * two-row loops need.
	 */
	private void handleSearchType(int search_type,JSONArray result){
		SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(),"common");
		switch (search_type) {
		case 1:
			// With exactly one hospital, its id and name go to preferences and SelectKeShi opens
			// at once, so typing until one hospital matches leaves this screen.
			if(result.length()>1){
				showHospitalResults(result);
			}else {
				String hospital_id = result.optJSONObject(0).optString("unit_id");
				String hospital_name = result.optJSONObject(0).optString("unit_name");
				sharedPreferencesUtil.putString("uid", hospital_id);
				sharedPreferencesUtil.putString("hospital_name", hospital_name);
				Intent intent = new Intent(this, SelectKeShi.class);
				intent.putExtra("hospital", hospital_name);
				startActivity(intent);
			}
			break;
		case 2:
			if(result.length()>1){
				showKeshiResults(result);
			}else {
				// A single department or doctor match stores the doctor's ids and names under the
				// same keys a tapped doctor row uses, then opens the doctor's page with
				// from_search set.
				String doctor_name = result.optJSONObject(0).optString("doctor_name");
				String doctor_level = result.optJSONObject(0).optString("zcid");
				String hospital_name = result.optJSONObject(0).optString("unit_name");
				String keshi_name = result.optJSONObject(0).optString("dep_name");
				String doctor_id = result.optJSONObject(0).optString("doctor_id");
				String hospital_id = result.optJSONObject(0).optString("unit_id");
				String keshi_id = result.optJSONObject(0).optString("dep_id");
				sharedPreferencesUtil.putString("docid", doctor_id);
				sharedPreferencesUtil.putString("uid", hospital_id);
				sharedPreferencesUtil.putString("depid", keshi_id);
				sharedPreferencesUtil.putString("hospital_name", hospital_name);
				sharedPreferencesUtil.putString("keshi_name", keshi_name);
				sharedPreferencesUtil.putString("doctor_name", doctor_name);
				sharedPreferencesUtil.putString("zcid", doctor_level);
				Intent intent = new Intent(this, DoctorInformation.class);
				intent.putExtra("doctor_id", doctor_id);
				intent.putExtra("from_search", true);
				startActivity(intent);
			}
			break;
		case 3:
			if(result.length()>1){
				showDoctorResults(result);
			}else {
				String doctor_name = result.optJSONObject(0).optString("doctor_name");
				String doctor_level = result.optJSONObject(0).optString("zcid");
				String hospital_name = result.optJSONObject(0).optString("unit_name");
				String keshi_name = result.optJSONObject(0).optString("dep_name");
				String doctor_id = result.optJSONObject(0).optString("doctor_id");
				String hospital_id = result.optJSONObject(0).optString("unit_id");
				String keshi_id = result.optJSONObject(0).optString("dep_id");
				sharedPreferencesUtil.putString("docid", doctor_id);
				sharedPreferencesUtil.putString("uid", hospital_id);
				sharedPreferencesUtil.putString("depid", keshi_id);
				sharedPreferencesUtil.putString("hospital_name", hospital_name);
				sharedPreferencesUtil.putString("keshi_name", keshi_name);
				sharedPreferencesUtil.putString("doctor_name", doctor_name);
				sharedPreferencesUtil.putString("zcid", doctor_level);
				Intent intent = new Intent(this, DoctorInformation.class);
				intent.putExtra("doctor_id", doctor_id);
				intent.putExtra("from_search", true);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fills the doctor section with rows for entries 0 and 1 and shows only its More row, hiding
	 * the other two, so one section's More row is visible at a time.
	 */
	private void showDoctorResults(JSONArray jsonArray){
		doctorContainer.removeAllViews();
		// only the first two results are listed; the rest are reached through "more"
		for (int i = 0; i < 2; i++) {
			String doctor_name = jsonArray.optJSONObject(i).optString("doctor_name");
			String doctor_level = jsonArray.optJSONObject(i).optString("zcid");
			String hospital_name = jsonArray.optJSONObject(i).optString("unit_name");
			String keshi_name = jsonArray.optJSONObject(i).optString("dep_name");
			final String doctor_id = jsonArray.optJSONObject(i).optString("doctor_id");
			final String hospital_id = jsonArray.optJSONObject(i).optString("unit_id");
			final String keshi_id = jsonArray.optJSONObject(i).optString("dep_id");
			View view_item = inflater.inflate(R.layout.search_doctor_item, null);
			TextView tv_doctor_name = (TextView) view_item.findViewById(R.id.tv_doctor_name);
			TextView tv_doctor_level = (TextView) view_item.findViewById(R.id.tv_doctor_level);
			TextView tv_hospital_name = (TextView) view_item.findViewById(R.id.tv_hospital_name);
			TextView tv_keshi = (TextView) view_item.findViewById(R.id.tv_keshi);
			// Only the first occurrence is coloured: for the name "Li Ming" and the keyword
			// "Ming", indexOf gives 3 and the span covers 3 to 7, with the end excluded.
			if(doctor_name.contains(keyword)){
				int start = doctor_name.indexOf(keyword);
				int end = start+keyword.length();
				SpannableString msp = new SpannableString(doctor_name);
				msp.setSpan(new ForegroundColorSpan(Color.parseColor("#815195")),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tv_doctor_name.setText(msp);
			}else {
				tv_doctor_name.setText(doctor_name);
			}
			tv_doctor_level.setText(doctor_level);
			tv_hospital_name.setText(hospital_name);
			tv_keshi.setText(keshi_name);
			view_item.setClickable(true);
			// The ids and names are captured as finals for each row, so a tapped row writes its
			// own doctor's data, not that of the last row built.
			view_item.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Registering_Search.this, DoctorInformation.class);
					intent.putExtra("doctor_id", doctor_id);
					intent.putExtra("from_search", true);
					SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(),"common");
					sharedPreferencesUtil.putString("docid", doctor_id);
					sharedPreferencesUtil.putString("uid", hospital_id);
					sharedPreferencesUtil.putString("depid", keshi_id);
					sharedPreferencesUtil.putString("hospital_name", hospital_name);
					sharedPreferencesUtil.putString("keshi_name", keshi_name);
					sharedPreferencesUtil.putString("doctor_name", doctor_name);
					sharedPreferencesUtil.putString("zcid", doctor_level);
					startActivity(intent);
				}
			});
			doctorContainer.addView(view_item);
		}
		doctorMoreLayout.setVisibility(View.VISIBLE);
		keshiMoreLayout.setVisibility(View.GONE);
		hospitalMoreLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Rows go into keshiContainer, above the department More row. Rows here carry doctor
	 * fields.
	 */
	private void showKeshiResults(JSONArray jsonArray){
		// Uses the same layout, highlighting and click handling as the doctor section, but shows
		// the department More row instead.
		keshiContainer.removeAllViews();
		for (int i = 0; i < 2; i++) {
			String doctor_name = jsonArray.optJSONObject(i).optString("doctor_name");
			String doctor_level = jsonArray.optJSONObject(i).optString("zcid");
			String hospital_name = jsonArray.optJSONObject(i).optString("unit_name");
			String keshi_name = jsonArray.optJSONObject(i).optString("dep_name");
			final String doctor_id = jsonArray.optJSONObject(i).optString("doctor_id");
			final String hospital_id = jsonArray.optJSONObject(i).optString("unit_id");
			final String keshi_id = jsonArray.optJSONObject(i).optString("dep_id");
			View view_item = inflater.inflate(R.layout.search_doctor_item, null);
			TextView tv_doctor_name = (TextView) view_item.findViewById(R.id.tv_doctor_name);
			TextView tv_doctor_level = (TextView) view_item.findViewById(R.id.tv_doctor_level);
			TextView tv_hospital_name = (TextView) view_item.findViewById(R.id.tv_hospital_name);
			TextView tv_keshi = (TextView) view_item.findViewById(R.id.tv_keshi);
			if(doctor_name.contains(keyword)){
				int start = doctor_name.indexOf(keyword);
				int end = start+keyword.length();
				SpannableString msp = new SpannableString(doctor_name);
				msp.setSpan(new ForegroundColorSpan(Color.parseColor("#815195")),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tv_doctor_name.setText(msp);
			}else {
				tv_doctor_name.setText(doctor_name);
			}
			tv_doctor_level.setText(doctor_level);
			tv_hospital_name.setText(hospital_name);
			tv_keshi.setText(keshi_name);
			view_item.setClickable(true);
			view_item.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Registering_Search.this, DoctorInformation.class);
					intent.putExtra("doctor_id", doctor_id);
					intent.putExtra("from_search", true);
					SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(),"common");
					sharedPreferencesUtil.putString("docid", doctor_id);
					sharedPreferencesUtil.putString("uid", hospital_id);
					sharedPreferencesUtil.putString("depid", keshi_id);
					sharedPreferencesUtil.putString("hospital_name", hospital_name);
					sharedPreferencesUtil.putString("keshi_name", keshi_name);
					sharedPreferencesUtil.putString("doctor_name", doctor_name);
					sharedPreferencesUtil.putString("zcid", doctor_level);
					startActivity(intent);
				}
			});
			keshiContainer.addView(view_item);
		}
		doctorMoreLayout.setVisibility(View.GONE);
		keshiMoreLayout.setVisibility(View.VISIBLE);
		hospitalMoreLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Hospital rows show only a name and a level; tapping one stores its id and name and opens
	 * SelectKeShi, just as a single hospital match does.
	 */
	private void showHospitalResults(JSONArray jsonArray){
		 hospitalContainer.removeAllViews();
		for (int i = 0; i < 2; i++) {
			final String hospital_id = jsonArray.optJSONObject(i).optString("unit_id");
			final String hospital_name = jsonArray.optJSONObject(i).optString("unit_name");
			String hospital_level = jsonArray.optJSONObject(i).optString("unit_level");
			View view_item = inflater.inflate(R.layout.search_hospital_item, null);
			TextView tv_hospital_name = (TextView) view_item.findViewById(R.id.tv_hospital_name);
			if(hospital_name.contains(keyword)){
				int start = hospital_name.indexOf(keyword);
				int end = start+keyword.length();
				SpannableString msp = new SpannableString(hospital_name);
				msp.setSpan(new ForegroundColorSpan(Color.parseColor("#815195")),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tv_hospital_name.setText(msp);
			}else {
				tv_hospital_name.setText(hospital_name);
			}
			TextView tv_hospital_level = (TextView) view_item.findViewById(R.id.tv_hospital_level);
			tv_hospital_level.setText(hospital_level);
			view_item.setClickable(true);
			view_item.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(),"common");
					sharedPreferencesUtil.putString("uid", hospital_id);
					sharedPreferencesUtil.putString("hospital_name", hospital_name);
					Intent intent = new Intent(Registering_Search.this, SelectKeShi.class);
					intent.putExtra("hospital", hospital_name);
					startActivity(intent);
				}
			});
			hospitalContainer.addView(view_item);
		}
		doctorMoreLayout.setVisibility(View.GONE);
		keshiMoreLayout.setVisibility(View.GONE);
		hospitalMoreLayout.setVisibility(View.VISIBLE);
	}
	
	private void setupViews(){
		// "全国" is the fallback label when no city has been chosen yet.
		currentCity = SharedPreferencesUtil.getInstance(this, "city").getString("theCity","全国");
		setHeaderTitleName("挂号");
		// The city text becomes the title bar's first right-hand view, which the receiver later
		// looks up at index 0 to update.
		titleBarView.addRightText(currentCity,new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Registering_Search.this,SelectCity.class);
				startActivity(intent);
			}
		
		});

		findViewById(R.id.bt_cancel).setOnClickListener(this);
		
		doctorMoreLayout = (RelativeLayout) findViewById(R.id.rl_search_doctor_more);
		hospitalMoreLayout = (RelativeLayout) findViewById(R.id.rl_search_hospital_more);
		keshiMoreLayout = (RelativeLayout) findViewById(R.id.rl_search_keshi_more);
		
		doctorContainer = (LinearLayout) findViewById(R.id.ll_search_doctor);
		hospitalContainer = (LinearLayout) findViewById(R.id.ll_search_hospital);
		keshiContainer = (LinearLayout) findViewById(R.id.ll_search_keshi);
		
		doctorMoreLayout.setOnClickListener(this);
		hospitalMoreLayout.setOnClickListener(this);
		keshiMoreLayout.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.et_search_content);
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Every non-empty change clears all three sections and starts a new search, so
				// rows from different keywords never mix. Empty text clears the sections and hides
				// all More rows without sending a request, while keyword keeps its last value.
				if(!StringUtils.isEmpty(s.toString())){
					doctorContainer.removeAllViews();
					hospitalContainer.removeAllViews();
					keshiContainer.removeAllViews();
					keyword = s.toString();
					searchByKeyword(keyword);
				}else {
					doctorContainer.removeAllViews();
					hospitalContainer.removeAllViews();
					keshiContainer.removeAllViews();
					doctorMoreLayout.setVisibility(View.GONE);
					hospitalMoreLayout.setVisibility(View.GONE);
					keshiMoreLayout.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		searchInput.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true, consuming the action, when there is no key event (a soft-keyboard
				// action) or the key is Enter; searching already happens as the text changes.
				return null == event || KeyEvent.KEYCODE_ENTER == event.getKeyCode();
			}
		});
		
	}

	@Override
	public void onDataChanged(String cmd, Object result) {
		// The reply is read as a "data" object holding an int "search_type" and a "result" array.
		JSONObject obj = ((JSONObject)result).optJSONObject("data");
		int search_type = obj.optInt("search_type");
		JSONArray jsonArray = obj.optJSONArray("result");
		// A missing or empty array changes nothing here: the sections were already cleared when
		// the text changed, and the More rows keep their earlier visibility.
		if(null!=jsonArray&&jsonArray.length()>0){
			searchResultJson = jsonArray.toString();
			handleSearchType(search_type,jsonArray);
		}
	}

	@Override
	public void onError(String cmd, String error) {
		ToastUtils.show(error);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(cityReceiver);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancel:
			searchInput.setText("");
			break;
		case R.id.rl_search_doctor_more:
			Intent intent = new Intent(this, Search_More.class);
			// Every More row sends the whole latest result array; only the "type" value differs
			// between them.
			intent.putExtra("stringArray", searchResultJson);
			intent.putExtra("type", doctorType);
			startActivity(intent);
			break;
		case R.id.rl_search_hospital_more:
			Intent intent1 = new Intent(this, Search_More.class);
			intent1.putExtra("stringArray", searchResultJson);
			intent1.putExtra("type", hospitalType);
			startActivity(intent1);
			break;
		case R.id.rl_search_keshi_more:
			Intent intent2 = new Intent(this, Search_More.class);
			intent2.putExtra("stringArray", searchResultJson);
			intent2.putExtra("type", keshiType);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	class CitySelectReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("CITYSELECT")) {
				String city = intent.getStringExtra("city");
				currentCity = city;
				// A null city is not saved, but the title text is still set to it. A chosen name
				// is saved under a key equal to itself and under "theCity", which setupViews reads
				// on the next start.
				if(currentCity!=null)
					SharedPreferencesUtil.getInstance(Registering_Search.this, "city").putString(city,city).putString("theCity", currentCity);
				// Updates the first right-hand title view only if one exists, casting it to the
				// TextView that setupViews added.
				if(titleBarView.getRightViewAt(0)!=null){
					TextView textView = (TextView)titleBarView.getRightViewAt(0);
					textView.setText(city);
				}
			}
		}
		
	}
	
	/**
	 * Each call builds a fresh request and makes it current before sending, so a reply is acted on
	 * only if no newer search began in the meantime.
	 */
	private void searchByKeyword(final String info){
		final HttpRequest request = new HttpRequest(this, "myregistration_service");
		registrationRequest = request;
		registrationRequest.setCallback(new DomCallbackListener() {
			@Override
			public void onDataChanged(String cmd, Object result) {
				// A reply is dropped once a newer keystroke has replaced registrationRequest, so
				// the shown results match the latest text.
				if (request == registrationRequest) {
					Registering_Search.this.onDataChanged(cmd, result);
				}
			}

			@Override
			public void onError(String cmd, String error) {
				// Errors are not filtered by request, so a failed older search still shows a
				// toast.
				Registering_Search.this.onError(cmd, error);
			}
		});
		HashMap<String,Object> map = new HashMap<String,Object>(){
			{
				// The area comes from "city_id" in the "common" preferences, with 11111 used when
				// none is stored.
				put("area_id",SharedPreferencesUtil.getInstance(getApplicationContext(), "common").getInt("city_id", 11111));
				put("keyword",info);
				put("page_num",1);
				// One page of up to 100 entries is requested; that full list is what the More
				// screen receives.
				put("page_size",100);
			}
		};
		registrationRequest.send(URLs.ACTION_HOSPITAL_SEARCH, map);
	}

}
