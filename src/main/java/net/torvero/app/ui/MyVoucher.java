/*
 * Pull-to-refresh list of the user's vouchers. The first load in onCreate goes through
 * loadVouchers, which needs a network connection and shows a progress dialog; later pulls call
 * requestData directly. requestData waits one second on a worker thread and then posts to handler.
 * On the main thread, handler dismisses the dialog, calls updateView when json is set, and stops
 * both refresh animations. VoucherAdapter reads its rows from the shared vouchers array, and
 * addVouchers merges incoming rows into that array by id.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVoucher extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, net.velsaro.app.widget.HeaderView.OnHeaderViewListener {
	AppContext appContext;

	private HeaderView headerView;

	ProgressDialog progressDialog;
	PullToRefreshListView pullListView;
	VoucherAdapter adapter;
	ListView listView;

	private long lastRefreshTime;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	int pageNumber = 1;

	private int refreshCount = 0;

	JSONArray vouchers;
	JSONObject json;

	private ImageLoader2 placeholderBitmap;
	LinearLayout noticeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = (AppContext) getApplication();

		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.pic);
		placeholderBitmap = new ImageLoader2(bm);

		setContentView(R.layout.pulllistview_frame);
		
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("我的代金券");
		headerView.setHeaderViewListener(this);

		
		noticeLayout = (LinearLayout) findViewById(R.id.voucher_notice);

		pullListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// The activity itself is the refresh listener, so pulls arrive at onPullDownToRefresh and
		// onPullUpToRefresh below.
		pullListView.setOnRefreshListener(this);
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setBackgroundResource(R.color.white);
		listView.setDivider(getResources().getDrawable(R.color.dark10));
		listView.setSelector(R.drawable.transparent_dark10_selector_simple);
		// setDividerHeight takes pixels, so the divider is one pixel high on every screen density.
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(null);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在努力加载请稍候...");
		// Touching outside the dialog does not close it; it stays up until handler dismisses it.
		progressDialog.setCanceledOnTouchOutside(false);

		loadVouchers();
	}

	@Override
	public void onMenuClick() {

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Pull-started loads also reach this line without the dialog showing, and dismissing a
			// dialog that is not showing has no effect.
			progressDialog.dismiss();
			if (msg.obj instanceof Throwable) {
				((Throwable) msg.obj).printStackTrace();
			} else if (json != null) {
				updateView();
			}
			pullListView.onPullDownRefreshComplete();
			pullListView.onPullUpRefreshComplete();
		}
	};

	final void updateView() {
		listView.setAdapter(adapter);

		long nowTime = new Date().getTime();
		// The current time is divided by 1000 to match the seconds in "refresh_time", and the
		// label below multiplies by 1000 again for the date formatter.
		lastRefreshTime = json.optLong("refresh_time",
				nowTime / 1000);

		pullListView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(
				lastRefreshTime * 1000)));

		// 数据超过一小时未刷新时自动刷新，最多三次
		if (nowTime / 1000 - lastRefreshTime > 3600
				&& appContext.isNetworkConnected() && refreshCount < 3) {
			pullListView.doPullRefreshing(true, 0);
			// refreshCount is never reset in this class, so at most three automatic refreshes
			// happen while this activity lives.
			refreshCount++;
		}

		// With pagesize 3 and pageNumber 3, loading more turns off; after a pull-down reset to 1,
		// it turns back on.
		if (json.optInt("pagesize", pageNumber) > pageNumber) {
			pullListView.setPullLoadEnabled(true);
		} else {
			pullListView.setPullLoadEnabled(false);
		}
	}

	/**
	 * 加载代金券信息
	 */
	public void loadVouchers() {
		// When offline, only a toast appears: no dialog and no request, so the list stays as it
		// was until a pull.
		if (appContext.isNetworkConnected()) {
			progressDialog.show();
			requestData(false, 131073);
		} else {
			Toast.makeText(this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取数据
	 */
	 private void requestData(final boolean useCache, final int      
	 actionType) {
	  new Thread() {
	   @Override
	   public void run() {
	    // arg1 carries actionType, and an interruption during the sleep goes into msg.obj so
	    // handler takes its error path.
	    Message msg = handler.obtainMessage();
	    msg.arg1 = actionType;
	    try {
	     Thread.sleep(1000);
	    } catch (Throwable e) {
	     msg.obj = e;
	    }
	    handler.sendMessage(msg);
	   }
	  }.start();
	 }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/** 下拉刷新 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down restarts paging at page 1 before requesting.
		pageNumber = 1;
		requestData(true, 131073);
	}

	/** 上拉加载更多 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNumber is raised before the request, so the page compared in updateView is the one
		// just asked for.
		pageNumber++;
		requestData(true, 131107);
	}

	@Override
	public void onReturnClick() {
		this.finish();
	}

	/**
	 * Every method reads the outer vouchers array, so it must be non-null before the adapter is
	 * attached or addVouchers is called.
	 */
	class VoucherAdapter extends BaseAdapter {
		@Override
		public Object getItem(int position) {
			return getVoucher(position);
		}

		@Override
		public int getCount() {
			return vouchers.length();
		}

		public JSONObject getVoucher(int position) {
			// optJSONObject returns null for an index out of range or for an entry that is not an
			// object.
			return vouchers.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			// The "id" field is both the list item id and the merge key used by findPositionById;
			// a missing id reads as 0.
			return getVoucher(position).optInt("id");
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			JSONObject data = getVoucher(pos);

			convertView = LayoutInflater.from(MyVoucher.this).inflate(
					R.layout.voucher_item, null);

			TextView tvTitle = (TextView) convertView
					.findViewById(R.id.voucher_tv_title);
			tvTitle.setText(data.optString("coupon_name"));
			TextView tvSubtitle = (TextView) convertView
					.findViewById(R.id.voucher_tv_subtitle);
			tvSubtitle.setText(data.optString("use_status"));
			TextView tvPrice = (TextView) convertView
					.findViewById(R.id.voucher_tv_price);
			// The yuan sign is prefixed to the raw "coupon_value" text.
			tvPrice.setText("￥" + data.optString("coupon_value"));
			TextView tvCondition = (TextView) convertView
					.findViewById(R.id.voucher_tv_condition);
			tvCondition.setText(data.optString("stint_type_str"));
			return convertView;
		}

		/** 添加代金券 */
		public void addVouchers(JSONArray array) {
			// A row whose id already exists is replaced in place, and a new id is appended; for
			// ids [3, 5] merged with [5, 8], row 1 is overwritten and 8 is added, giving [3, 5,
			// 8].
			try {
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.optJSONObject(i);
					int lastPos = findPositionById(json.optInt("id"));
					if (lastPos != -1)
						vouchers.put(lastPos, json);
					else
						vouchers.put(json);
				}
			} catch (JSONException e) {
				// A JSONException from put stops the merge at that element, and any rows already
				// merged stay.
				e.printStackTrace();
			}
		}

		/**
		 * Linear scan comparing each row's int id, widened to long, with the argument; it returns
		 * the first match, or -1 when none matches.
		 */
		public int findPositionById(long id) {
			for (int i = 0; i < getCount(); i++)
				if (getItemId(i) == id)
					return i;
			return -1;
		}
	}
}
