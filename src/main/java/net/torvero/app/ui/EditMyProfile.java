/*
 * Shows the signed-in user's profile on an editable screen and sends changes back through the
 * application context. onCreate copies the shared current user into the views and into editedUser,
 * a working copy. Each row's click opens a dialog whose listener receives this activity. Only the
 * save button sends the working copy, through ProfileSaveTask. On success, that task writes the
 * values back into the static currentUser, persists it, starts a signed profile upload thread and
 * sends a broadcast. Avatar changes take a separate path: a picked or captured image goes to the
 * system crop activity, and its result is scaled, written to external storage and passed to a
 * background runnable.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.util.FileUtils;
import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.TaskBeanData;
import net.velsaro.app.bean.UserInfo;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;
import net.torvero.util.ApiSigner;

public class EditMyProfile extends BaseActivity
{
	/**
	 * The same name serves as the file the camera result is read from in onActivityResult and as
	 * the file saveCroppedAvatar overwrites with the scaled JPEG, both under the external storage
	 * root.
	 */
	private static final String FACE_IMAGE_FILE_NAME = "faceImagelogo.jpg";
	
	public static final String TAG = "EditMyProfile";
	
	public static final int REQUEST_CODE = 101;
	/**
	 * Static, so the user loaded in onCreate is shared with ProfileSaveTask and outlives this
	 * instance; a successful save updates this object in place before persisting it.
	 */
	static UserInfo currentUser ;
	
	File faceImageFile;

	private TextView accountView;
	private ImageView iconView;
	TextView sexView;
	TextView birthView;
	TextView nickView;
	TextView heightView;
	TextView weightView;
	TextView phoneView;
	int birthYear;
	int birthMonth;
    int birthDay;
	EditText nickEditText;
	/**
	 * Working copy that is validated and sent on save; onCreate seeds it from currentUser but
	 * copies nickname, height and birthday only when they are set.
	 */
	UserInfo editedUser = new UserInfo();
	String[] dialogItems;
	/**
	 * Sex value in upload form, set by uploadProfile just before the upload thread starts.
	 */
	String sexCode = "0";
	private ImageLoader2 avatarLoader;

	String oldPassword;
	String newPassword;
	String confirmPassword;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private View passwordDialogView;
	AppContext appContext;
	private TaskBeanData taskData;
	/**
	 * Static and replaced by a new ProfileHandler on every onCreate, so it refers to the most
	 * recently created instance.
	 */
	public static Handler handler;// 处理消息机制

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		appContext = (AppContext) this.getApplication();
		currentUser = appContext.getCurrentUser();
		taskData = TaskBeanData.getInstance();
		this.avatarLoader = new ImageLoader2(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_default1));
		setContentView(R.layout.edit_myprofile);
		this.iconView = (ImageView) findViewById(R.id.edit_myprofile_img_icon);
		this.accountView = ((TextView) findViewById(R.id.edit_myprofile_txt_account));
		this.nickView = ((TextView) findViewById(R.id.edit_myprofile_txt_nick));
		this.phoneView = ((TextView) findViewById(R.id.edit_myprofile_txt_phone));
		this.birthView = ((TextView) findViewById(R.id.edit_myprofile_txt_birth));
		this.sexView = ((TextView) findViewById(R.id.edit_myprofile_txt_sex));
		this.heightView = ((TextView) findViewById(R.id.edit_myprofile_txt_height));
		this.weightView = ((TextView) findViewById(R.id.edit_myprofile_txt_weight));

		this.accountView.setText(currentUser.getAccount());
		this.phoneView.setText(currentUser.getMobile());
		this.editedUser.setMobile(currentUser.getMobile());
		editedUser.setAccount(currentUser.getAccount());
		editedUser.setUserId(currentUser.getUserId());
		// Sex 2 shows female and 1 shows male; any other value leaves the label as the layout
		// defines it.
		if (currentUser.getSex() == 2)
			this.sexView.setText("女"); 
		else if (currentUser.getSex() == 1)
			this.sexView.setText("男"); 
		this.editedUser.setSex(currentUser.getSex());
		if ( (currentUser.getNickname() != null) && (currentUser.getNickname().length() > 0) )
		{
			this.nickView.setText(currentUser.getNickname());
			this.editedUser.setNickname(currentUser.getNickname());
		}
		if (currentUser.getHeight() > 0)
		{
			this.heightView.setText(currentUser.getHeight() + "cm");
			this.editedUser.setHeight(currentUser.getHeight());
		}

		if (currentUser.getWeight() > 0)
		{
			this.weightView.setText(currentUser.getWeight() + "kg");
			this.editedUser.setWeight(currentUser.getWeight());
		}
		else
		{
			// With no positive stored weight, both the label and the working copy default to 60
			// kg, so a save sends 60 even if the weight picker was never opened.
			this.weightView.setText("60kg");
			this.editedUser.setWeight(60);
		}

		if ((currentUser.getBirthday() != null) && (currentUser.getBirthday().length() > 0))
		{
			this.birthView.setText(currentUser.getBirthday());
			this.editedUser.setBirthday(currentUser.getBirthday());
		}
		// Portrait strings that are null, empty or shorter than 7 characters show the bundled
		// default image instead of going to the loader.
		if ( (currentUser.getPortrait() == null) || (currentUser.getPortrait().equals("")) || (currentUser.getPortrait().length() < 7) )
		{
			this.iconView.setImageResource(R.drawable.logo_default1);
		}
		else
			this.avatarLoader.display(currentUser.getPortrait(), this.iconView);
		handler = new ProfileHandler(this);
	}

	@SuppressLint("NewApi")
	public void onClick(View view)
	{
		switch ( view.getId() )
		{
		case R.id.edit_myprofile_back:
			finish();
			break;
		case R.id.edit_myprofile_save:
			// Nickname checks run in order and stop at the first failing rule, each showing a
			// toast; only a nickname of 1 to 30 characters without a space starts the save task.
			if ( StringUtils.isEmpty(editedUser.getNickname()) )
			{
				DensityUtils.showToast(this, "昵称不能为空");
			} else if ( editedUser.getNickname().length() < 1 )
			{
				DensityUtils.showToast(this, "昵称最小长度为1");
			}
			else if ( editedUser.getNickname().length() > 30 )
			{
				DensityUtils.showToast(this, "昵称最大长度为30");
			}
			else if ( editedUser.getNickname().contains(" "))
			{
				DensityUtils.showToast(this, "昵称不能包含空格");
			}
			else
			{
				new ProfileSaveTask().execute(new UserInfo[] { editedUser });
			}
			break;
		case R.id.edit_myprofile_item_icon:
		{
			dialogItems = new String[] {
					getString(R.string.media_library),
					getString(R.string.camera)
					};
			new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Dialog))
				.setTitle("修改头像")
				.setCancelable(true)
				.setItems(dialogItems, new AvatarSourceListener(this))
				.show();
			break;
		}
		case R.id.edit_myprofile_item_nick:
		{
			nickEditText = new EditText(this);
			nickEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			nickEditText.setText(currentUser.getNickname());
			nickEditText.setSingleLine();
			new AlertDialog.Builder( new ContextThemeWrapper(this, R.style.Dialog)  )
				.setView(nickEditText)
				.setTitle("修改昵称")
				.setCancelable(true)
				.setPositiveButton(R.string.confirm, new NickConfirmListener(this))
				.show();
			break;
		}
		case R.id.edit_myprofile_item_phone:
			{
				// Cache and state are cleared before the mobile check, so this happens whether the
				// flow goes to BindingAccount or to the confirmation dialog.
				appContext.clearUserCache();
				appContext.clearUserState();
			// An empty mobile number goes straight to the binding screen and returns without
			// showing the dialog.
			if ( currentUser.getMobile().toString().equals("") )
			{
				Intent intent = new Intent(this, BindingAccount.class);
				intent.putExtra("userid", ""+currentUser.getUserId());
				intent.putExtra("mobile",currentUser.getMobile());
				intent.putExtra("isjump","isjump");
				
				startActivity(intent);
				return;
			}
			nickEditText = new EditText(this);
			nickEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			nickEditText.setText(currentUser.getMobile());
			// Not focusable, so the dialog only displays the current number for confirmation.
			nickEditText.setFocusable(false);
			nickEditText.setSingleLine();
			new AlertDialog.Builder( new ContextThemeWrapper(this, R.style.Dialog)  )
				.setView(nickEditText)
				.setTitle("是否修改绑定手机号")
				.setPositiveButton(R.string.confirm, new PhoneBindListener(this))
				.show();
			break;
		}
		case R.id.edit_myprofile_item_birth:
		{
			// Birthdays shorter than 8 characters count as unset: the working copy takes
			// currentUser's birthday when that has at least 8 characters, and 1990-6-15 otherwise.
			if ((this.editedUser.getBirthday() == null)||(this.editedUser.getBirthday().length()<8)) {
				if ((currentUser.getBirthday() == null) || (currentUser.getBirthday().length() <= 7))
					this.editedUser.setBirthday("1990-6-15");
				else
					this.editedUser.setBirthday(currentUser.getBirthday());
		
			}
			String dateStr = this.editedUser.getBirthday();
			// Expects year, month and day separated by hyphens, and a value without three numeric
			// parts throws here. For 1990-6-15 the parts parse to 1990, 6 and 15, and the month is
			// passed as 5 because the date picker counts months from 0.
			String[] parts = dateStr.split("-");
			this.birthYear = Integer.parseInt(parts[0]);
			this.birthMonth = Integer.parseInt(parts[1]);
			this.birthDay = Integer.parseInt(parts[2]);
			DatePickerDialog dlg = new DatePickerDialog(this, new BirthDateListener(this), this.birthYear, this.birthMonth -1, this.birthDay);
			// Caps the selectable date at the current time, so a future birthday cannot be picked.
			dlg.getDatePicker().setMaxDate(System.currentTimeMillis());
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
			break;
		}
		case R.id.edit_myprofile_item_sex:
		{
			dialogItems = new String[] {
					getString(R.string.male),
					getString(R.string.female)
					};
			new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Dialog))
				.setTitle("修改性别")
				.setCancelable(true)
				.setItems(dialogItems, new SexSelectListener2(this))
				.show();
			break;
		}
		case R.id.edit_myprofile_item_height:
		{
			NumberPicker np = new NumberPicker(this);
			// Heights range from 30 to 250 cm, and a working height of 0 opens the picker at 170.
			np.setMinValue(30);
			np.setMaxValue(250);
			if ( this.editedUser.getHeight() == 0) {
				np.setValue(170);
			} else {
				np.setValue(this.editedUser.getHeight());
			}
			np.setOnValueChangedListener(new HeightChangeListener2(this));
			new AlertDialog.Builder(this)
				.setTitle("修改身高 (cm)")
				.setView(np)
				.setCancelable(true)
				.setNegativeButton("确定", new HeightConfirmListener(this))
				.create()
				.show();
			break;
		}
		case R.id.edit_myprofile_item_weight:
		{
			NumberPicker np = new NumberPicker(this);
			// Weights range from 10 to 100 kg, and the picker opens at 60 when the working copy
			// holds 0.
			np.setMinValue(10);
			np.setMaxValue(100);
			if ( this.editedUser.getWeight() == 0 )
				np.setValue(60);
			else
				np.setValue(this.editedUser.getWeight());
			np.setOnValueChangedListener(new WeightChangeListener2(this));
			new AlertDialog.Builder(this)
				.setTitle("修改体重 (kg)")
				.setView(np)
				.setCancelable(true)
				.setNegativeButton("确定", new WeightConfirmListener(this))
				.create()
				.show();
			break;
		}
		case R.id.edit_myprofile_item_psw:
		{
			// The inflated view and its three fields are kept in fields rather than locals, so
			// they stay reachable from the activity after this method returns.
			this.passwordDialogView = LayoutInflater.from(this).inflate(R.layout.edit_password, null);
			this.oldPasswordEdit = ((EditText) this.passwordDialogView.findViewById(R.id.edit_psw_old));
			this.newPasswordEdit = ((EditText) this.passwordDialogView.findViewById(R.id.edit_psw_new));
			this.confirmPasswordEdit = ((EditText) this.passwordDialogView.findViewById(R.id.edit_psw_confirm));
			new AlertDialog.Builder( new ContextThemeWrapper(this,R.style.Dialog))
					.setTitle("修改密码")
					.setView(this.passwordDialogView)
					.setCancelable(true)
					.setPositiveButton(R.string.confirm, new PasswordConfirmListener(this))
					.show();
			break;
		}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results are ignored for every request code, but super.onActivityResult still
		// runs.
		if (resultCode != RESULT_CANCELED)
			switch (requestCode)
			{
				// Resolves the picked Uri to a path by trying three FileUtils strategies in turn:
				// the first fallback runs on a null or empty path, the later one only on null. The
				// path is then turned back into a Uri for cropping, and a failure at either stage
				// shows a toast and returns before super.onActivityResult.
				case 0://相册
				if (data == null)
					break;

				Uri pickedUri = data.getData();
				String path = FileUtils.getPathFromUri(pickedUri);
				if ( StringUtils.isEmpty(path) ) {
					path = FileUtils.getPathFromContent(this, pickedUri);
				}
				if ( path == null ) {
					path = FileUtils.getPathFromDocument(this, pickedUri);
				}
				if ( path == null ) {
					DensityUtils.showLongToast(this, "获取数据失败!");
					return;
				}

				Uri  fileUri = FileUtils.getUriFromPath(this, path);
				if(fileUri == null){
					DensityUtils.showLongToast(this, "获取数据失败!");
					return;
				}
				startCropImage(fileUri);
				break;
			case 1://相机
				if (isSdCardMounted()) {
					// Reads the image from the fixed external storage file rather than from the
					// result Intent, and requires mounted storage.
					Uri cameraUri = Uri.fromFile(new File( Environment.getExternalStorageDirectory() + "/" + FACE_IMAGE_FILE_NAME));
					startCropImage(cameraUri);
				} else {
					DensityUtils.showToast(this, R.string.no_storage);
				}
				break;
			case 2:
				//裁剪后的照片
			{
				if (data == null)
					break;
				// Request code 2 is the crop activity started by startCropImage.
				saveCroppedAvatar(data);
				break;
			}
			default:
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void saveCroppedAvatar(Intent data)
	{
		Bundle extras = data.getExtras();
		if (extras != null)
		{
			// The crop returns the bitmap itself in the data extra because startCropImage asks for
			// return-data.
			Bitmap cropped = (Bitmap) extras.getParcelable("data");
			int width = cropped.getWidth();
			int height = cropped.getHeight();
			Matrix matrix = new Matrix();
			// These factors scale any size to 128x128; a 320x320 crop gets 128/320 = 0.4 on both
			// axes.
			float scaleX = 128.0F / width;
			float scaleY = 128.0F / height;
			matrix.postScale(scaleX, scaleY);
			Bitmap avatar = Bitmap.createBitmap(cropped, 0, 0, width, height, matrix, true);
			this.iconView.setImageBitmap(avatar);
			String str = Environment.getExternalStorageDirectory() + "/" + FACE_IMAGE_FILE_NAME;
			this.faceImageFile = new File(str);
			try
			{
				FileOutputStream out = new FileOutputStream(this.faceImageFile);
				try
				{
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// Compressed to JPEG at quality 80 in memory, then written in one call; the
					// finally block closes the stream even if the write fails.
					avatar.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
					out.write(bytes.toByteArray());
				}
				finally
				{
					out.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
					e.printStackTrace();
			}

			// Runs only when the crop result carried extras.
			new Thread(new CropImageRunnable(this)).start();
		}
	}

	public void startCropImage(Uri uri)
	{
		// Requests a 1:1 crop at 320x320, returned inline as a bitmap, with the result delivered
		// to onActivityResult under request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	public void uploadProfile(String signature, String time, int sex, String birthday, String height,
							  String weight)
	{
		// Maps sex 2 to code 0 and sends every other value as its decimal text, so 1 becomes "1"
		// and 0 stays "0".
		if (sex == 2) {
			this.sexCode = "0";			
		}
		else
			this.sexCode = (""+sex);
		new Thread(new ProfileUploadRunnable(this, signature, time, birthday, height, weight)).start();
	}

	public boolean validatePasswordForm()
	{
		// Checks stop at the first failure, each showing one toast and returning false. The old
		// password must equal the one stored on currentUser, the confirmation must equal the new
		// password, and neither of those may contain characters that containsInvalidChars rejects.
		if ((StringUtils.isEmpty(this.oldPassword)) || (StringUtils.isEmpty(this.newPassword)) || (StringUtils.isEmpty(this.confirmPassword)))
		{
			DensityUtils.showToast(this, "密码不能为空");
		} else if ((this.oldPassword.length() < 6) || (this.newPassword.length() < 6) || (this.confirmPassword.length() < 6))
		{
			DensityUtils.showToast(this, "密码最小长度为6");
		}
		else if ((this.oldPassword.length() > 30) || (this.newPassword.length() > 30) || (this.confirmPassword.length() > 30))
		{
			DensityUtils.showToast(this, "密码最大长度为30");
		}
		else if ((this.oldPassword.contains(" ")) || (this.newPassword.contains(" ")) || (this.confirmPassword.contains(" ")))
		{
			DensityUtils.showToast(this, "密码不能包含空格");
		}
		else if (!oldPassword.equals(currentUser.getPassword()) )
		{
			DensityUtils.showToast(this, "原始密码错误");
		} else if (!confirmPassword.equals(newPassword))
		{
			DensityUtils.showToast(this, "重复密码不一致");
		} else if ( (containsInvalidChars(newPassword)) || (containsInvalidChars(confirmPassword)) )
		{
			DensityUtils.showToast(this, "提示新密码只支持字母、数字及符号");
		} else
		{
			return true;
		}
		return false;
	}

	public boolean isSdCardMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean containsInvalidChars(String text)
	{
		// Finds any character that is neither printable ASCII (0x20 to 0x7E) nor one of the listed
		// punctuation characters; the pattern is compiled again on each call.
		return Pattern.compile("[^\\x20-\\x7E￥……（）——【】‘；：”“’。，、？]").matcher(text).find();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the activity directly and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Raw AsyncTask flow: onPreExecute shows a progress dialog, doInBackground sends the user to
	 * AppContext.updateUserInfo, and onPostExecute passes the result to handleSaveResult on the UI
	 * thread.
	 */
	public class ProfileSaveTask extends AsyncTask
	{
		ProgressDialog progressDialog;

		public ProfileSaveTask()
		{
		}

		protected ApiResult saveUserInBackground(UserInfo[] users)
		{
			ApiResult ret = new ApiResult();
			try {
				// Only the first element is sent; an ApiException is logged, and the
				// default-constructed ApiResult is returned in its place.
				ret = appContext.updateUserInfo(users[0]);
			} catch (ApiException e) {
				e.printStackTrace();
			}
			return ret;
		}

		protected void handleSaveResult(ApiResult result)
		{
			// Dismisses only if the dialog is still showing, since the user can cancel it.
			if ( this.progressDialog.isShowing() ) {
				this.progressDialog.dismiss();
			}
			DensityUtils.showLongToast(EditMyProfile.this, result.getMessage());
			if ( result.isSuccess() )
			{
				// On success, opens MainHost, copies the edited fields into the shared currentUser
				// and saves it, and only then starts the signed upload.
				Intent intent = new Intent(EditMyProfile.this.getApplicationContext(), MainHost.class);
				EditMyProfile.this.startActivity(intent);
				EditMyProfile.currentUser.setNickname(editedUser.getNickname());
				EditMyProfile.currentUser.setBirthday(editedUser.getBirthday());
				EditMyProfile.currentUser.setSex(editedUser.getSex());
				EditMyProfile.currentUser.setHeight(editedUser.getHeight());
				EditMyProfile.currentUser.setWeight(editedUser.getWeight());
				EditMyProfile.currentUser.setMobile(editedUser.getMobile());
				appContext.saveUser(EditMyProfile.currentUser);

				// The signature covers the timestamp in whole seconds and the method name, and the
				// same timestamp text is sent with it.
				Long timestamp = System.currentTimeMillis()/1000;
				String signature = ApiSigner.sign(""+timestamp, "modifyUserInfo");
				uploadProfile(signature, ""+timestamp, editedUser.getSex(), editedUser.getBirthday(), ""+editedUser.getHeight(), ""+editedUser.getWeight());
				Log.i("mmmsss", currentUser.getPortrait()+"--"+editedUser.getSex()+"--"+editedUser.getMobile()+"--"+editedUser.getNickname()+"--"+editedUser.getBirthday());
				// The action is reported only when portrait, mobile, sex 1 or 2, nickname and
				// birthday are all present, and the per-user preference file holds isAdopt equal
				// to 1.
				if(currentUser.getPortrait()!=null
						&&!editedUser.getMobile().isEmpty()
						&&(editedUser.getSex()==1||editedUser.getSex()==2)
						&&!editedUser.getNickname().isEmpty()
						&&editedUser.getBirthday()!=null
						&&!editedUser.getBirthday().isEmpty()) {
					SharedPreferences shareds = EditMyProfile.this.getSharedPreferences("HealthyTree" + appContext.getLoginUserId(), Context.MODE_PRIVATE);
					int isadopt = shareds.getInt("isAdopt", 0);
					if (isadopt == 1) {
						ApiSigner.reportAction(appContext, "jy5-1-1", appContext.getLoginUserId());
					}
				}
				// Sent on every successful save, whether or not the report above ran.
				Intent intentBroadcast = new Intent();
				intentBroadcast.setAction("cn.garrotro.miao.USER");
				intentBroadcast.putExtra("action",131079);
				sendBroadcast(intentBroadcast);
			}
			super.onPostExecute(result);
		}

		protected void onPostExecute(Object result)
		{
			handleSaveResult((ApiResult) result);
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			// The back key can cancel the dialog through ProgressCancelListener, but touching
			// outside cannot.
			this.progressDialog = ProgressDialog.show(EditMyProfile.this, null, "提交中", true, true, new ProgressCancelListener(this));
			this.progressDialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Object doInBackground(Object[] users) {
			// The cast succeeds because onClick executes the task with a UserInfo[] array.
			return saveUserInBackground( (UserInfo[] )users );
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Lifecycle pause and resume are forwarded to the analytics agent.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Runs a RemoteUpdateRunnable with the field, value and reload flag on a new thread, off the
	 * UI thread.
	 */
	private void updateRemote(boolean reload, int field, String value) {
		new Thread(new RemoteUpdateRunnable(this, field, value, reload)).start();
	}

}
