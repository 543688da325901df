/*
 * Lets the logged-in user add a family member to the group whose id arrives as the int extra
 * "fs_id", by entering the member's account, password and relation. The bind button checks the
 * network, runs validateInput, then starts AddMemberTask. That task calls
 * ApiClient.addFamilyMember off the UI thread; on success it returns RESULT_OK and finishes,
 * otherwise it shows the server message or a failure toast. addMember sends the same data as a
 * direct HTTP form post and parses the JSON itself on the calling thread; initData's permissive
 * StrictMode policy lets that happen on the main thread. The eye icon toggles password masking,
 * and the invite text opens InviteFriend for the same family id.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyAddpersonActivity extends BaseActivity implements
		View.OnClickListener, HeaderView.OnHeaderViewListener {
	private HeaderView header;
	Button bindButton;
	EditText accountInput;
	EditText passwordInput;
	EditText relationInput;
	ImageView eyeIcon;
	TextView inviteText;
	UserInfo user;
	private AppContext appContext;
	/**
	 * Stays 0 until initData reads "fs_id". It is sent as fs_id in every request and passed to
	 * InviteFriend as "friendsterId".
	 */
	private int familyId = 0;
	/**
	 * Holds the eye toggle's state. The boxed Boolean is unboxed when compared with == false in
	 * onClick.
	 */
	Boolean passwordVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_add_person);
		initData();
		initViews();
		initOptional();
	}

	@SuppressLint("NewApi")
	private void initData() {
		// StrictMode.ThreadPolicy exists only from API 9 on, hence the guard. permitAll lifts the
		// network-on-main-thread check, which a direct call to addMember from the UI thread would
		// otherwise trip.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.permitAll().build());
		}
		Intent intent = getIntent();
		appContext = (AppContext) getApplication();
		// The launching intent must carry an extras bundle, or getExtras() returns null and this
		// line throws. If the bundle has no "fs_id" key, getInt yields 0.
		familyId = this.getIntent().getExtras().getInt("fs_id");
	}

	private void initOptional() {
	}

	private void initViews() {
		header = (HeaderView) this.findViewById(R.id.headview);
		header.setTitleText("添加家庭成员");
		header.setHeaderViewListener(this);
		inviteText = (TextView) this.findViewById(R.id.tv_yaoqing);
		bindButton = (Button) this.findViewById(R.id.btn_family_guanlian);
		accountInput = (EditText) this.findViewById(R.id.et_family_zhanghao);
		passwordInput = (EditText) this.findViewById(R.id.et_family_mima);
		relationInput = (EditText) this.findViewById(R.id.et_family_guanxi);
		eyeIcon = (ImageView) this.findViewById(R.id.iv_reg_isvisible);
		eyeIcon.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		inviteText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_reg_isvisible:
			// Each tap flips between a visible-password input type and a masked one, swaps the eye
			// drawable to match and stores the new state.
			if (passwordVisible == false) {
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
				eyeIcon.setBackgroundResource(R.drawable.ico_eye_open);
				passwordVisible = true;
			} else {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				eyeIcon.setBackgroundResource(R.drawable.ico_eye_close);
				passwordVisible = false;
			}
			break;
		case R.id.btn_family_guanlian:
			// Connectivity is checked before validation, so no task is created while offline.
			if (!appContext.isNetworkConnected())// 随时进行网络检测
			{
				Toast.makeText(FamilyAddpersonActivity.this, "网络连接错误，请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else {
				if (validateInput()) {
					// 以异步任务方式获取网络数据
					AddMemberTask task = new AddMemberTask();
					// requestAdd reads the uid from getLoginInfo, not from this argument.
					task.execute(appContext.getLoginUid());
				}
			}
			break;
		case R.id.tv_yaoqing:
			intent = new Intent(FamilyAddpersonActivity.this,
					InviteFriend.class);
			// "add" = 1 and the family id go to InviteFriend as extras.
			intent.putExtra("add", 1);
			intent.putExtra("friendsterId", familyId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false. The space
	 * check catches inner spaces left after trim, e.g. "ab cd". The relation field is not checked.
	 */
	public boolean validateInput() {
		Pattern tPattern = Pattern.compile("[A-Za-z0-9\\_]");
		if (accountInput.getText().toString().trim().equals("")) {
			Toast.makeText(FamilyAddpersonActivity.this, "家庭成员账号不能为空",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (accountInput.getText().toString().trim().indexOf(" ") != -1) {
			Toast.makeText(FamilyAddpersonActivity.this, "家庭成员账号格式不正确",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (passwordInput.getText().toString().trim().equals("")) {
			Toast.makeText(FamilyAddpersonActivity.this, "密码不能为空",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isInvalidAccount(accountInput.getText().toString().trim())
				|| isInvalidAccount(passwordInput.getText().toString().trim())) {
			Toast.makeText(FamilyAddpersonActivity.this, "用户名和密码只支持英文和数字",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	
	/**
	 * Returns true unless the whole string is one or more ASCII letters, digits, '_', '@' or CJK
	 * ideographs in U+4E00–U+9FA5. For example, "tom_01" passes and "tom-01" fails on '-'. An
	 * empty string also fails, because '+' needs at least one character.
	 */
	public static boolean isInvalidAccount(String pAccountName) {
		String msg = "^[a-zA-Z0-9_@\\u4E00-\\u9FA5]+$";
		return !Pattern.compile(msg).matcher(pAccountName).matches();
	}

	/**
	 * Runs validateInput again, then posts uid, fs_id and relation both in the query string and in
	 * a UTF-8 form body that also holds username and password. On HTTP 200 it parses the reply and
	 * acts on its "type" and "msg".
	 */
	private void addMember() {
		HttpPost httpRequest = null;
		HttpResponse httpResponse = null;
		String result = null;
		user = appContext.getLoginInfo();
		String guanxi = "";
		if (validateInput()) {
			// 将String值转换为utf-8格式
			try {
				// The relation is URL-encoded here and encoded again when the form entity is
				// built. A space therefore becomes "+" in the query but "%2B" in the body.
				guanxi = URLEncoder.encode(relationInput.getText().toString()
						.trim(), "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String faf = "https://m.app.example/action/json/friendster.jsp?action=friendSterUserFamilyAdd&userid="
					+ user.getUid()
					+ "&fs_id="
					+ familyId
					+ "&guanxi="
					+ guanxi;
			httpRequest = new HttpPost(faf);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// 添加用户确认的个人信息
			params.add(new BasicNameValuePair("userid", user.getUid() + ""));
			params.add(new BasicNameValuePair("fs_id", familyId + ""));
			params.add(new BasicNameValuePair("username", accountInput.getText()
					.toString().trim()));
			params.add(new BasicNameValuePair("password", passwordInput
					.getText().toString().trim() + ""));
			params.add(new BasicNameValuePair("guanxi", guanxi));
			UrlEncodedFormEntity entity = null;
			try {
				entity = new UrlEncodedFormEntity(params, "utf8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpRequest.setEntity(entity);
			HttpClient httpclient = new DefaultHttpClient();
			try {
				httpResponse = httpclient.execute(httpRequest);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					result = EntityUtils.toString(httpResponse.getEntity());
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Success needs a "type" key holding true. Otherwise "msg" is shown, and if
					// "msg" is missing getString throws a JSONException, which is caught below.
					if (jsonObject.has("type") && jsonObject.getBoolean("type")) {
						Toast.makeText(FamilyAddpersonActivity.this, "保存成功",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(
								FamilyAddpersonActivity.this,
								Familylove.class));
					} else {
						Toast.makeText(FamilyAddpersonActivity.this,
								jsonObject.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(FamilyAddpersonActivity.this, "请求错误",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 添加完成后，回传数据显示
	class AddMemberTask extends AsyncTask<Integer, Void, Boolean> {
		/**
		 * Created in onPreExecute, which runs before doInBackground and onPostExecute, so
		 * showResult can use it.
		 */
		ProgressDialog loadingDialog;
		/**
		 * Filled by requestAdd on the worker thread and read in onPostExecute on the UI thread.
		 * AsyncTask orders these calls.
		 */
		private Bundle resultBundle;

		private AddMemberTask() {
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			return requestAdd(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showResult(result);
		}

		protected void showResult(Boolean result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// result false means an exception in requestAdd. The toast then depends on whether the
			// network is currently up.
			if (resultBundle != null || !result) {
				if (result) {
					// Within a successful call, the bundle's "type" flag decides the outcome.
					// false shows the server's "msg"; true sets RESULT_OK so the caller's
					// onActivityResult can react, then closes this screen.
					if (!resultBundle.getBoolean("type")) {
						// show the error message
						DensityUtils.showToast(FamilyAddpersonActivity.this,
								resultBundle.getString("msg"));
					} else {
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					loadingDialog.dismiss();
					if (!appContext.isNetworkConnected()) {
						DensityUtils.showToast(FamilyAddpersonActivity.this,
								"无法连接网络！");
					} else {
						DensityUtils.showToast(FamilyAddpersonActivity.this,
								"加载失败");
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The arguments are no title, indeterminate = true and cancelable = true. The empty
			// cancel listener only lets the dialog close; the task keeps running.
			loadingDialog = ProgressDialog.show(FamilyAddpersonActivity.this,
					null, "加载中。。。", true, true, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

						}
					});
			loadingDialog.setCanceledOnTouchOutside(false);
		}

		protected Boolean requestAdd(Integer... params) {
			try {
				user = appContext.getLoginInfo();
				// The relation is URL-encoded before it is passed. The call counts as a success
				// whenever no exception is thrown, and a server-side refusal is reported only
				// through the bundle's "type".
				resultBundle = ApiClient.addFamilyMember(appContext, user.getUid(),
						familyId, accountInput.getText().toString()
								.trim(), passwordInput.getText().toString()
								.trim(),
						URLEncoder.encode(relationInput.getText().toString()
								.trim(), "utf-8"), 1, 1, true);
				return true;
			} catch (ApiException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return false;
		}

	}

	// 页面统计相关
	@Override
	protected void onPause() {
		super.onPause();

		// Analytics page timing, paired with StatService.onResume below.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 测试平台
		TestinAgent.onStop(this);
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
	}

}
