/*
 * Lets the user register a device. onCreate creates a DeviceHandler on this activity and then
 * starts two threads that run a TypeLoader and a MemberLoader. Tapping the type or member row
 * opens a list dialog built from typeNames or memberNames. Submit URL-encodes the device id and
 * member text, shows a progress dialog and starts a SubmitTask thread.
 */
package com.fentarel.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.garrotro.miao.common.StringUtils;
import net.tellatra.util.DensityUtils;
import net.torvero.app.AppContext;
import net.torvero.app.ui.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddDevice extends BaseActivity{
	private EditText deviceIdField;
	TextView typeView, memberView;
	AppContext appContext;
	ProgressDialog progressDialog;
	int typeIndex, memberIndex;
	Handler handler;
	JSONArray typeList, memberList;
	JSONObject deviceInfo, memberInfo;
	ProgressBar progressBar;
	String[] typeNames, memberNames;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext=(AppContext)getApplication();
		setContentView(R.layout.add_device);
		memberView = (TextView) findViewById(R.id.add_device_tv_member);
		typeView = (TextView) findViewById(R.id.add_device_tv_type);
		deviceIdField = (EditText) findViewById(R.id.add_device_et_id);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressDialog = new ProgressDialog(AddDevice.this);
		progressDialog.setMessage("提交中...");
		// Assigned before startWorkers, so the handler field is already set when the loader
		// threads start.
		handler = new DeviceHandler(this);
		startWorkers();
	}

	private void startWorkers() {
		new Thread(new TypeLoader(AddDevice.this)).start();
		new Thread(new MemberLoader(AddDevice.this)).start();
	}

	private void submitDevice(String deviceCode, String member) {
		new SubmitTask(AddDevice.this, deviceCode, member).start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title:
			finish();
			break;
		case R.id.tv_submit:
			try {
				// Both values are encoded as UTF-8, so a space becomes "+". The empty check runs
				// on the encoded text, which is empty only when the trimmed input was empty. An
				// empty member is still submitted.
				String deviceCode=URLEncoder.encode(deviceIdField.getText().toString().trim(),"utf-8");
				String member=URLEncoder.encode(memberView.getText().toString().trim(),"utf-8");
				if (StringUtils.isEmpty(deviceCode)) {	
					DensityUtils.showToast(AddDevice.this, "请输入设备ID");
				} else {
					progressDialog.show();
					submitDevice(deviceCode, member);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case R.id.add_device_ll_type:
			// The dialog opens only when the names array is non-null and has entries; otherwise
			// the tap does nothing.
			if (typeNames != null && typeNames.length > 0) {
				AlertDialog.Builder typeBuilder = new AlertDialog.Builder(AddDevice.this);
				typeBuilder.setItems(typeNames,
						new TypeDialogListener(AddDevice.this))
						.show();
			}
			break;
		case R.id.add_device_ll_member:
			if (memberNames != null && memberNames.length > 0) {
				AlertDialog.Builder memberBuilder = new AlertDialog.Builder(
						AddDevice.this);
				memberBuilder.setItems(memberNames,
						new MemberDialogListener(AddDevice.this))
						.show();
			}
			break;
		default:
			break;
		}
	}
}
