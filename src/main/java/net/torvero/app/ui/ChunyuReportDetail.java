/*
 * Shows one health report's analysis and suggested actions for the logged-in user. onCreate reads
 * report_id, binds the views, then passes itself and a ReportHandler3 to a ReportFetchThread,
 * which it starts. loadReportDetail performs an HTTP GET, stores the parsed strings and image
 * addresses in fields and sends message 1 to the handler. updateViews copies those fields into the
 * views and starts loading both images through ImageLoader2.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.tellatra.util.HttpUtils;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.bean.UserInfo;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChunyuReportDetail extends BaseActivity {
	
	private ImageButton backButton;
	private TextView analysisText1;
	private TextView analysisText2;
	private TextView actionText1;
	private TextView actionText2;
	private TextView actionText3;
	private TextView actionText4;
	private TextView createTimeText;
	private ImageView image1View;
	private ImageView image2View;
	private ImageLoader2 imageLoader;
	private String analysis1;
	private String analysis2;
	private String action1;
	private String action2;
	private String action3;
	private String action4;
	private String createTime;
	private String image1Url;
	private String image2Url;
	private Handler handler;
	private AppContext appContext;
	private UserInfo user;
	private String reportId;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chunyu_report_detail);
        appContext=(AppContext)getApplication();
    	user = appContext.getLoginUser();
    	Intent intent=getIntent();
    	// Used as given in the query string of loadReportDetail, so the intent must supply it
    	// before the fetch starts.
    	reportId=intent.getStringExtra("report_id");
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), 
				0));
        initViews();
        // Runs after initViews because the fetch path hides action rows and updateViews writes to
        // the views, and both need the view fields bound.
        setupHandler();
    }
	
	private void initViews() {
		backButton = (ImageButton)findViewById(R.id.bt_fanhui);
		analysisText1 = (TextView)findViewById(R.id.tv_chunyu_data_analysis1);
		analysisText2 = (TextView)findViewById(R.id.tv_chunyu_data_analysis2);
		actionText1 = (TextView)findViewById(R.id.tv_chunyu_data_action);
		actionText2 = (TextView)findViewById(R.id.tv_chunyu_data_action2);
		actionText3 = (TextView)findViewById(R.id.tv_chunyu_data_action3);
		actionText4 = (TextView)findViewById(R.id.tv_chunyu_data_action4);
		createTimeText = (TextView)findViewById(R.id.tv_chunyu_create_time);
		image1View = (ImageView)findViewById(R.id.iv_report_detail1);
		image2View = (ImageView)findViewById(R.id.iv_report_detail2);
		backButton.setOnClickListener(createBackListener(1));
	}
	
	public void setupHandler() {
		handler = new ReportHandler3(this);
		startFetch(handler);
	}
	
	public void updateViews() {
		// String concatenation turns a field that was never assigned into the text null, for
		// example analysis2 when only one analysis entry arrived.
		analysisText1.setText("" + analysis1);
		analysisText2.setText("" + analysis2);
		// The numeric prefixes are added here, so the action strings built in loadReportDetail
		// hold only the title and message.
		actionText1.setText("1." + action1);
		actionText2.setText("2." + action2);
		actionText3.setText("3." + action3);
		actionText4.setText("4." + action4);
		createTimeText.setText(createTime);
		imageLoader.loadImage(image1Url,image1View);
		imageLoader.loadImage(image2Url,image2View);
	}
	
	private View.OnClickListener createBackListener(int i) {
		return new BackClickListener(this, i);
	}
	
	/**
	 * Position 1 finishes the activity; any other value makes the click do nothing.
	 */
	private class BackClickListener implements View.OnClickListener {

		int position;

		public BackClickListener(Context context, int position) {
			this.position = position;
		}
		
		public void onClick(View v) {
			if (position == 1) {
				finish();
			}
		}
		
	}
	
	long timestamp = 0;
	
	private void startFetch(Handler handler) {
		new ReportFetchThread(this, handler).start();
	}
	
	/**
	 * Returns false on every path, so the only sign of success is the handler message.
	 */
	protected boolean loadReportDetail() {
		String url = "http://m.health.example/action/twojson/chunyu.jsp?action=getReportDetail&userid="+ user.getUserId() +"&report_id="+reportId+"";
		String data = HttpUtils.httpGet(url);
		try {
			// A null or empty body skips parsing entirely, so no message reaches the handler and
			// the views stay blank.
			if (data!=null && data.length()>0){
				JSONObject result = new JSONObject(data);
				JSONArray dataAnalysis = (JSONArray)result.get("data_analysis");
				JSONArray dataAction = (JSONArray)result.get("data_action");
				createTime = result.getString("create_time");
					// With 0 entries analysis1 gets the placeholder, 1 entry shows its bare title,
					// and 2 entries get 1. and 2. prefixes; three or more leave both fields as
					// they were.
					if (dataAnalysis.length()==0){
							analysis1 = "空";
						} else if (dataAnalysis.length()==1){
							analysis1 = dataAnalysis.getJSONObject(0).getString("title");
						} else if (dataAnalysis.length()==2){
							analysis1 = "1."+dataAnalysis.getJSONObject(0).getString("title");
							analysis2 = "2."+dataAnalysis.getJSONObject(1).getString("title");
						}
					// These lookups need at least two analysis entries, each with a non-empty
					// images array whose first item has an image key; otherwise a JSONException
					// jumps to the catch and message 1 is never sent.
					JSONArray image1Array = (JSONArray) dataAnalysis.getJSONObject(0).get("images");
					JSONArray image2Array = (JSONArray) dataAnalysis.getJSONObject(1).get("images");
					image1Url = image1Array.getJSONObject(0).getString("image");
					image2Url = image2Array.getJSONObject(0).getString("image");
					// The number of action entries decides how many of the four action rows stay
					// visible; for example, two entries hide rows 3 and 4 and fill action1 and
					// action2.
					if (dataAction.length()==0) {
						actionText2.setVisibility(View.GONE);
						actionText3.setVisibility(View.GONE);
						actionText4.setVisibility(View.GONE);
						action1 = "空";
					} else if (dataAction.length()==1) {
						actionText2.setVisibility(View.GONE);
						actionText3.setVisibility(View.GONE);
						actionText4.setVisibility(View.GONE);
						action1 = dataAction.getJSONObject(0).getString("title") + ":" + dataAction.getJSONObject(0).getString("msg");
					} else if (dataAction.length()==2) {
						actionText3.setVisibility(View.GONE);
						actionText4.setVisibility(View.GONE);
						action1 = dataAction.getJSONObject(0).getString("title") + ":" + dataAction.getJSONObject(0).getString("msg");
						action2 = dataAction.getJSONObject(1).getString("title") + ":" + dataAction.getJSONObject(1).getString("msg");
					} else if (dataAction.length()==3) {
						actionText4.setVisibility(View.GONE);
						action1 = dataAction.getJSONObject(0).getString("title") + ":" + dataAction.getJSONObject(0).getString("msg");
						action2 = dataAction.getJSONObject(1).getString("title") + ":" + dataAction.getJSONObject(1).getString("msg");
						action3 = dataAction.getJSONObject(2).getString("title") + ":" + dataAction.getJSONObject(2).getString("msg");
					} else if (dataAction.length()==4) {
						action1 = dataAction.getJSONObject(0).getString("title") + ":" + dataAction.getJSONObject(0).getString("msg");
						action2 = dataAction.getJSONObject(1).getString("title") + ":" + dataAction.getJSONObject(1).getString("msg");
						action3 = dataAction.getJSONObject(2).getString("title") + ":" + dataAction.getJSONObject(2).getString("msg");
						action4 = dataAction.getJSONObject(3).getString("title") + ":" + dataAction.getJSONObject(3).getString("msg");
					} else {
						action1 = dataAction.getJSONObject(0).getString("title") + ":" + dataAction.getJSONObject(0).getString("msg");
						action2 = dataAction.getJSONObject(1).getString("title") + ":" + dataAction.getJSONObject(1).getString("msg");
						action3 = dataAction.getJSONObject(2).getString("title") + ":" + dataAction.getJSONObject(2).getString("msg");
						action4 = dataAction.getJSONObject(3).getString("title") + ":" + dataAction.getJSONObject(3).getString("msg");
					}
					// Sent only after every field above is filled, so whatever handles message 1
					// sees a complete set.
					handler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
}
