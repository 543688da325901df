/*
 * Shows the details of one drug, looked up by the "code" extra that CaptureActivity passes.
 * onCreate reads the code, sets up the header and starts FetchDrugInfoTask. In the background, the
 * task appends the URL-encoded code to the query URL and fetches the response through HttpUtils.
 * It then turns the JSON "results" object into an ordered list of label/value InfoItems and
 * resolves an optional image path. On the main thread, it inflates one info_item row per item into
 * container_layout and, for a non-blank image path, starts an ImageDownloadTask thread. InfoItem
 * is shared with QueryDrugActivity.
 */
package net.torvero.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.tellatra.util.HttpUtils;
import net.velsaro.app.widget.HeaderView;

import org.json.JSONException;
import org.json.JSONObject;

public class MedDetail extends Activity implements HeaderView.OnHeaderViewListener {

	private HeaderView headerView;
	/**
	 * Replaced by the intent extra in onCreate; if the extra is missing this becomes null and is
	 * later sent as the text "null".
	 */
	String drugCode = "";
	LayoutInflater layoutInflater = null;

	/**
	 * Ends with "code=" so the encoded drug code can be appended directly.
	 */
	String queryUrl = "http://api.example:8099/abc/view/medinfo/query?user=YOUR_USER&password=YOUR_PASSWORD&code=";

	private void readCodeFromIntent() {
		drugCode = getIntent().getStringExtra("code");
	}

	/**
	 * UTF-8 is a charset every Java platform must support, so the IllegalStateException branch is
	 * not reached in practice. Example: "A B&1" encodes to "A+B%261", and null becomes "null"
	 * through String.valueOf.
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
		setContentView(R.layout.med_detail);
		// The code must be read before the task starts, because doInBackground reads drugCode.
		readCodeFromIntent();
		layoutInflater = LayoutInflater.from(this);

		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("药品名称");
		headerView.setHeaderViewListener(this);
		new FetchDrugInfoTask().execute();
	}

	Handler handler = new Handler();

	public class FetchDrugInfoTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute on the
		 * main thread after the background step has finished.
		 */
		ArrayList<InfoItem> infoItems = null;
		ProgressBar progressBar = null;
		String imageUrl = null;
		String response = null;
		/**
		 * Set only on a JSONException. A null response or a missing "results" object leaves the
		 * list empty without any message.
		 */
		boolean parseFailed = false;

		public FetchDrugInfoTask() {
			infoItems = new ArrayList<InfoItem>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = (ProgressBar) findViewById(R.id.progreess_bar);
		}

		@Override
		protected Void doInBackground(Void... params) {
			String url = queryUrl + encodeQueryValue(drugCode);
			response = HttpUtils.fetchString(url);
			try {
				if (response != null) {
					JSONObject jsonObject = new JSONObject(response);
					// optJSONObject yields null when the key is absent or is not an object, so
					// nothing is listed in that case.
					JSONObject results = jsonObject.optJSONObject("results");
					if (results != null) {
						// opt returns null for an absent key, and onPostExecute shows such rows as
						// "无".
						Object val = results.opt("avgprice");
						infoItems.add(new InfoItem("价格:", val));

						// optString returns "" rather than null for a missing key. Only a
						// non-blank name gets the file prefix, e.g. "x.png" becomes the files URL
						// ending in "/x.png".
						imageUrl = results.optString("image");
						if (imageUrl != null && !"".equals(imageUrl.trim())) {
							imageUrl = "http://api.example:8099/abc/files/"
									+ imageUrl;
						}

						val = results.opt("namecn");
						infoItems.add(new InfoItem("药品名称:", val));

						val = results.opt("categorycode");
						infoItems.add(new InfoItem("药品分类:", val));

						val = results.opt("newotc");
						// Only a value equal to the String "1" shows "是"; a missing key, or any
						// other value including a non-String one, shows "不".
						infoItems.add(new InfoItem("非处方:", "1".equals(val) ? "是"
								: "不"));

						val = results.opt("gongneng");
						infoItems.add(new InfoItem("适应症:", val));

						val = results.opt("codename");
						infoItems.add(new InfoItem("国药准字:", val));

						val = results.opt("note");
						infoItems.add(new InfoItem("注意事项:", val));

						val = results.opt("composition");
						infoItems.add(new InfoItem("成份:", val));

						val = results.opt("drugattribute");
						infoItems.add(new InfoItem("性状:", val));

						val = results.opt("refspecifications");
						infoItems.add(new InfoItem("规格:", val));

						val = results.opt("shelflife");
						infoItems.add(new InfoItem("有效期:", val));

						val = results.opt("interaction");
						infoItems.add(new InfoItem("药物相互作用:", val));

						val = results.opt("storage");
						infoItems.add(new InfoItem("贮藏:", val));

						val = results.opt("standard");
						infoItems.add(new InfoItem("执行标准:", val));

						val = results.opt("specificationdate");
						infoItems.add(new InfoItem("说明书修订日期:", val));

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				parseFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			// Rows added before a parse error are still rendered below the toast, so the list can
			// be partial.
			if (parseFailed) {
				Toast.makeText(MedDetail.this, "数据解析失败", Toast.LENGTH_SHORT).show();
			}
			LinearLayout containerLayout = (LinearLayout) findViewById(R.id.container_layout);
			// Rows appear in exactly the order the items were added in doInBackground.
			for (InfoItem item : infoItems) {
				View infoLayout = layoutInflater.inflate(R.layout.info_item,
						null);
				TextView nameLabel = (TextView) infoLayout
						.findViewById(R.id.med_name);
				TextView nameValue = (TextView) infoLayout
						.findViewById(R.id.med_info);
				nameLabel.setText(item.label);
				// A JSON null arrives as JSONObject.NULL, which is not Java null and is displayed
				// as the text "null".
				if (item.value != null) {
					nameValue.setText(item.value.toString());
				} else {
					nameValue.setText("无");
				}
				containerLayout.addView(infoLayout);
			}
			// imageUrl stays null when no "results" object was parsed, so nothing is downloaded
			// then.
			if (imageUrl != null && !"".equals(imageUrl.trim())) {
				downloadImage(imageUrl);
			}
		}

	}

	/**
	 * Static and package-visible so QueryDrugActivity can build the same rows; value may be any
	 * JSON value or null.
	 */
	static class InfoItem {
		public InfoItem(String label, Object value) {
			this.label = label;
			this.value = value;
		}

		String label;
		Object value;
	}

	public void downloadImage(String url) {
		// Each call starts a new thread running an ImageDownloadTask built with this activity and
		// the URL.
		new Thread(new ImageDownloadTask(this, url)).start();
	}

	public Bitmap loadBitmap(String url) {
		return HttpUtils.fetchBitmap(url);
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
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
