/*
 * Shows counts and percentages for xueya, xuetang, yundong, sleep and weight for the family member
 * supplied by the host FamilyItemActivity, and opens History_Main1, History_Main or
 * GarrotroHealthActivity when a block is tapped. initView finds every view and reads a cache keyed
 * by the member's user id. It then starts a HealthDataLoadTask on a new thread: without a network
 * fetch when a cache exists, and with the loading dialog and a network fetch otherwise.
 * updateViews copies healthJson into the views and ends the pull-to-refresh state, so healthJson
 * has to be set before it runs. Each block needs a login; without one, UserLogin opens instead.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.kangwei.GarrotroHealthActivity;
import cn.garrotro.kangwei.TimeUtil;
import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;

import java.io.IOException;
import java.text.SimpleDateFormat;

import net.torvero.app.AppContext;

import org.json.JSONObject;

//健康指标
public class HealthFragment extends Fragment implements View.OnClickListener{
	private View rootView;
	private LayoutInflater inflater;
	/**
	 * Pull-to-refresh wrapper. Its refresh listener receives this fragment, and updateViews ends
	 * its pull-down state.
	 */
	PullToRefreshScrollView scrollView;
	ProgressDialog loadingDialog;
	MemberInfo familyMember;
	AppContext appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.healthfragment, null);
		initView();
		return rootView;
	}

	/**
	 * Each category has a count view and a percentage view, which updateViews fills in pairs.
	 */
	private TextView xueyaHighView;
	private TextView xueyaHighPercentageView;
	private TextView xueyaNormalView;
	private TextView xueyaNormalPercentageView;
	private TextView xueyaLowView;
	private TextView xueyaLowPercentageView;

	private TextView xuetangHighXtView;
	private TextView xuetangHighXtPercentageView;
	private TextView xuetangNormalXtView;
	private TextView xuetangNormalXtPercentageView;
	private TextView xuetangLowXtView;
	private TextView xuetangLowXtPercentageView;

	private TextView yundongExcessView;
	private TextView yundongExcessPercentageView;
	private TextView yundongFinishedView;
	private TextView yundongFinishedPercentageView;
	private TextView yundongNotFinishedView;

	private TextView yundongNotFinishedPercentageView;
	private TextView sleepGoodView;
	private TextView sleepGoodPercentageView;
	private TextView sleepGeneralView;

	private TextView sleepGeneralPercentageView;
	private TextView sleepBadView;
	private TextView sleepBadPercentageView;

	private TextView weightHeavyView;
	private TextView weightHeavyPercentageView;
	private TextView weightGeneralView;

	private TextView weightGeneralPercentageView;
	private TextView weightLightView;
	private TextView weightLightPercentageView;
	/**
	 * Raw cached text for this member. It stays null when readCache returns null or throws, and
	 * that sends initView down the network path.
	 */
	private String weeklyCache;

	private void initView() {
		// A spinner dialog with no title that a touch outside it does not dismiss. It is shown
		// only when there is no cache.
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setIcon(null);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setTitle(null);
		loadingDialog.setMessage("正在努力加载请稍候...");
		loadingDialog.setCanceledOnTouchOutside(false);

		appContext = ((AppContext) getActivity().getApplicationContext());

		// The host has to be a FamilyItemActivity. The member read here supplies the user id for
		// the cache key and the extras, and the phone number used in onClick.
		familyMember = ((FamilyItemActivity) getActivity()).getFamilyItem();
		scrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.pr_scrollview);
		scrollView.setOnRefreshListener(new HealthRefreshListener(this));
		ScrollView scrollView2 = (ScrollView) scrollView.getRefreshableView();

		// With a non-null root, LayoutInflater.inflate attaches health_data to the scroll view and
		// returns that root. So layout is scrollView2 itself, and the lookups below search the
		// inflated content.
		View layout = inflater.inflate(R.layout.health_data, scrollView2);
		xueyaHighView = (TextView) layout.findViewById(R.id.xueya_high);
		xueyaHighPercentageView = (TextView) layout
				.findViewById(R.id.xueya_highpercentage);
		xueyaNormalView = (TextView) layout.findViewById(R.id.xueya_normal);
		xueyaNormalPercentageView = (TextView) layout
				.findViewById(R.id.xueya_normalpercentage);
		xueyaLowView = (TextView) layout.findViewById(R.id.xueya_low);
		xueyaLowPercentageView = (TextView) layout
				.findViewById(R.id.xueya_lowpercentage);
		xuetangHighXtView = (TextView) layout.findViewById(R.id.xuetang_highxt);
		xuetangHighXtPercentageView = (TextView) layout
				.findViewById(R.id.xuetang_highxtpercentage);
		xuetangNormalXtView = (TextView) layout
				.findViewById(R.id.xuetang_normalxt);
		xuetangNormalXtPercentageView = (TextView) layout
				.findViewById(R.id.xuetang_normalxtpercentage);
		xuetangLowXtView = (TextView) layout.findViewById(R.id.xuetang_lowxt);
		xuetangLowXtPercentageView = (TextView) layout
				.findViewById(R.id.xuetang_lowxtpercentage);
		yundongExcessView = (TextView) layout.findViewById(R.id.yundong_excess);
		yundongExcessPercentageView = (TextView) layout
				.findViewById(R.id.yundong_excesspercentage);
		yundongFinishedView = (TextView) layout
				.findViewById(R.id.yundong_finished);
		yundongFinishedPercentageView = (TextView) layout
				.findViewById(R.id.yundong_finishedpercentage);
		yundongNotFinishedView = (TextView) layout
				.findViewById(R.id.yundong_notFinished);
		yundongNotFinishedPercentageView = (TextView) layout
				.findViewById(R.id.yundong_notFinishedpercentage);
		sleepGoodView = (TextView) layout.findViewById(R.id.sleep_good);
		sleepGoodPercentageView = (TextView) layout
				.findViewById(R.id.sleep_goodpercentage);
		sleepGeneralView = (TextView) layout.findViewById(R.id.sleep_general);
		sleepGeneralPercentageView = (TextView) layout
				.findViewById(R.id.sleep_generalpercentage);
		sleepBadView = (TextView) layout.findViewById(R.id.sleep_bad);
		sleepBadPercentageView = (TextView) layout
				.findViewById(R.id.sleep_badpercentage);
		weightHeavyView = (TextView) layout.findViewById(R.id.weight_heavy);
		weightHeavyPercentageView = (TextView) layout
				.findViewById(R.id.weight_heavypercentage);
		weightGeneralView = (TextView) layout.findViewById(R.id.weight_general);
		weightGeneralPercentageView = (TextView) layout
				.findViewById(R.id.weight_generalpercentage);
		weightLightView = (TextView) layout.findViewById(R.id.weight_light);
		weightLightPercentageView = (TextView) layout
				.findViewById(R.id.weight_lightpercentage);
		// These six areas send their taps to onClick.
		layout.findViewById(R.id.ll_xueya).setOnClickListener(this);
		layout.findViewById(R.id.ll_xuetang).setOnClickListener(this);
		layout.findViewById(R.id.ll_yundong).setOnClickListener(this);
		layout.findViewById(R.id.ll_shuimian).setOnClickListener(this);
		layout.findViewById(R.id.ll_tizhong).setOnClickListener(this);
		layout.findViewById(R.id.bt_family_quxiao).setOnClickListener(this);
		// An IOException is only logged and leaves weeklyCache null.
		try {
			weeklyCache = appContext.readCache("healthyweeklist"
					+ familyMember.getUserId());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When offline, message 5 is posted to handler, and loading still goes ahead below.
		if (!appContext.isNetworkConnected()) {
			handler.sendEmptyMessage(5);
		}
		// A cache hit loads with isnet false and no dialog. A miss shows the dialog and loads with
		// isnet true. Both paths pass the same type code 131073.
		if (weeklyCache != null) {
			loadHealthData(false, 131073);
		} else {
			loadingDialog.show();
			loadHealthData(true, 131073);
		}
	}

	/**
	 * Data read by updateViews. It and its five sub-objects have to be present, because each
	 * sub-object returned by optJSONObject is used without a null check.
	 */
	JSONObject healthJson;

	final void updateViews() {

		JSONObject xueyaJson = healthJson.optJSONObject("xuyajson");
		JSONObject sportJson = healthJson.optJSONObject("sportjson");
		JSONObject sleepJson = healthJson.optJSONObject("sleepjson");
		JSONObject weightJson = healthJson.optJSONObject("weightjson");
		JSONObject xuetangJson = healthJson.optJSONObject("xuetangjson");

		// optInt yields 0 when a key is missing or cannot be turned into a number, and each
		// percentage string falls back to "0%". Partial data therefore shows zeros instead of
		// failing.
		int xyNormal = xueyaJson.optInt("normal", 0);
		int xyHigh = xueyaJson.optInt("high", 0);
		int xyLow = xueyaJson.optInt("low", 0);

		int xtLowXt = xuetangJson.optInt("lowxt", 0);
		int xtNormalXt = xuetangJson.optInt("normalxt", 0);
		int xtHighXt = xuetangJson.optInt("highxt", 0);

		int ydExcess = sportJson.optInt("excess", 0);
		int ydFinished = sportJson.optInt("finished", 0);
		int ydNotFinished = sportJson.optInt("notFinished", 0);

		int sleepGood = sleepJson.optInt("good", 0);
		int sleepGeneral = sleepJson.optInt("general", 0);
		int sleepBad = sleepJson.optInt("bad", 0);

		int weightLight = weightJson.optInt("light", 0);
		// The weight "general" count and percentage go to the weightGeneral views, even though the
		// local names say weightGood.
		int weightGood = weightJson.optInt("general", 0);
		int weightHeavy = weightJson.optInt("heavy", 0);

		String xueya_normal_percentage = xueyaJson.optString(
				"normalPercentage", "0%");
		String xueya_high_percentage = xueyaJson
				.optString("highPercentage", "0%");
		String xueya_low_percentage = xueyaJson.optString("lowPercentage", "0%");

		String xuetang_lowxt_percentage = xuetangJson.optString(
				"lowxtPercentage", "0%");
		String xuetang_normalxt_percentage = xuetangJson.optString(
				"normalxtPercentage", "0%");
		String xuetang_highxt_percentage = xuetangJson.optString(
				"highxtPercentage", "0%");

		String yundong_excess_percentage = sportJson.optString(
				"excessPercentage", "0%");
		String yundong_finished_percentage = sportJson.optString(
				"finishedPercentage", "0%");
		String yundong_notFinished_percentage = sportJson.optString(
				"notFinishedPercentage", "0%");

		String sleep_good_percentage = sleepJson
				.optString("goodPercentage", "0%");
		String sleep_general_percentage = sleepJson.optString("generalPercentage",
				"0%");
		String sleep_bad_percentage = sleepJson.optString("badPercentage", "0%");

		String weight_light_percentage = weightJson.optString(
				"lightPercentage", "0%");
		String weight_good_percentage = weightJson.optString("generalPercentage",
				"0%");
		String weight_heavy_percentage = weightJson.optString(
				"heavyPercentage", "0%");
		xueyaHighView.setText(xyHigh + "");
		xueyaHighPercentageView.setText(xueya_high_percentage);
		xueyaNormalView.setText(xyNormal + "");
		xueyaNormalPercentageView.setText(xueya_normal_percentage);
		xueyaLowView.setText(xyLow + "");
		xueyaLowPercentageView.setText(xueya_low_percentage);

		xuetangHighXtView.setText(xtHighXt + "");
		xuetangHighXtPercentageView.setText(xuetang_highxt_percentage);
		xuetangNormalXtView.setText(xtNormalXt + "");
		xuetangNormalXtPercentageView.setText(xuetang_normalxt_percentage);
		xuetangLowXtView.setText(xtLowXt + "");
		xuetangLowXtPercentageView.setText(xuetang_lowxt_percentage);

		yundongExcessView.setText(ydExcess + "");
		yundongExcessPercentageView.setText(yundong_excess_percentage);
		yundongFinishedView.setText(ydFinished + "");
		yundongFinishedPercentageView.setText(yundong_finished_percentage);
		yundongNotFinishedView.setText(ydNotFinished + "");
		yundongNotFinishedPercentageView.setText(yundong_notFinished_percentage);

		sleepGoodView.setText(sleepGood + "");
		sleepGoodPercentageView.setText(sleep_good_percentage);
		sleepGeneralView.setText(sleepGeneral + "");
		sleepGeneralPercentageView.setText(sleep_general_percentage);
		sleepBadView.setText(sleepBad + "");
		sleepBadPercentageView.setText(sleep_bad_percentage);

		weightHeavyView.setText(weightHeavy + "");
		weightHeavyPercentageView.setText(weight_heavy_percentage);
		weightGeneralView.setText(weightGood + "");
		weightGeneralPercentageView.setText(weight_good_percentage);
		weightLightView.setText(weightLight + "");
		weightLightPercentageView.setText(weight_light_percentage);

		// Stamps the pull header with the current time in yyyy-MM-dd HH:mm form, then ends the
		// pull-down refresh state.
		scrollView.setLastUpdatedLabel(TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
		scrollView.onPullDownRefreshComplete();
	}

	private Uri dialUri;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Every health block follows the same pattern. Without a login it opens UserLogin. With a
	 * login it calls checkNetwork, which only warns, and then opens the detail screen anyway with
	 * the member's user id.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		case R.id.img_family_phone:
			dialUri = Uri.parse("tel:" + familyMember.getPhone());
			Intent intent = new Intent(Intent.ACTION_DIAL, dialUri);
			getActivity().startActivity(intent);
			break;
		// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the member's phone.
		case R.id.img_family_msg:
			Intent intent1 = new Intent(Intent.ACTION_VIEW);
			dialUri = Uri.parse("smsto:" + familyMember.getPhone());
			intent = new Intent(Intent.ACTION_SENDTO, dialUri);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_xueya: {
			if (!appContext.isLogin()) {
				intent = new Intent(getActivity(), UserLogin.class);
				getActivity().startActivity(intent);
			} else {
				checkNetwork();
				// History_Main1 receives type 0, an empty healthdate and family set to true. The
				// yundong, sleep and weight blocks send the same keys to History_Main with types
				// 3, 4 and 2.
				intent = new Intent(getActivity(), History_Main1.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				bundle.putInt("userid", familyMember.getUserId());
				bundle.putString("healthdate", "");
				bundle.putBoolean("family",true);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		}
			break;
		case R.id.ll_xuetang: {
			if (!appContext.isLogin()) {
				intent = new Intent(getActivity(), UserLogin.class);
				getActivity().startActivity(intent);
			} else {
				checkNetwork();
				// Unlike the other blocks, this one sends userid as a String extra, plus an int
				// extra id of 1. The empty bundle adds no extras.
				intent = new Intent(getActivity(), GarrotroHealthActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("userid", familyMember.getUserId() + "");
				intent.putExtra("id", 1);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		}
			break;
		case R.id.ll_yundong: {
			if (!appContext.isLogin()) {
				intent = new Intent(getActivity(), UserLogin.class);
				getActivity().startActivity(intent);
			} else {
				checkNetwork();
				// type 3 is the yundong entry of History_Main.
				intent = new Intent(getActivity(), History_Main.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 3);
				bundle.putInt("userid", familyMember.getUserId());
				bundle.putString("healthdate", "");
				bundle.putBoolean("family",true);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		}
			break;
		case R.id.ll_shuimian: {
			if (!appContext.isLogin()) {
				intent = new Intent(getActivity(), UserLogin.class);
				getActivity().startActivity(intent);
			} else {
				checkNetwork();
				// type 4 is the sleep entry of History_Main.
				intent = new Intent(getActivity(), History_Main.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 4);
				bundle.putInt("userid", familyMember.getUserId());
				bundle.putString("healthdate", "");
				bundle.putBoolean("family",true);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		}
			break;
		case R.id.ll_tizhong: {
			if (!appContext.isLogin()) {
				intent = new Intent(getActivity(), UserLogin.class);
				getActivity().startActivity(intent);
			} else {
				checkNetwork();
				// type 2 is the weight entry of History_Main.
				intent = new Intent(getActivity(), History_Main.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				bundle.putInt("userid", familyMember.getUserId());
				bundle.putString("healthdate", "");
				bundle.putBoolean("family",true);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		}
			break;
		case R.id.bt_family_quxiao:{
	        // Asks for confirmation first. The positive and negative buttons each get a listener
	        // that receives this fragment.
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setIcon(android.R.drawable.ic_dialog_info);
	        builder.setTitle(R.string.app_familylove_cancel);
	        builder.setPositiveButton(R.string.sure, new CancelFamilyLoveConfirmListener(this));  
	        builder.setNegativeButton(R.string.cancle, new CancelFamilyLoveDismissListener(this));  
	        builder.show();
    		break;
		}
		default:
			break;
		}
	}

	/**
	 * Runs the cancellation for the given id on a CancelFamilyLoveThread, without showing the
	 * loading dialog.
	 */
	public void cancelFamilyLove(final String id) {
		new CancelFamilyLoveThread(this, id).start();
	}

	/**
	 * Only shows a short toast when offline. It returns nothing, so callers carry on regardless.
	 */
	public void checkNetwork() {
		if (!appContext.isNetworkConnected()) {
			Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Initialized at construction, before onCreateView, so initView can already post message 5 to
	 * it.
	 */
	Handler handler = new HealthFragmentHandler(this);

	/**
	 * Starts a new thread on each call and passes the flag and type to the task unchanged. Nothing
	 * cancels an earlier load.
	 */
	final void loadHealthData(final boolean isnet, final int type) {
		new Thread(new HealthDataLoadTask(this, type, isnet)).start();

	}

}
