/*
 * Shows the user's orders in two stacked lists: rows with order_status "0" in one, all others in
 * the other. Each onResume calls loadOrders, which shows a spinner and starts requestOrders. That
 * method fetches on a worker thread through appContext.getMyOrderList, passing the handler, then
 * posts the result array back to the main thread. There fillOrders splits it into row maps and
 * refreshAdapters resizes and redraws both lists. A generation counter makes only the most recent
 * request's result reach the lists. The handler separately reacts to three message codes by
 * dismissing the spinner and toggling the empty-data layout. Tapping a row builds an OrderBean
 * from its map.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.HashMap;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyOrderFormActivity extends BaseActivity implements HeaderView.OnHeaderViewListener
{
	private HeaderView headerView;
	private ListView unpaidList;
	/**
	 * Row maps keyed by JSON field name, backing unpaidAdapter. They are changed only on the main
	 * thread through fillOrders.
	 */
	private ArrayList<HashMap<String, String>> unpaidItems = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> paidItems = new ArrayList<HashMap<String, String>>();
	private ListView paidList;
	private int refreshFlag = 0;
	private ImageLoader2 placeholderImage;
	AppContext appContext;
	private net.velsaro.app.bean.OrderBean orderBean;
	private net.velsaro.app.adapter.OrderListAdapter unpaidAdapter;
	private net.velsaro.app.adapter.OrderListAdapter paidAdapter;
	int pageIndex = 1;
	/**
	 * Bumped for each request, and each posted result compares the value it captured. Example: two
	 * resumes start requests 1 and 2; if request 1 answers last, its post sees 1 != 2 and returns
	 * without touching the lists.
	 */
	private int loadGeneration = 0;
	LinearLayout emptyLayout;
	LinearLayout voucherNotice;
	ProgressDialog progressDialog;
	JSONObject orderObject;
	JSONArray orderArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.appContext = (AppContext)this.getApplication();

		placeholderImage = new ImageLoader2(BitmapFactory.decodeResource(this.getResources(), R.drawable.pic));
		this.setContentView(R.layout.my_orderform_layout);
		this.initViews();
		
		
		
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one after onCreate, so coming back to this
		// screen refetches the orders.
		loadOrders();
		super.onResume();
	}

	public void initViews() {
		this.orderBean = new net.velsaro.app.bean.OrderBean();
		unpaidAdapter = new net.velsaro.app.adapter.OrderListAdapter(this, unpaidItems);
		paidAdapter = new net.velsaro.app.adapter.OrderListAdapter(this, paidItems);

		this.headerView = (HeaderView)this.findViewById(R.id.headview);
		this.headerView.setTitleText("我的订单");
		this.headerView.setHeaderViewListener(this);
		voucherNotice = (LinearLayout)this.findViewById(R.id.voucher_notice);
		emptyLayout = (LinearLayout)this.findViewById(R.id.data_null_layout);

		unpaidList = (ListView)this.findViewById(R.id.listview1);
		paidList = (ListView)this.findViewById(R.id.listview2);
		unpaidList.setAdapter(unpaidAdapter);
		paidList.setAdapter(paidAdapter);

		unpaidList.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// The built bean is only kept in the orderBean field.
					orderBean = getOrderBean(1, position);
				}
			});
		paidList.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					orderBean = getOrderBean(2, position);
				}
			});

		//loading框
		progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(null);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在努力加载请稍候...");
		// Touching outside does not close the spinner. Cancelable is left at its default, so the
		// back key still can.
		progressDialog.setCanceledOnTouchOutside(false);
	}


	public void loadOrders() {
		// 判断是否有网络
		if(appContext.isNetworkConnected()) {
			progressDialog.show();
			// reset and the message code are passed straight through to getMyOrderList. 131073 is
			// also one of the codes the handler reacts to.
			requestOrders(true,131073);
		} else {
			Toast.makeText(this, "网络连接异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
	
	

	/**
	 * Heights are measured before notifyDataSetChanged. setListViewHeight reads the adapters'
	 * getCount and getView, which already see the updated lists.
	 */
	final void refreshAdapters() {
		MyOrderFormActivity.setListViewHeight(unpaidList);
		MyOrderFormActivity.setListViewHeight(paidList);
		unpaidAdapter.notifyDataSetChanged();
		paidAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs on the UI thread, posted by requestOrders. Both lists are cleared only when an
	 * array arrives. An order_status of exactly "0" goes to unpaidItems; anything else, including
	 * a missing status, goes to paidItems.
	 */
	public void fillOrders(JSONArray orderArray) {
		// A null array leaves both lists as they were; non-null clears both, even if it is empty.
		if(orderArray != null) {
			unpaidItems.clear();
			paidItems.clear();

			String orderStatus = null;
			for (int i = 0; i < orderArray.length(); i++) {
				JSONObject temp = orderArray.optJSONObject(i);
				// optString gives "" for an absent key, so every stored map value is a non-null
				// string.
				orderStatus = temp.optString("order_status");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("goods_price", temp.optString("goods_price"));
				map.put("total_price", temp.optString("total_price"));
				map.put("conpon_price", temp.optString("conpon_price"));
				map.put("goods_name", temp.optString("goods_name"));
				map.put("smallfile", temp.optString("smallfile"));
				map.put("order_amount", temp.optString("order_amount"));
				map.put("order_no", temp.optString("order_no"));
				map.put("order_status", temp.optString("order_status"));
				map.put("order_date", temp.optString("order_date"));
				map.put("consignee", temp.optString("consignee"));
				map.put("telephone", temp.optString("telephone"));
				map.put("address", temp.optString("address"));
				map.put("post_code", temp.optString("post_code"));
				map.put("bossname", temp.optString("bossname"));
				map.put("order_type", temp.optString("order_type"));
				map.put("goods_num", temp.optString("goods_num"));
				map.put("id", temp.optString("id"));

				if ("0".equals(orderStatus)) {
					unpaidItems.add(map);
				} else {
					paidItems.add(map);
				}
			}
		}
	}
	
	/**
	 * Created with no Looper argument, so it is bound to the thread that builds the activity, the
	 * main thread. Its messages and the posts from requestOrders run there.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only this code shows the empty-data layout, when both lists are empty. 131073
			// dismisses the spinner and hides the layout only when there is data. 131074 only
			// dismisses the spinner.
			if(msg.what==131075){
				progressDialog.dismiss();
				if(!unpaidItems.isEmpty() || !paidItems.isEmpty()){
					emptyLayout.setVisibility(View.GONE);
					refreshAdapters();
				}else{
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}else if(msg.what==131073){
				progressDialog.dismiss();
				if(!unpaidItems.isEmpty() || !paidItems.isEmpty()){
					emptyLayout.setVisibility(View.GONE);
					refreshAdapters();
				}
			}else if(msg.what==131074){
				progressDialog.dismiss();
			}
		}
	};

	private void requestOrders(final boolean reset,final int what) {
		// Incremented on the main thread before the worker starts. The captured copy identifies
		// this request.
		final int generation = ++loadGeneration;
		new Thread(new Runnable(){
			@Override
			public void run() {
				// A blocking call on the worker thread. It gets the handler, so it may send the
				// messages handled above.
				final JSONObject object = appContext.getMyOrderList(reset,what,handler);
				orderObject = object;
				if(object != null) {
					final JSONArray array = object.optJSONArray("dataArray");
					orderArray = array;
					if(array != null) {
						// Posted so fillOrders and the ListView updates run on the main thread,
						// where views must be changed.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if(generation != loadGeneration) {
									return;
								}
								fillOrders(array);
								// This path only hides the empty-data layout; it never shows it.
								if(!unpaidItems.isEmpty() || !paidItems.isEmpty()) {
									emptyLayout.setVisibility(View.GONE);
								}
								refreshAdapters();
							}
						});
					}
				}
			}
		}).start();
	}
	

	
	
	
	
	
	/**
	 * 重新计算ListView的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView)
	{
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		// With no adapter the list keeps its current height.
		if (listAdapter == null)
		{

			return;
		}

		int totalHeight = 0;

		// Each row is built with a null convertView and measured with measure(0, 0), which is an
		// UNSPECIFIED spec for width and height, so each row reports its natural height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++)
		{
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);

			// 计算子项View 的宽高
			listItem.measure(0, 0);

			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. With zero
		// rows, Math.max keeps the divider term at 0 rather than -2.
		params.height = totalHeight
						+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
	}
	
	/**
	 * A status other than 1 or 2 returns an empty bean. positon must be a valid index into the
	 * chosen list, because ArrayList.get throws otherwise.
	 */
	public net.velsaro.app.bean.OrderBean getOrderBean(int status, int positon) {
		net.velsaro.app.bean.OrderBean orderBean = new net.velsaro.app.bean.OrderBean();
		HashMap<String, String> temp = new HashMap<String, String>();
		// 1: order_status为0的订单，2: 其他订单
		if (status == 1) {
			temp = this.unpaidItems.get(positon);
		} else if (status == 2) {
			temp = this.paidItems.get(positon);
		} else {
			return orderBean;
		}
		orderBean.setId(temp.get("id"));
		orderBean.setGoodsNum(temp.get("goods_num"));
		float goodsPrice = 0;
		float totalPrice = 0;
		float ConponPrice = 0;
		// One try block covers all three parses, and a failure skips the rest. Example:
		// goods_price "" throws at once and all three stay 0; a bad total_price keeps goods_price
		// but leaves total and conpon at 0.
		try {
			goodsPrice = Float.parseFloat(temp.get("goods_price"));
			totalPrice = Float.parseFloat(temp.get("total_price"));
			ConponPrice = Float.parseFloat(temp.get("conpon_price"));
		} catch (Exception e) {
			
		}
		
		// Each amount is divided by 100: a goods_price of "1250" becomes the string "12.5", while
		// total and conpon prices are stored as floats.
		orderBean.setGoodsPrice(goodsPrice / 100 +"");
		orderBean.setTotalPrice(totalPrice / 100);
		orderBean.setGoodsName(temp.get("goods_name"));
		orderBean.setSmallFile(temp.get("smallfile"));
		orderBean.setOrderNo(temp.get("order_no"));
		orderBean.setOrderStatus(temp.get("order_status"));
		orderBean.setOrderDate(temp.get("order_date"));
		orderBean.setConponPrice(ConponPrice / 100);
		orderBean.setConsignee(temp.get("consignee"));
		orderBean.setTelephone(temp.get("telephone"));
		orderBean.setAddress(temp.get("address"));
		orderBean.setPostCode(temp.get("post_code"));
		orderBean.setBossName(temp.get("bossname"));
		orderBean.setOrderType(temp.get("order_type"));
		return orderBean;
	}




	@Override
	public void onMenuClick()
	{
	}




	@Override
	public void onReturnClick()
	{
		// The header's return action closes this screen.
		finish();
	}



	
}
