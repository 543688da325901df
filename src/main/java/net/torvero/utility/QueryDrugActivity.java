/*
 * Lets the user type a drug code and look it up in place. onCreate hands the query button to a
 * QueryClickListener built with this activity. QueryDrugTask carries one code and shows the
 * progress bar before it starts. In the background it fetches the JSON, then fills a list of
 * MedDetail.InfoItem rows using the same labels and fields as MedDetail, but with no image. On the
 * main thread it hides the progress bar and replaces the rows in container_layout. The items list
 * tells the display step what happened: it is non-empty on success, empty when there was no usable
 * response, and null when parsing failed.
 */
package net.torvero.utility;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.tellatra.util.HttpUtils;
import net.velsaro.app.widget.HeaderView;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryDrugActivity extends Activity implements HeaderView.OnHeaderViewListener {

	EditText drugCodeEdit = null;

	private HeaderView headerView;
	LayoutInflater layoutInflater = null;

	/**
	 * A different endpoint from MedDetail's, with the encoded code appended after "code=".
	 */
	String queryUrl = "http://api.example:8099/abc/view/medinfo/queryDrugByCode?user=YOUR_USER&password=YOUR_PASSWORD&code=";

	/**
	 * Same encoding as MedDetail's helper; null input is sent as "null".
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_drug_activity);
		layoutInflater = LayoutInflater.from(this);

		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("药品名称");
		headerView.setHeaderViewListener(this);

		drugCodeEdit = (EditText) findViewById(R.id.drugcode_et);

		findViewById(R.id.query_btn).setOnClickListener(
				new QueryClickListener(this));
	}

	public class QueryDrugTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Non-empty means rows are replaced; empty (null response or no "results") leaves the
		 * screen unchanged and shows no message; null means a parse error.
		 */
		ArrayList<MedDetail.InfoItem> items = null;
		ProgressBar progressBar = null;
		String imageUrl = null;
		String response = null;
		String drugCode = null;

		/**
		 * An AsyncTask instance can run only once, so each query needs a new task carrying its own
		 * code.
		 */
		public QueryDrugTask(String drugCode) {
			this.drugCode = drugCode;
			items = new ArrayList<MedDetail.InfoItem>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown here before the request and hidden again in showDrugInfo, so it is visible for
			// the whole network round trip.
			progressBar = (ProgressBar) findViewById(R.id.progreess_bar);
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			String url = queryUrl + encodeQueryValue(drugCode);
			response = HttpUtils.fetchString(url);
			try {
				// A null response skips parsing and leaves items empty.
				if (response != null) {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject results = jsonObject.optJSONObject("results");
					if (results != null) {
						Object val = results.opt("avgprice");
						items.add(new MedDetail.InfoItem("价格:", val));

						val = results.opt("namecn");
						items.add(new MedDetail.InfoItem("药品名称:", val));

						val = results.opt("categorycode");
						items.add(new MedDetail.InfoItem("药品分类:", val));

						val = results.opt("newotc");
						// Only a String value equal to "1" shows "是"; anything else, including a
						// missing key, shows "不".
						items.add(new MedDetail.InfoItem("非处方:", "1".equals(val) ? "是" : "不"));

						val = results.opt("gongneng");
						items.add(new MedDetail.InfoItem("适应症:", val));

						val = results.opt("codename");
						items.add(new MedDetail.InfoItem("国药准字:", val));

						val = results.opt("note");
						items.add(new MedDetail.InfoItem("注意事项:", val));

						val = results.opt("composition");
						items.add(new MedDetail.InfoItem("成份:", val));

						val = results.opt("drugattribute");
						items.add(new MedDetail.InfoItem("性状:", val));

						val = results.opt("refspecifications");
						items.add(new MedDetail.InfoItem("规格:", val));

						val = results.opt("shelflife");
						items.add(new MedDetail.InfoItem("有效期:", val));

						val = results.opt("interaction");
						items.add(new MedDetail.InfoItem("药物相互作用:", val));

						val = results.opt("storage");
						items.add(new MedDetail.InfoItem("贮藏:", val));

						val = results.opt("standard");
						items.add(new MedDetail.InfoItem("执行标准:", val));

						val = results.opt("specificationdate");
						items.add(new MedDetail.InfoItem("说明书修订日期:", val));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Dropping the whole list discards any rows parsed before the error, so the
				// display step shows a failure toast instead of a partial list.
				items = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The result parameter is always null and showDrugInfo does not read it.
			showDrugInfo(result);
		}

		protected void showDrugInfo(Void result) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			LinearLayout containerLayout = (LinearLayout) findViewById(R.id.container_layout);

			if (items != null && !items.isEmpty()) {
				// Clearing first stops repeated queries from stacking rows from earlier results.
				containerLayout.removeAllViews();

				for (MedDetail.InfoItem item : items) {
					View infoLayout = layoutInflater.inflate(R.layout.info_item,
							null);
					TextView nameLabel = (TextView) infoLayout
							.findViewById(R.id.med_name);
					TextView nameValue = (TextView) infoLayout
							.findViewById(R.id.med_info);
					nameLabel.setText(item.label);
					// A missing field is shown as "无"; a JSON null is JSONObject.NULL and shows as
					// "null".
					if (item.value != null) {
						nameValue.setText(item.value.toString());
					} else {
						nameValue.setText("无");
					}
					containerLayout.addView(infoLayout);
				}
			} else if (items == null) {
				// A parse failure also wipes the rows of the previous query, so stale data is not
				// left beside the toast.
				containerLayout.removeAllViews();
				Toast.makeText(QueryDrugActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 百度MTJ统计代码
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 百度MTJ统计代码
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}
}
