/*
 * Collects a patient's rating of a doctor's answer and posts it to the server. The problem id
 * comes from the launching intent in onStart. When submit is tapped it reads the rating bar, the
 * comment box and two option indices, checks them locally, then starts an AsyncTask that calls
 * AppContext.submitEvaluation off the main thread. The reply comes back on the main thread, where
 * the loading dialog from submit is dismissed and the activity finishes with RESULT_OK only when
 * the server reports success. The Back key and back(View) finish with RESULT_CANCELED.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;
import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.HashMap;

import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ChunyuDoctorPingjia extends BaseActivity implements HeaderView.OnHeaderViewListener {
	
	GridView helpGrid;
	GridView serviceGrid;
	SimpleAdapter helpAdapter;
	SimpleAdapter serviceAdapter;
	ArrayList<HashMap<String, Object>> helpData;
	ArrayList<HashMap<String, Object>> serviceData;
	View helpView;
	View serviceView;
	/**
	 * Index 3 maps to the empty string in both option arrays, so until these indices change the
	 * help and service answers are sent empty.
	 */
	int selectedHelpIndex = 3;
	int selectedServiceIndex = 3;
	private RatingBar ratingBar;
	TextView commentText;
	private EditText commentEdit;
	private AppContext appContext;
	private UserInfo user;
	private ConnectivityManager connectivityManager;
	private int problemId;
	/**
	 * Indexed by selectedHelpIndex and selectedServiceIndex; each array keeps four entries so the
	 * default index 3 stays in range.
	 */
	private String[] helpOptions = new String[] {"没帮助", "有点帮助", "很有帮助", ""};
	private String[] serviceOptions = new String[] {"不好", "一般", "很好", ""};
	private LoadingDialog progressDialog;
	RelativeLayout moreLayout;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.doctor_pingjia);
        
        appContext=(AppContext)getApplication();
        user = appContext.getLoginUser();
        
        initViews();
    }
    
    boolean enabled = true;
    
    @Override
    protected void onStart() {
    	super.onStart();
    	appContext=(AppContext)getApplication();
    	Intent intent = this.getIntent();
    	// Read here rather than in onCreate, so it is read again each time the activity starts; a
    	// missing extra leaves -1, which is passed to the server unchanged.
    	problemId = intent.getIntExtra("problem_id", -1);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	JPushInterface.onResume(this);
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	private void initViews() {
		HeaderView headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("评论");
		headerView.setHeaderViewListener(this);
		moreLayout = (RelativeLayout) findViewById(R.id.ry_pingjia_gengduo);
		helpGrid = (GridView) findViewById(R.id.gv_pingjia_bangzhu);
		serviceGrid = (GridView)findViewById(R.id.gv_pingjia_fuwu);
		ratingBar = (RatingBar) findViewById(R.id.rb_pingjia);
		commentText = (TextView)findViewById(R.id.tv_pingjia);
		commentEdit = (EditText)findViewById(R.id.et_pingjia);
		
		commentText.setText("");
		// The rating is read straight from the bar in submit, so this listener keeps no state.
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
			}
		});
	}

	/**
	 * Draws one face cell of an option grid. Selected positions 0 to 2 get the yellow face and a
	 * yellow label. Unselected ones get the plain face, the item background and a black label. Any
	 * other position keeps its image and only the label colour changes.
	 */
	final void setFaceState(View view, int position, boolean selected) {
		ImageView imageView = (ImageView)view.findViewById(R.id.iv_gv_pingjia);
		TextView textView = (TextView)view.findViewById(R.id.tv_gv_pingjia);
		if(selected) {
			switch (position) {
			case 0:
				imageView.setImageResource(R.drawable.sad_yellow);
				break;

			case 1:
				imageView.setImageResource(R.drawable.yiban_yellow);
				break;
				
			case 2:
				imageView.setImageResource(R.drawable.happy_yellow);
				break;
			}
			textView.setTextColor(Color.parseColor("#FDD000"));
		} else {
			// Only the unselected branch resets the background, so a selected cell keeps whatever
			// background it already had.
			view.setBackgroundResource(R.drawable.gv_item_pingjia);
			switch (position) {
			case 0:
				imageView.setImageResource(R.drawable.sad);
				break;

			case 1:
				imageView.setImageResource(R.drawable.yiban);
				break;
				
			case 2:
				imageView.setImageResource(R.drawable.happy);
				break;
			}
			textView.setTextColor(getResources().getColor(android.R.color.black));
		}
	}

	public void back(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	public void submit(View view) {
		// The dialog is shown before validation, so each early return below must dismiss it first
		// or it stays on screen.
		progressDialog=new LoadingDialog(this);
		progressDialog.setTitle("正在提交……");
		progressDialog.show();
		// The cast truncates, so 3.5 stars submits 3 and 0.5 stars becomes 0, which the check
		// below rejects.
		int evaluationValue = (int) ratingBar.getRating();
		String evaluation = commentEdit.getText().toString();
		String help = helpOptions[selectedHelpIndex];
		String service = serviceOptions[selectedServiceIndex];
		if(evaluationValue < 1) {
			if (progressDialog!=null){
				progressDialog.dismiss();
			}
			Toast.makeText(ChunyuDoctorPingjia.this, "你还没有进行评价", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Checked before starting the task, so an offline device gets an immediate message instead
		// of a failed request.
		connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			if (progressDialog!=null){
				progressDialog.dismiss();
			}
    		Toast.makeText(this, "无网络，请检查网络连接", Toast.LENGTH_SHORT).show();
    		return;
    	}
		
		SubmitEvaluationTask submitTask =  new SubmitEvaluationTask();
		// The values go in as Objects in the order problem id, rating, comment, help, service, and
		// requestSubmit reads them back by these positions.
		submitTask.execute(problemId, evaluationValue, evaluation, help, service);
	}
	
	class SubmitEvaluationTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return requestSubmit(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((JSONObject) result);
		}

		/**
		 * Any exception, including one from a null login user or a failed request, is caught and
		 * turned into null, which handleResult reports as the busy-system message.
		 */
		protected JSONObject requestSubmit(Object... params) {
			JSONObject json = null;
			try {
				// The ints are passed through toString and parseInt because AsyncTask hands them
				// over as Object.
				json = appContext.submitEvaluation(user.getUserId(), Integer.parseInt(params[0].toString()), Integer.parseInt(params[1].toString()),
						params[2].toString(), params[3].toString(), params[4].toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		/**
		 * Runs on the main thread through onPostExecute, so it can touch views and finish the
		 * activity.
		 */
		protected void handleResult(JSONObject result) {
			super.onPostExecute(result);
			if (progressDialog!=null){
				progressDialog.dismiss();
			}
			if(result == null) {
				Toast.makeText(ChunyuDoctorPingjia.this, "系统忙，请稍后重试", Toast.LENGTH_SHORT).show();
			} else {
				try {
					 // A missing or non-boolean type counts as failure, so the screen stays open
					 // for another try.
					 if(result.optBoolean("type",false)){
						 setResult(RESULT_OK);
						 finish();
						}
					// Runs whether or not the activity was finished above; if msg is absent,
					// control falls to the catch below and the generic busy text is shown.
					String msg = result.getString("msg");
					Toast.makeText(ChunyuDoctorPingjia.this, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					Toast.makeText(ChunyuDoctorPingjia.this, "系统忙，请稍后重试", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onReturnClick() {
		finish();
	}
	
	@Override
	public void onMenuClick() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the Back key so this path always returns RESULT_CANCELED to the caller.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
