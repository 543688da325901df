/*
 * Shows one family member's health page: a header with name, photo, health index and an info line
 * split into label and value, call and SMS buttons, and two tabs that swap HealthFragment and
 * HuoDongFragment inside the content frame. The member comes in as the Serializable "familyItem"
 * extra and must be present, because initViews reads it without a null check. Data loads run on a
 * new thread through FamilyItemLoadTask, started once from onCreate and again each time the
 * "EBBINDRESULTACTION" broadcast arrives. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.fentarel.ui.BindDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.RoundedImageView;
import net.torvero.app.AppContext;

public class FamilyItemActivity extends BaseFragmentActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {
	/**
	 * Request types passed to loadData: REQUEST_HEALTH for the first load in onCreate,
	 * REQUEST_BIND for the reload after a bind broadcast.
	 */
	public static final int REQUEST_HEALTH = 11;
	public static final int REQUEST_BIND = 12;
	
	public interface Callback {
		void onRefresh();
	}

	// 健康和活动标签
	private RadioGroup radioGroup;
	private RadioButton healthRadio, activityRadio;

	private FrameLayout contentLayout;
	private HealthFragment healthFragment;
	private HuoDongFragment activityFragment;
	FragmentManager fragmentManager;
	ProgressDialog progressDialog;
	MemberInfo familyItem;
	/**
	 * Read from the launching intent's "lvFmAdapter" extra, so it only exists when the caller put
	 * a Serializable adapter there.
	 */
	public net.velsaro.app.adapter.FamilyListAdapter familyAdapter;

	private TextView headerText;
	private HeaderView headerView;
	
	private ImageView msgButton;
	private ImageView phoneButton;

	/**
	 * Start as empty strings, so getMobile and getNote return "" rather than null until something
	 * assigns them.
	 */
	String mobile = "";
	String note = "";
	/**
	 * Holds the member's getHealthScore value and is returned as text by getHealthScore(); the
	 * header shows the health index instead.
	 */
	int healthScore;
	private String userName;
	private String phoneNumber;

	private List<FamilyMember> members;

	private net.velsaro.app.util.ImageLoader2 imageLoader;

	private BindResultReceiver bindReceiver;
	private final String bindResultAction = "EBBINDRESULTACTION";

	AppContext appContext;
	Callback callback;
	FamilyMorePopup morePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_familyitem);
		imageLoader = new net.velsaro.app.util.ImageLoader2(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.old_default_headimage));
		fragmentManager = getSupportFragmentManager();
		// Fragments are looked up by the tags showFragment adds them under, so after recreation
		// the existing instances are shown again rather than new copies stacked. This has to come
		// before initViews, whose setChecked call already runs showFragment.
		healthFragment = (HealthFragment) fragmentManager.findFragmentByTag("health");
		activityFragment = (HuoDongFragment) fragmentManager.findFragmentByTag("activity");
		appContext = (AppContext) getApplication();
		initViews();
		// progressDialog is created inside initViews, so the first load must come after it.
		loadData(REQUEST_HEALTH);
		registerBindReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void loadData(int requestType) {
		// Without a network only a toast is shown, and the background request below is started
		// anyway.
		if (appContext.isNetworkConnected()) {
			progressDialog.show();
		} else {
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
		}
		requestData(true, requestType);
	}

	private void initViews() {
		phoneButton = (ImageView) findViewById(R.id.img_family_phone);
		msgButton = (ImageView) findViewById(R.id.img_family_msg);
		phoneButton.setOnClickListener(this);
		msgButton.setOnClickListener(this);
		familyItem = (MemberInfo) getIntent().getSerializableExtra("familyItem");
		familyAdapter = (net.velsaro.app.adapter.FamilyListAdapter) getIntent().getSerializableExtra(
				"lvFmAdapter");
		members = familyItem.getMembers();
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setHeaderViewListener(this);
		headerView.showMenu();
		headerView.setMenuIcon(this, R.drawable.more);
		progressDialog = DialogUtil.createProgressDialog(this);
		morePopup = new FamilyMorePopup(this, clickListener);

		String mName = familyItem.getName();
		// Local that shadows the field: the header text shows the health index, while the field
		// set below holds the health score.
		int healthScore = familyItem.getHealthIndex();
		userName = familyItem.getUserName();
		this.healthScore = familyItem.getHealthScore();
		phoneNumber = familyItem.getPhone();
		// The info text is split on ":"; for "Age:70" the label reads "Age:" and the value "70".
		// Without a colon the whole text becomes the label with ":" added and the value view keeps
		// its layout text; anything after a second colon is not shown.
		String[] infoContent = familyItem.getInfo().split(":");
		TextView infoStyle = (TextView) findViewById(R.id.tv_info_style);
		TextView infoContentText = (TextView) findViewById(R.id.tv_info_content);
		infoStyle.setText(infoContent[0] + ":");
		if (infoContent.length > 1) {
			infoContentText.setText(infoContent[1]);
		}

		RoundedImageView photoView = (RoundedImageView) findViewById(R.id.iv_myhealth_photo);
		imageLoader.displayImage(familyItem.getHeadImage(), photoView);
		headerText = (TextView) findViewById(R.id.header_text);
		headerView.setTitleText(mName + "的健康");
		((TextView) findViewById(R.id.tv_health)).setText(healthScore + "");
		((TextView) findViewById(R.id.tv_name)).setText(mName);
		contentLayout = (FrameLayout) findViewById(R.id.content);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		healthRadio = (RadioButton) findViewById(R.id.jiankang);
		activityRadio = (RadioButton) findViewById(R.id.huodong);
		// The listener is attached before setChecked below, so checking the first tab already
		// shows HealthFragment.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.jiankang:
					showFragment(1);
					break;
				case R.id.huodong:
					showFragment(2);
					break;
				}
			}
		});
		healthRadio.setChecked(true);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Hides both fragments, then shows, or adds under its tag on first use, the one for type 1
	 * (health) or type 2 (activity); any other type commits with both hidden.
	 */
	public void showFragment(int type) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (type) {
		case 1:
			if (healthFragment != null) {
				transaction.show(healthFragment);
			} else {
				healthFragment = new HealthFragment();
				transaction.add(R.id.content, healthFragment, "health");
			}
			break;
		case 2:
			if (activityFragment != null) {
				transaction.show(activityFragment);
			} else {
				activityFragment = new HuoDongFragment();
				transaction.add(R.id.content, activityFragment, "activity");
			}
			break;
		}
		transaction.commit();
	}

	public void hideFragments(FragmentTransaction transaction) {
		if (healthFragment != null) {
			transaction.hide(healthFragment);
		}
		if (activityFragment != null) {
			transaction.hide(activityFragment);
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_family_phone:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Uri phoneUri = Uri.parse("tel:" + familyItem.getPhone());  
			Intent intent = new Intent(Intent.ACTION_DIAL, phoneUri);  
			startActivity(intent);
			break;
		case R.id.img_family_msg:
			Intent msgIntent = new Intent(Intent.ACTION_VIEW);
			Uri smsUri = Uri.parse("smsto:" + familyItem.getPhone());  
			Intent i = new Intent(Intent.ACTION_SENDTO, smsUri);
			startActivity(i);
			break;
		case R.id.header_more:
			startActivity(new Intent(this, BindDevice.class));
			break;
		default:
			break;
		}
	}

	public MemberInfo getFamilyItem() {
		return familyItem;
	}

	public void setFamilyItem(MemberInfo familyItem) {
		this.familyItem = familyItem;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Returns the stored score as text, so 85 becomes "85".
	 */
	public String getHealthScore() {
		return healthScore + "";
	}

	public String getNote() {
		return note;
	}

	/**
	 * Formats the device's current time as "yyyy-MM-dd" in the default time zone.
	 */
	public String getCurrentDate() {
		Date currentTime = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * Right-aligns the popup under the header's more button: with a 300-pixel popup and a 60-pixel
	 * button the offset is 250, so the popup starts 250 pixels left of the button and its right
	 * edge ends 10 pixels inside the button's right edge.
	 */
	public void showMorePopup(Activity act) {
		View v = findViewById(R.id.header_more);
		int headerMoreWidth = v.getWidth();
		int popWidth = morePopup.getWidth();
		int offset = popWidth - headerMoreWidth + 10;
		morePopup.showAsDropDown(v, -offset, 0);
	}

	/**
	 * Each call starts a fresh thread running FamilyItemLoadTask with this activity, the request
	 * type and the refresh flag.
	 */
	private void requestData(boolean isRefresh, final int reqType) {
		new Thread(new FamilyItemLoadTask(this, reqType, isRefresh)).start();
	}

	public void registerBindReceiver() {
		bindReceiver = new BindResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(bindResultAction);
		registerReceiver(bindReceiver, filter);
	}
	
	class BindResultReceiver extends BroadcastReceiver {
		/**
		 * Logs the "result" extra (false when absent) and reloads with REQUEST_BIND whatever that
		 * result is.
		 */
		@Override public void onReceive(Context context, Intent intent) {
			if (bindResultAction.equals(intent.getAction())) {
				Log.i("test", "get broadcast getdata"
						+ intent.getBooleanExtra("result", false));
				loadData(REQUEST_BIND);
			}
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBindReceiver in onCreate.
		unregisterReceiver(bindReceiver);
	}

	public void setImageResource(ImageView img, int resId) {
		img.setImageDrawable(getResources().getDrawable(resId));
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when initViews hands it to FamilyMorePopup.
	 */
	private View.OnClickListener clickListener = new FamilyMoreClickListener(this);

	@Override
	public void onMenuClick() {
		showMorePopup(this);
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	Handler handler = new FamilyItemHandler(this);

}
