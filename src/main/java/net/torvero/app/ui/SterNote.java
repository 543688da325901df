/*
 * Edits the text note of a JSON record passed as the "ster" extra, with the input starting from
 * the record's "fs_note" value. Submit trims and URL-encodes the text into noteText, then starts a
 * SubmitNoteRunnable on a new thread. The submit view is then replaced by a progress bar.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/** 妙圈 > 介绍 */
public class SterNote extends BaseActivity {
	
	JSONObject noteInfo;
	AppContext appContext;
	private EditText noteInput;
	TextView submitView;
	ProgressBar progressBar;
	String noteText;
	Handler handler = new NoteHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		try {
			noteInfo = new JSONObject(getIntent().getStringExtra("ster"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setContentView(R.layout.ster_note);
		
		/**--------------- initViews ------------------*/
		submitView = (TextView) findViewById(R.id.ster_tv_submit);
		noteInput = (EditText) findViewById(R.id.ster_et_note);
		progressBar = (ProgressBar) findViewById(R.id.ster_progress);
		noteInput.setText(noteInfo.optString("fs_note"));
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ster_ib_back:
			finish();
			break;
		case R.id.ster_tv_submit:
			noteText = noteInput.getText().toString().trim();
			try {
				// Form encoding, e.g. "a b&c" becomes "a+b%26c"; noteText has to be set here,
				// before the thread below is started.
				noteText = URLEncoder.encode(noteText, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			new Thread(new SubmitNoteRunnable(this)).start();
			submitView.setVisibility(View.GONE);
			// Hiding the submit view blocks a second submission while the progress bar shows.
			progressBar.setVisibility(View.VISIBLE);
			break;
		default:break;
		}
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
