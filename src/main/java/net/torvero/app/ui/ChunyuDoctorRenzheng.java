/*
 * Shows a doctor's credentials, fetched from the server for the id passed in the launching intent.
 * Each time the activity resumes it reads the id again, checks connectivity and starts
 * DoctorInfoTask. On a successful response that task fills six text fields and then starts
 * AvatarLoadTask with the returned image address. Both tasks do network work in doInBackground and
 * update views in onPostExecute on the main thread. They share appContext, which onResume assigns
 * before either task is started.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;
import cn.jpush.android.api.JPushInterface;

import java.io.IOException;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ChunyuDoctorRenzheng extends BaseActivity implements HeaderView.OnHeaderViewListener {

	private TextView nameText;
	private TextView titleText, hospitalText;
	private TextView goodAtText, educationText, achievementText;
	private ImageView avatarView;
	private int doctorId;
	private AppContext appContext;
	private ConnectivityManager connectivityManager;
	private HeaderView headerView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.doctor_renzheng);
        initViews();
    }
    
    private void initViews() {
    	nameText = (TextView)findViewById(R.id.tv_name);
    	titleText = (TextView)findViewById(R.id.tv_zhicheng);
    	hospitalText = (TextView)findViewById(R.id.tv_yiyuan);
    	goodAtText = (TextView)findViewById(R.id.tv_shanchang);
    	educationText = (TextView)findViewById(R.id.tv_beijing);
    	achievementText = (TextView)findViewById(R.id.tv_huojiang);
    	avatarView = (ImageView)findViewById(R.id.iv_touxiang);
    	headerView = (HeaderView)findViewById(R.id.headview);
    	headerView.setTitleText("认证信息");
    	headerView.setHeaderViewListener(this);
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
    	JPushInterface.onResume(this);
    	
    	// Assigned before the task starts because the task's background work reads appContext.
    	appContext=(AppContext)getApplication();
    	Intent intent = this.getIntent();
		// The extra is read as a string, not an int, and must parse as a decimal integer; a
		// missing or non-numeric value makes parseInt throw here.
		doctorId = Integer.parseInt(intent.getStringExtra("doctor_id"));
		
		connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// When offline nothing is fetched, and the views keep whatever they showed before, such as
		// data from an earlier resume.
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
    		Toast.makeText(this, "无网络，请检查网络连接", Toast.LENGTH_SHORT).show();
    	} else {
    		DoctorInfoTask infoTask = new DoctorInfoTask();
    		// Because this runs in onResume, the profile is reloaded every time the screen comes
    		// back to the foreground.
    		infoTask.execute(new Integer[] {doctorId});
    	}
	}
    
    
    @Override
  	protected void onPause() {
  		super.onPause();
  		JPushInterface.onPause(this);
  	}

    class DoctorInfoTask extends AsyncTask {
    	
    	@Override
    	protected Object doInBackground(Object... params) {
    		return fetchDoctorInfo((Integer[])params);
    	}
    	
    	@Override
    	protected void onPostExecute(Object result) {
    		showDoctorInfo((JSONObject)result);
    	}
    	
    	/**
    	 * Any exception from the request is caught and becomes null, so onPostExecute shows the
    	 * busy message instead of the background thread failing.
    	 */
    	protected JSONObject fetchDoctorInfo(Integer ... doctorId) {
    		JSONObject json = null;
    		try {
				json = appContext.getDoctorInfo(doctorId[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
	    }
	    
	    protected void showDoctorInfo(JSONObject result) {
	    	super.onPostExecute(result);
	    	if (result == null) {
	    		Toast.makeText(ChunyuDoctorRenzheng.this, "系统忙，请稍后重试", Toast.LENGTH_SHORT).show();
	    	} else {
	    		try {
	    			// Every response must carry type and msg; if either is absent, the
	    			// JSONException branch shows the busy message.
	    			boolean type = result.getBoolean("type");
	    			String msg = result.getString("msg");
					if (type) {
						// On success all seven keys must be present; one missing key aborts before
						// any view is set.
						String name = result.getString("name");
						String title = result.getString("title");
						String hospital = result.getString("hospital");
						String goodAt = result.getString("good_at");
						String education = result.getString("education_backgroud");
						String achievement = result.getString("achievement");
						String image = result.getString("image");
						nameText.setText(name);
						titleText.setText(title);
						hospitalText.setText(hospital);
						goodAtText.setText(goodAt);
						educationText.setText(education);
						achievementText.setText(achievement);
						
						AvatarLoadTask avatarLoadTask = new AvatarLoadTask();
						// The avatar is fetched by a second task only after the text is on screen,
						// so a slow image does not hold back the text.
						avatarLoadTask.execute(new String[] {image});
					} else {
						// Clearing the fields keeps a failed reload from leaving an earlier
						// doctor's details on screen.
						nameText.setText("");
						titleText.setText("");
						hospitalText.setText("");
						goodAtText.setText("");
						educationText.setText("");
						achievementText.setText("");
						Toast.makeText(ChunyuDoctorRenzheng.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ChunyuDoctorRenzheng.this, "系统忙，请稍后重试", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
	    	}
	    }
    }
    
    class AvatarLoadTask extends AsyncTask {
    	@Override
    	protected Object doInBackground(Object... params) {
    		return loadAvatar((String[])params);
    	}
    	
    	@Override
    	protected void onPostExecute(Object result) {
    		showAvatar((Bitmap)result);
    	}
    	
    	/**
    	 * Only IOException is caught here; it yields null, which showAvatar reports as an image
    	 * load failure while the previous image stays in place.
    	 */
    	protected Bitmap loadAvatar(String ... image) {
    		Bitmap bitmap = null;
			try {
				bitmap = appContext.loadNetBitmap(image[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
    	}
    	
    	protected void showAvatar(Bitmap bitmap) {
    		super.onPostExecute(bitmap);
    		if (bitmap == null) {
    			Toast.makeText(ChunyuDoctorRenzheng.this, "图片加载失败", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		avatarView.setImageBitmap(bitmap);
    	}
    }

    @Override
    public void onReturnClick() {
    	finish();
    }
    
    @Override
    public void onMenuClick() {
    }
}
