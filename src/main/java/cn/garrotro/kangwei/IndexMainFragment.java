/*
 * Drives a home screen built from a ListView: the list header holds a glucose arc gauge, a time, a
 * level text and an optional ad strip, and the rows come from IndexTaskListAdapter. initView
 * builds the header, attaches the adapter, wires the click listeners and sends two DomFactory
 * requests (IDs 10010 and 10011) with this fragment as the callback. onCallBack stores each
 * successful payload in fields and posts the request ID to the updateUI handler, which reads those
 * fields to refresh views or open another fragment; failures post to a second handler that toasts
 * the error text. requestCount and backCount pair outgoing requests with replies so the progress
 * dialog is cancelled once enough replies arrive.
 */
package cn.garrotro.kangwei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.velsaro.app.common.DateUtil;
import net.velsaro.app.util.ImageUtil;
import net.torvero.app.AppContext;
import net.torvero.app.ui.PostMoment;
import net.torvero.app.ui.UserLogin;

/**
 * 主页的Fragment
 * */
public class IndexMainFragment extends BaseFragment implements DomCallBackListener, View.OnClickListener, AdapterView.OnItemClickListener {

	 /**
	  * Arc gauge in the header; setBlood sets its bar color and its progress, where a reading
	  * equal to the maximum maps to 270.
	  */
	 private ArcProgressbar ap_header;

	private TextView tv_blood_name;

	private TextView tv_blood_value;

	private ListView index_main_listview;
	
	private AppContext app;

	public static IndexMainFragment newInstance() {

		return new IndexMainFragment();
	}

	private PopupWindow mPopupWindow;

	@Override
	public int getViewLayoutId() {

		return R.layout.index_main_fragment;
	}
	/** 
	 * 表示各个状态时的颜色
	 * */
	private int [] pg_Colors = {Color.rgb(0xFF, 0x00, 0x00),
			Color.rgb(0x66, 0xCC, 0x33),Color.rgb(0xFF, 0x82, 0)};

	@Override
	public void initView() {
		// Kept so the popup menu items can check app.isLogin() before navigating.
		app = (AppContext)getApplicationContext();
		index_main_listview = (ListView) findViewById(R.id.index_main_listview);
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		createListHeaderView(index_main_listview);
		// The fragment instance can outlive its view, so an existing list is reused rather than
		// replaced.
		if(infos == null){
			infos = new ArrayList<TaskInfo>();
		}
		mAdapter = new IndexTaskListAdapter(getApplicationContext(),
				infos);
		index_main_listview.setAdapter(mAdapter);
		// Shows the current time until the blood reply supplies its own record time.
		String date = TimeUtil.getStringFromTime(
				Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm");
		tv_time_header.setText(date);
				
				
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.btn_title_menu).setOnClickListener(this);
		findViewById(R.id.tv_record_header).setOnClickListener(this);
		findViewById(R.id.tv_binding_settings).setOnClickListener(this);
		findViewById(R.id.tv_historical_records).setOnClickListener(this);
		index_main_listview.setOnItemClickListener(this);
		// 请求血糖
		requestBloodData();
		// 请求任务列表
		requestIndexTaskList();
	}
	
	/**
	 * requestCount is raised before sending so that onCallBack counts this reply; ID 10010 routes
	 * the reply to the blood branches of onCallBack and updateUI.
	 */
	private void requestBloodData(){
		// 转圈
		requestCount++;
		showProgressDialog("正在加载……");
		DomFactory.getIndexBloodData(10010, getApplicationContext(),""
				+ ConfigDataManager.getUserId(getContext()), this);
	}
	
	/**
	 * ID 10011 routes the reply to the task-list branches; the user ID is concatenated onto "" to
	 * pass it as a string.
	 */
	private void requestIndexTaskList() {
		// 转圈
		requestCount++;
		showProgressDialog("正在加载……");
		DomFactory.getIndexTasks(10011, getApplicationContext(), ""
				+ ConfigDataManager.getUserId(getContext()), this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Header and title controls act at once; popup items 1, 2, 3 and 5 first check login and open
	 * UserLogin otherwise, leaving the popup open.
	 */
	@Override
	public void onClick(View v) {
		int v_id = v.getId();

		 if (v_id == R.id.btn_title_back) {// 返回按钮
			getActivity().finish();

		} else if (v_id == R.id.rl_ad) {// 广告条
			// 跳转到广告连接
			toFragment(WebViewFragment.newInstance(advertisement.getUrl(),
					advertisement.getTitlebar(),false), true);
		} else if (v_id == R.id.btn_title_menu) {
			// Acts as a toggle, since closePopupWindow clears the field that
			// getPopupWindowInstance tests.
			getPopupWindowInstance();
		} else if (v_id == R.id.tv_record_header) {
			toFragment(RecordAddFragment.newInstance(), true);
		} else if (v_id == R.id.tv_binding_settings) {
			toFragment(MachineListFragment.newInstance(), true);

		} else if (v_id == R.id.tv_historical_records) {
			toRecordListFragment();

		}
		else if (v_id == R.id.main_pop_1) {// ・记录血糖
			if(app.isLogin()){
			toFragment(RecordAddFragment.newInstance(), true);
			closePopupWindow();
			}else{
				startActivity(new Intent(getActivity(),UserLogin.class));
			}
		} else if (v_id == R.id.main_pop_2) {// ・查看记录
			if(app.isLogin()){
			toRecordListFragment();
			closePopupWindow();
			}else{
				startActivity(new Intent(getActivity(),UserLogin.class));
			}
		} else if (v_id == R.id.main_pop_3) {// ・历史健康问答
			if(app.isLogin()){
			toFragment(MissionResultInfoFragment.newInstance(), true);
			closePopupWindow();
			}else{
				startActivity(new Intent(getActivity(),UserLogin.class));
			}
		} else if (v_id == R.id.main_pop_4) {// 截屏分享
			    // The screenshot item needs no login; the target folder under external storage is
			    // created when absent.
			    String rootPath = Environment.getExternalStorageDirectory()
					+ "/garrotro/Screen/";
			File sdCardDir = new File(rootPath);
			if (!sdCardDir.exists()) {
				sdCardDir.mkdirs();
			}
			String faceImagePath = rootPath + "faceImagelogo"
					+ DateUtil.format("now", "_YY04_MM_DD_HH_MI_SS") + ".jpg";
				// 转换为bitmap然后保存
            try {
				ImageUtil.saveBitmap(faceImagePath,
						ScreenShot.takeScreenShot(getActivity()), 80);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Uri uri = ImageUtil.getUri(faceImagePath, getActivity());
			// 转入分享界面
			Intent intent = new Intent(getActivity(), PostMoment.class);
			intent.putExtra("isShare", false);
			// If getUri returns null, the intent goes out with no data.
			if (uri != null) {
				intent.setData(uri);
			}
			getActivity().startActivity(intent);
			closePopupWindow();
		}else if (v_id == R.id.main_pop_5) {// ・设备与应用
			if(app.isLogin()){
			closePopupWindow();
			toFragment(MachineAndAppFragment.newInstance(), true);
			}else{
				startActivity(new Intent(getActivity(),UserLogin.class));
			}
		}
	}

	/**
	 * 跳转到记录列表页面
	 */
	private void toRecordListFragment() {
		// Passes the current time, including seconds, as the list's argument.
		toFragment(
				RecordListFragment.newInstance(TimeUtil.getStringFromTime(
						Calendar.getInstance().getTime(),
						"yyyy-MM-dd HH:mm:ss")), true);
	}

	// header控件
	View header;

	/**
	 * Ad strip; its visibility is set in the 10011 branch of updateUI, and a click opens the
	 * advertisement's URL.
	 */
	View rl_ad;
	TextView tv_ad_title;
	TextView tv_level;
	TextView tv_level_content;
	TextView tv_time_header;

	/**
	 * A header that is missing, or still attached to a parent, is replaced by a freshly inflated
	 * one, because a view can have only one parent; a detached existing header is removed from the
	 * list and re-added instead.
	 */
	private void createListHeaderView(ListView listview) {
		if (header == null || header.getParent() != null) {
			header = LayoutInflater.from(mContext).inflate(
					R.layout.index_main_header_view, null);
		}else{
			listview.removeHeaderView(header);
		}
		listview.addHeaderView(header);

		// Every child field is looked up again so it points into whichever header instance was
		// just added.
		rl_ad = header.findViewById(R.id.rl_ad);
		rl_ad.setOnClickListener(this);
		tv_ad_title = (TextView) header.findViewById(R.id.tv_ad_title);
		ap_header = (ArcProgressbar) header.findViewById(R.id.ap_header);
		tv_blood_name = (TextView) header.findViewById(R.id.tv_blood_name);
		tv_blood_value = (TextView) header.findViewById(R.id.tv_blood_value);
		tv_time_header = (TextView) header.findViewById(R.id.tv_time_header);
		
		tv_level = (TextView) header.findViewById(R.id.tv_level);
		tv_level_content = (TextView) header.findViewById(R.id.tv_level_content);
	}

	/**
	 * status indexes pg_Colors, and values outside 0..2 leave the colors unchanged; e.g. value 7.5
	 * with max 10 gives Math.round(202.5) = 203 as progress, while a value of 0 or less shows "0"
	 * with empty progress.
	 */
	final void setBlood(String name, float value,float max,int status) {
		if (status >= 0 && status <pg_Colors.length) {
			ap_header.setBarColor(pg_Colors[status]);
			tv_blood_value.setTextColor(pg_Colors[status]);
		}
		if (!TextUtils.isEmpty(name)) {
			tv_blood_name.setText(name);
		} else {
			tv_blood_name.setText("今日未测量");
		}
		if (value > 0) {
			tv_blood_value.setText("" + value);
			 ap_header.setProgress(Math.round(value/max*270));
		} else {
			tv_blood_value.setText("" + 0);
			ap_header.setProgress(0);
		}
	}

	/**
	 * Written by onCallBack for ID 10010 and read by updateUI; indexTaskInfo is the row last
	 * clicked, and its title is used when a 10020 reply arrives.
	 */
	BloodData blooddata;
	TaskInfo indexTaskInfo ;
	/**
	 * msg.what carries the request ID posted by onCallBack, so each case reads the fields that
	 * onCallBack filled for that ID.
	 */
	@SuppressLint("HandlerLeak")
	private Handler updateUI = new Handler() {
		public void handleMessage(android.os.Message msg) {

			int status = 0;
			switch (msg.what) {
			// result was stored by the reply to the food-remind request sent from onItemClick.
			case 1031:
				toFragment(FinishFoodRemindFragment.newInstance(result), true);
				break;
			case 10010:
				// Strings are rounded half up to one decimal, e.g. "6.45" becomes 6.5; an empty
				// value keeps 0 and an empty maximum keeps 10.
				float vv = 0;
				if (!TextUtils.isEmpty(blooddata.getValue()))
					vv = new BigDecimal(blooddata.getValue()).setScale(1,
							BigDecimal.ROUND_HALF_UP).floatValue();
				float max = 10;
				if (!TextUtils.isEmpty(blooddata.getMaxValue()))
					max = new BigDecimal(blooddata.getMaxValue()).setScale(1,
							BigDecimal.ROUND_HALF_UP).floatValue();

				
				// Status codes below 3 keep color index 0, a code of exactly 3 maps to 1, and
				// anything above 3 maps to 2 (e.g. 5 gives 2).
				if(blooddata.getBloodGlucoseStatus() >= 3){
				status = blooddata.getBloodGlucoseStatus() ==3 ? 1: 2;
				}

				Calendar cal ;
				// An empty or unparsable record time falls back to the current time.
				if(!TextUtils.isEmpty(blooddata.getRecode_time())){
					try {
						cal = TimeUtil.getTimeFromString(blooddata.getRecode_time(),"yyyy-MM-dd HH:mm:ss");
					} catch (ParseException e) {
						cal = Calendar.getInstance();
						e.printStackTrace();
					}
				}else{
					cal = Calendar.getInstance();
				}
				String date = TimeUtil.getStringFromTime(cal.getTime(),
						"yyyy-MM-dd HH:mm");
				tv_time_header.setText(date);

				setBlood(blooddata.getTitle(), vv,max, status);
			
				break;
			case 10011:
				// When the finish flag is 1, onCallBack has not replaced infos, and the screen
				// moves to MissionOverFragment with the stage.
				if(finish == 1){
					toFragment(MissionOverFragment.newInstance(""+stage), true);
				}else{
				tv_level.setText(String.format("%d", stage));
				tv_level_content.setText(titlebar);
				// The adapter copies the list, so the fragment's infos and the rows stay separate
				// objects.
				if(infos!= null)
				mAdapter.updateAdapter(infos);

				
				if(header != null){
				// The strip shows only when icon, title and URL are all non-empty; only the title
				// is written here.
				if(advertisement != null && !TextUtils.isEmpty(advertisement.getIcon())
						&& !TextUtils.isEmpty(advertisement.getTitle())
						&& !TextUtils.isEmpty(advertisement.getUrl())){
					rl_ad.setVisibility(View.VISIBLE);
					tv_ad_title.setText(advertisement.getTitle());
				}else{
					rl_ad.setVisibility(View.GONE);
				}
				}
				}
				
				break;
			case 10020:
				// Relies on indexTaskInfo having been set by the click that sent the 10020
				// request.
				toFragment(FinishTaskFragment.newInstance(result,indexTaskInfo.getTitle()), true,true);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 填充pop初始化pop
	 */
	private void getPopupWindowInstance() {
		// A popup dismissed by an outside touch keeps its field set but is not showing, so it is
		// rebuilt rather than left stale.
		if (null != mPopupWindow) {
			if (mPopupWindow.isShowing()) {
				closePopupWindow();

			} else {
				closePopupWindow();
				initPopuptWindow();
			}
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * 关闭popwindow
	 */
	private boolean closePopupWindow() {
		// Returns whether a popup existed to dismiss, and nulls the field, which onBackPress uses
		// to decide between closing the popup and finishing the activity.
		boolean isPop = false;
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
			isPop = true;
		} else {
			mPopupWindow = null;
		}
		return isPop;
	}

	/**
	 * Builds a new 180 × 300 dp popup each time; the five menu items report to onClick.
	 */
	private void initPopuptWindow() {
		LayoutInflater layoutInflater = LayoutInflater
				.from(getContext());
		View popUpView;
		popUpView = layoutInflater.inflate(R.layout.main_popupwindow, null);
		popUpView.findViewById(R.id.main_pop_1).setOnClickListener(this);
		popUpView.findViewById(R.id.main_pop_2).setOnClickListener(this);
		popUpView.findViewById(R.id.main_pop_3).setOnClickListener(this);
		popUpView.findViewById(R.id.main_pop_4).setOnClickListener(this);
		popUpView.findViewById(R.id.main_pop_5).setOnClickListener(this);
		mPopupWindow = new PopupWindow(popUpView, Util.Dip2Px(
				getApplicationContext(), 180), Util.Dip2Px(
				getApplicationContext(), 300));

		mPopupWindow.setFocusable(true);
		// A background drawable together with focus lets outside taps and back presses dismiss the
		// window.
		mPopupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		if (mPopupWindow != null) {
			// Anchored below the menu button, shifted 10 dp right and 10 dp up.
			int y = -Util.Dip2Px(mContext, 10);
			mPopupWindow.showAsDropDown(findViewById(R.id.btn_title_menu),
					Util.Dip2Px(mContext, 10), y);
		}
	}

	
	/**
	 * Error text from the last failed reply, read when the callback handler runs.
	 */
	String retStr;
	/**
	 * Only shows the toast; msg.what carries the failure status and is not read here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler callback = new Handler() {
		public void handleMessage(android.os.Message msg) {
			showToast(retStr);
		};
	};

	/**
	 * initView's two requests set requestCount to 2: the first reply makes backCount 1 and the
	 * dialog stays, and the second reaches 2 ≤ 2, cancels it and resets both counters.
	 */
	private int requestCount = 0;
	private int backCount = 0;
	IndexTaskListAdapter mAdapter;

	TaskQuestionResult result = null;
	TaskInfo nextTask = null;
	TaskInfo prevTask = null;
	ArrayList<TaskInfo> infos;
	Advertisement advertisement;
	int stage = 0;
	int finish = 0;
	String titlebar;
	/**
	 * 所有请求回调接口
	 * */
	@Override
	public void onCallBack(int requestID, int status, Object... obj)
			throws Exception {
		// 过滤多次请求
		backCount++;
		// Requests sent from onItemClick do not raise requestCount, so with it at 0 their first
		// reply gives 0 ≤ 1 and closes the dialog.
		if (requestCount <= backCount) {
			cancelProgressDialog();
			backCount =0;
			requestCount = 0;
		}
		// Views are changed only in updateUI; this method stores payloads and posts the request
		// ID.
		if (BaseDomAdapter.MSG_SUCCES == status) {// 成功
			if (10011 == requestID) {
				// Payload order for 10011: obj[0] finish flag, obj[2] stage, obj[3] task list,
				// obj[4] level title, obj[5] advertisement; a non-numeric flag or stage throws
				// NumberFormatException out of the method.
				stage = Integer.valueOf(obj[2].toString());
				finish = Integer.valueOf(obj[0].toString());
				titlebar = obj[4].toString();
				if(finish != 1){
				// Clearing the old list does not empty the visible rows, because the adapter keeps
				// its own copy.
				if (infos != null) {
					infos.clear();
				}
				infos  = (ArrayList<TaskInfo>) obj[3];
				}
				advertisement = (Advertisement) obj[5];
			} else if(10010 == requestID){
				blooddata = (BloodData) obj[0];
			}else if(100123 == requestID){
				if(quesTaskList != null)
				quesTaskList.clear();
				
				quesTaskList = (ArrayList<QuestionTaskDetail>) obj[0];
			} else if (10020 == requestID) {
				result = (TaskQuestionResult) obj[0];
				nextTask = (TaskInfo) obj[1];
				prevTask = (TaskInfo) obj[2];
			} else if (1031 == requestID) {
				result = (TaskQuestionResult) obj[0];
			}
			updateUI.sendEmptyMessage(requestID);
		} else {
			// On failure, obj[0] holds the message text.
			retStr = obj[0].toString();
			callback.sendEmptyMessage(status);
		}
	}

	/**
	 * Filled only by replies with ID 100123.
	 */
	private List<QuestionTaskDetail> quesTaskList ;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// Position 0 is the header, so rows are offset by one: position 3 reads infos.get(2).
			if(position > 0){
				indexTaskInfo = infos.get(position-1);
				// Task status 0 takes the unfinished branch; any other status takes the finished
				// branch, and types with no matching case do nothing.
				if(indexTaskInfo.getTaskStatus() == 0){// 任务未完成
					if (indexTaskInfo.getType() == 1 ||indexTaskInfo.getType()==9) {
						toFragment(
								ReadTaskWebFragment.newInstance(indexTaskInfo.getTitle(), indexTaskInfo.getTaskCode(),
										indexTaskInfo.getTaskSeq(), indexTaskInfo.getType(),indexTaskInfo.getTaskStatus(),false),
								true);
					} else if (indexTaskInfo.getType() == 2) { // 问卷
						toFragment(
								QuestionTaskFragment.newInstance(indexTaskInfo.getTaskSeq(), indexTaskInfo.getTaskCode()), true);
					} else if (indexTaskInfo.getType() == 3) { // 测血糖
						toFragment(
								SugarTaskFragment.newInstance(indexTaskInfo.getTaskCode(), indexTaskInfo.getTaskSeq()), true);
					} else if (indexTaskInfo.getType() == 4) { // 写病历
						// 进入记录录入页面
						toFragment(RecordAddFragment.newInstance(), true);
					}else if(indexTaskInfo.getType() == 5||indexTaskInfo.getType() == 7){ // 摄入餐食
						toFragment(RecipesStartFragment.newInstance(indexTaskInfo), true);
					}else if(indexTaskInfo.getType() == 6){ // 食谱
						toFragment(RecipesResultFragment.newInstance(indexTaskInfo.getTaskCode(),indexTaskInfo.getTaskSeq(),indexTaskInfo.getTaskStatus()), true);
					}else if(indexTaskInfo.getType() == 8){ // 体检报告
						toFragment(OverCheckFragment.newInstance(indexTaskInfo.getTaskCode(),indexTaskInfo.getTaskSeq(),indexTaskInfo.getTaskStatus()), true);
					}else if(indexTaskInfo.getType() == 10){ // 新版本食谱
						toFragment(NewRecipesInfoFragment.newInstance(indexTaskInfo.getTaskID(),indexTaskInfo.getTaskSeq(),indexTaskInfo.getTaskStatus()), true);					
					}else if(indexTaskInfo.getType() == 11){
						toFragment(NewRecipesResultFragment.newInstance(indexTaskInfo.getTaskCode()),true);
					}else if(indexTaskInfo.getType() == 12){ //次日补送计划
						// Types 12 and 13 pass getTaskID where types 1 and 9 pass getTaskCode.
						toFragment(ReadTaskWebFragment.newInstance(indexTaskInfo.getTitle(), indexTaskInfo.getTaskID(),
								indexTaskInfo.getTaskSeq(), indexTaskInfo.getType(),indexTaskInfo.getTaskStatus(),false),
								true);
					}else if(indexTaskInfo.getType() == 13){// 后补问卷
						toFragment(ReadTaskWebFragment.newInstance(indexTaskInfo.getTitle(), indexTaskInfo.getTaskID(),
								indexTaskInfo.getTaskSeq(), indexTaskInfo.getType(),indexTaskInfo.getTaskStatus(),false),
								true);
					}else if(indexTaskInfo.getType() == 14){ //新版本食物提醒
						showProgressDialog("正在加载……");
						// The reply comes back with ID 1031, and updateUI then opens
						// FinishFoodRemindFragment with the stored result.
						DomFactory.foodRemindTask(1031, getActivity(),
								indexTaskInfo.getTaskCode(),""+indexTaskInfo.getTaskStatus(), this);
						
					}
				}else{//任务完成
					if ((indexTaskInfo.getType() == 1||indexTaskInfo.getType() == 9)) { // 资讯
						toFragment(
								ReadTaskWebFragment.newInstance(indexTaskInfo.getTitle(), indexTaskInfo.getTaskCode(),
										indexTaskInfo.getTaskSeq(), indexTaskInfo.getType(),indexTaskInfo.getTaskStatus(),false),
								true);
					}else if (indexTaskInfo.getType() == 3 || indexTaskInfo.getType() == 4) { // 测血糖/写病历
						// 进入记录列表页面
						toRecordListFragment();
					}else if(indexTaskInfo.getType() == 6){ // 食谱
						toFragment(RecipesResultFragment.newInstance(indexTaskInfo.getTaskCode(),indexTaskInfo.getTaskSeq(),indexTaskInfo.getTaskStatus()), true);
					}else if(indexTaskInfo.getType()==2){ // 问卷完成
						showProgressDialog("正在加载……");//进入显示问卷结果页    
						// The reply with ID 10020 fills result, nextTask and prevTask; updateUI
						// then opens FinishTaskFragment.
						DomFactory.topicResult(10020,getActivity(),
								""+ConfigDataManager.getUserId(getActivity()), indexTaskInfo.getTaskID(), this);
					}else if(indexTaskInfo.getType() == 10){ // 新版本食谱
						toFragment(NewRecipesInfoFragment.newInstance(indexTaskInfo.getTaskID(),indexTaskInfo.getTaskSeq(),indexTaskInfo.getTaskStatus()), true);	
					}else if(indexTaskInfo.getType() == 11){
						toFragment(NewRecipesResultFragment.newInstance(indexTaskInfo.getTaskCode()),true);
					}else if(indexTaskInfo.getType() == 14){//新版本食物提醒
						showProgressDialog("正在加载……");
						DomFactory.foodRemindTask(1031, getActivity(),
								indexTaskInfo.getTaskCode(),""+indexTaskInfo.getTaskStatus(), this);
					}
				}
			}
	}
	
	/**
	 * Always reports the back press as handled: it finishes the activity when no popup is held,
	 * and otherwise only closes the popup.
	 */
	@Override
	public boolean onBackPress() {
		if(mPopupWindow == null){
		((GarrotroHealthActivity)getActivity()).finish();
		}else{
		closePopupWindow();
			
		}
		return true;
	}
}
