/*
 * Edits a child's profile and saves it, including a cropped avatar image. onCreate builds the
 * views and starts a background fetch; replies come through handler, and showChildInfo fills the
 * views and snapshots the loaded values into originalInfo. Tap dialogs change childInfo in place,
 * and save validates the name, checks the network and runs SaveChildInfoTask only when hasChanged
 * sees a difference. The avatar path goes album or camera, then the system crop screen, then
 * handleCropResult, which writes a JPEG to external storage and uploads it at once if the child
 * already has an id, or after the save otherwise.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.bean.ChildInfo;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.util.ImageUtils;
import cn.garrotro.miao.common.StringUtils;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class EditChildInfo extends BaseActivity {
	/**
	 * Same file in the external storage root serves as the camera output and as the place the
	 * cropped avatar is written.
	 */
	private static final String AVATAR_FILE_NAME = "faceImageChild.jpg";
	public static final String TAG = "EditChildInfo";
	private ImageView avatarView;
	AppContext appContext;
	TextView sexText;
	TextView birthText;
	TextView nickText;
	TextView heightText;
	TextView weightText;
	EditText nickEdit;
	String[] items;
	ProgressDialog progressDialog;
	int birthYear;
	int birthMonth;
	int birthDay;
	/**
	 * Set once the cropped JPEG is written and reset to null when writing fails; uploadAvatar does
	 * nothing while it is null.
	 */
	File avatarFile = null;
	/**
	 * Working copy that the dialogs edit and that gets saved.
	 */
	ChildInfo childInfo = new ChildInfo();
	/**
	 * Snapshot taken in showChildInfo; hasChanged compares childInfo against it.
	 */
	private ChildInfo originalInfo = new ChildInfo();
	private ImageLoader2 imageLoader;
	String childInfoKey = "childInfo";
	int userId = 0;

	private final int cameraRequest = 1;
	private final int cropRequest = 2;
	private final int saveRequest = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_childinfo);
		appContext = (AppContext) getApplication();
		initViews();
		loadChildInfo();
	}

	public void initViews() {
		// Falls back to the logged-in uid when no "userID" extra is given; appContext is set in
		// onCreate before this runs.
		userId = getIntent().getIntExtra("userID", appContext.getLoginUid());
		Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.child_head_image);
		imageLoader = new ImageLoader2(defaultBitmap);
		setContentView(R.layout.edit_childinfo);
		avatarView = (ImageView) findViewById(R.id.child_img_icon);
		nickText = (TextView) findViewById(R.id.child_txt_nick);
		birthText = (TextView) findViewById(R.id.child_txt_birth);
		sexText = (TextView) findViewById(R.id.child_txt_sex);
		heightText = (TextView) findViewById(R.id.child_txt_height);
		weightText = (TextView) findViewById(R.id.child_txt_weight);
	}

	public void loadChildInfo() {
		requestChildInfo(false, 131073);
	}

	// 获取到数据设定到页面上
	public void showChildInfo() {
		// Rebuilt here because onClick reuses items for the avatar source choices.
		items = new String[] { getString(R.string.male),
				getString(R.string.female) };
		nickText.setText(childInfo.getChildName());
		// An empty birth gets the default written into childInfo before the snapshot, so the
		// default alone never counts as a change.
		if (TextUtils.isEmpty(childInfo.getBirth())) {
			childInfo.setBirth("1990-6-15");
		}
		birthText.setText(childInfo.getBirth());
		Log.d(TAG, "mChildInfo.getSex()===" + childInfo.getChildSex());
		Log.d(TAG, "items[mChildInfo.getSex()]===" + items[0]);
		// childSex is used as an index: 0 shows male, 1 female; any other value throws
		// ArrayIndexOutOfBoundsException.
		sexText.setText(items[childInfo.getChildSex()]);
		// Zero height becomes 50 and zero weight becomes 10 before the snapshot, so these defaults
		// do not count as edits.
		childInfo.setHeight(childInfo.getHeight() == 0 ? 50 : childInfo.getHeight());
		heightText.setText(childInfo.getHeight() + "cm");
		childInfo.setWeight(childInfo.getWeight() == 0 ? 10 : childInfo.getWeight());
		weightText.setText(childInfo.getWeight() + "kg");
		String imagePath = childInfo.getHeadImg();
		Log.d(TAG, "imagePath====" + imagePath);
		imageLoader.setForceRefresh(true);
		imageLoader.loadImage(imagePath, avatarView);
		// Only name, sex, birth, height and weight are copied; the head image is not, so a new
		// avatar alone never makes hasChanged true.
		originalInfo.setChildName(childInfo.getChildName());
		originalInfo.setChildSex(childInfo.getChildSex());
		originalInfo.setBirth(childInfo.getBirth());
		originalInfo.setHeight(childInfo.getHeight());
		originalInfo.setWeight(childInfo.getWeight());
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_fanhui:
			finish();
			break;

		case R.id.child_item_icon: // 修改头像
			items = new String[] { getString(R.string.media_library),
					getString(R.string.camera) };
			AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.Dialog)).setTitle("修改头像").setCancelable(true)
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							// The chosen index doubles as the request code: album results come
							// back as 0 and camera results as 1, which equals cameraRequest.
							switch (i) {
							case 0:
								// 手机相册
								Intent openAlbumIntent = new Intent(
										Intent.ACTION_GET_CONTENT);
								openAlbumIntent.setType("image/*");
								startActivityForResult(openAlbumIntent, i);
								break;
							case 1:
								// 拍照
								if (isStorageMounted()) {
									Intent openCameraIntent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									// The camera writes its full image to the shared avatar file,
									// which the camera branch of onActivityResult reads back.
									openCameraIntent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(Environment
													.getExternalStorageDirectory()
													+ "/" + AVATAR_FILE_NAME)));
									startActivityForResult(openCameraIntent, i);
								} else {
									DensityUtils.showResToast(EditChildInfo.this,
											R.string.no_storage);
								}
								break;
							}
						}
					}).create();
			alertDialog.show();
			break;
		// 修改昵称
		case R.id.child_item_nick:
			// A new EditText per dialog, seeded with the current name; the text is only checked
			// when saving.
			nickEdit = new EditText(this);
			nickEdit.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			nickEdit.setText(childInfo.getChildName());
			nickEdit.setSingleLine();
			AlertDialog alertDialog1 = new AlertDialog.Builder(new ContextThemeWrapper(
					this, R.style.Dialog)).setView(nickEdit).setTitle("修改昵称")
					.setCancelable(true)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							childInfo.setChildName(nickEdit.getText().toString());
							nickText.setText(nickEdit.getText()
									.toString());
							dialogInterface.dismiss();
						}
					}).create();
			alertDialog1.show();
			break;

		// 修改孩子性别
		case R.id.child_item_sex:
			items = new String[] { getString(R.string.male),
					getString(R.string.female) };
			AlertDialog alertDialog2 = new AlertDialog.Builder(new ContextThemeWrapper(
					this, R.style.Dialog)).setTitle("修改性别")
					.setCancelable(true)
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							// The list index is stored as the sex value, matching the order male
							// then female used by showChildInfo.
							sexText.setText(items[i]);
							childInfo.setChildSex(i);
						}
					}).create();
			alertDialog2.show();
			break;

		// 修改孩子身高
		case R.id.child_item_height:
			final NumberPicker numberPicker2 = new NumberPicker(this);
			// Height range is 30 to 250 cm; an unset height starts the picker at 170.
			numberPicker2.setMinValue(30);
			numberPicker2.setMaxValue(250);
			if (childInfo.getHeight() == 0) {
				numberPicker2.setValue(170);
			} else {
				numberPicker2.setValue(childInfo.getHeight());
			}
			// The listener does nothing; the value is read only when the dialog button is pressed.
			numberPicker2
					.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

						@Override
						public void onValueChange(NumberPicker numberPicker,
								int oldValue, int newValue) {
						}
					});

			AlertDialog alertDialog3 = new AlertDialog.Builder(this).setTitle("修改身高 (cm)")
					.setView(numberPicker2).setCancelable(true)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							childInfo.setHeight(numberPicker2.getValue());
							heightText.setText(numberPicker2.getValue()
									+ "cm");
						}
					}).create();
			alertDialog3.show();
			break;

		// 修改孩子体重
		case R.id.child_item_weight:
			final NumberPicker numberPicker3 = new NumberPicker(this);
			// Weight range is 10 to 100 kg; an unset weight starts the picker at 60.
			numberPicker3.setMinValue(10);
			numberPicker3.setMaxValue(100);
			if (childInfo.getWeight() == 0) {
				numberPicker3.setValue(60);
			} else {
				numberPicker3.setValue(childInfo.getWeight());
			}
			numberPicker3
					.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
						@Override
						public void onValueChange(NumberPicker numberPicker,
								int oldValue, int newValue) {

						}
					});

			AlertDialog alertDialog4 = new AlertDialog.Builder(this).setTitle("修改体重 (kg)")
					.setView(numberPicker3).setCancelable(true)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							childInfo.setWeight(numberPicker3.getValue());
							weightText.setText(numberPicker3.getValue()
									+ "kg");
						}
					}).create();
			alertDialog4.show();
			break;

		// 修改孩子生日
		case R.id.child_item_birth:
			// A birth string that is null or shorter than 8 characters is replaced by the default
			// before parsing.
			if (childInfo.getBirth() == null || childInfo.getBirth().length() < 8) {
				if ((childInfo.getBirth() != null && childInfo.getBirth()
						.length() > 7)) {
					childInfo.setBirth(childInfo.getBirth());
				} else {
					childInfo.setBirth("1990-6-15");
				}
			}
			// Expects "year-month-day"; "2015-3-7" gives 2015, 3 and 7, and a non-numeric part
			// throws NumberFormatException.
			String[] abirth = childInfo.getBirth()
					.split("-");
			birthYear = Integer.parseInt(abirth[0]);
			birthMonth = Integer.parseInt(abirth[1]);
			birthDay = Integer.parseInt(abirth[2]);

			DatePickerDialog datePickerDialog = new DatePickerDialog(
					EditChildInfo.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					birthYear = year;
					// The picker's month is 0-based, so +1 stores 1 to 12; choosing 7 March 2015
					// gives "2015-3-7" with no zero padding.
					birthMonth = monthOfYear + 1;
					birthDay = dayOfMonth;
					birthText.setText(birthYear + "-" + birthMonth
							+ "-" + birthDay);
					childInfo.setBirth(birthText.getText()
							.toString());
				}
			}, birthYear, birthMonth - 1, birthDay);
			// The latest selectable date is now, so a future birthday can't be picked.
			datePickerDialog.getDatePicker().setMaxDate(
					System.currentTimeMillis());
			datePickerDialog.setCancelable(true);
			datePickerDialog.setCanceledOnTouchOutside(true);
			datePickerDialog.show();
			break;

		case R.id.btn_save:
			// Name checks run in order, and the first failure shows its toast and stops the save.
			if (StringUtils.isEmpty(childInfo.getChildName())) {
				DensityUtils.showToast(EditChildInfo.this, "姓名不能为空");
				return;
			}if (childInfo.getChildName().length() < 1) {
				DensityUtils.showToast(EditChildInfo.this, "姓名最小长度为1");
				return;
			}if (childInfo.getChildName().length() > 30) {
				DensityUtils.showToast(EditChildInfo.this, "姓名最大长度为30");
				return;
			}if (childInfo.getChildName().contains(" ")) {
				DensityUtils.showToast(EditChildInfo.this, "姓名不能包含空格");
				return;
			}
			if (!appContext.isNetworkConnected()) {
				Toast.makeText(this, "无法连接网络！", Toast.LENGTH_SHORT).show();
				return;
			}
			// With nothing changed, "已保存" is shown and no request is sent.
			if (hasChanged()) {
				SaveChildInfoTask task = new SaveChildInfoTask();
				task.execute(childInfo);
			}else {
				DensityUtils.showToast(EditChildInfo.this, "已保存");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result except a cancel is handled; request code 0 is the album pick from the avatar
		// dialog.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 0: {
				if (data != null) {
					Uri originalUri = data.getData(); // 获得图片的uri
					//返回本地图片路径
					String path = ImageUtils.getPath(originalUri);
					if (StringUtils.isEmpty(path)) {
						path = ImageUtils.queryPath(this, originalUri);
					}if (path == null) {
						path = ImageUtils.resolvePath(this, originalUri);
					}if (path == null) {
						DensityUtils.showMessage(this, "获取数据失败!");
						return;
					}
					// The resolved file path is turned back into a Uri for the crop screen.
					Uri localUri = ImageUtils.getUri(this, path);
					if (localUri == null) {
						DensityUtils.showMessage(this, "获取数据失败!");
						return;
					}
					startCrop(localUri);
				}
			}
				break;

			case cameraRequest:
				// The camera result ignores the returned intent and reads the file named by
				// EXTRA_OUTPUT.
				if (isStorageMounted()) {
					// 跳转到裁减界面
					File file = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ AVATAR_FILE_NAME);
					Uri tempUri = Uri.fromFile(file);
					startCrop(tempUri);
				} else {
					DensityUtils.showResToast(this,
							R.string.no_storage);
				}
				break;

			case cropRequest:
				// Crop results carry the bitmap in the extras because startCrop asks for
				// return-data.
				if (data != null) {
					handleCropResult(data);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理裁减结果
	 *
	 * @param data
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (null != extras) {
			// A missing "data" bitmap would throw at getWidth.
			Bitmap photo = extras.getParcelable("data");
			int width = photo.getWidth();
			int height = photo.getHeight();
			// 设置想要的大小
			int newWidth = 128;
			int newHeight = 128;
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// 得到新的图片
			Bitmap moduleBitmap = Bitmap.createBitmap(photo, 0, 0, width,
					height, matrix, true);
			// The view gets the toAvatarBitmap form, while the file below stores the plain 128x128
			// bitmap as JPEG at quality 80.
			avatarView.setImageBitmap(DensityUtils.toAvatarBitmap(moduleBitmap));

			String classroomPath = Environment.getExternalStorageDirectory()
					+ "/" + AVATAR_FILE_NAME;
			avatarFile = new File(classroomPath);
			FileOutputStream fileOutputStream = null;
			try {
				// Any failure while writing leaves avatarFile null, so no upload follows.
				fileOutputStream = new FileOutputStream(
						avatarFile);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// 保存图像到输出流baos中
				moduleBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
				fileOutputStream.write(baos.toByteArray());
				fileOutputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				avatarFile = null;
			} catch (IOException e) {
				e.printStackTrace();
				avatarFile = null;
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException ignored) {
					}
				}
			}
			// Uploads at once only for an existing child; a new child has no id yet, and its
			// upload happens after the save in handleResult.
			if (childInfo.getChildId() > 0) {
				uploadAvatar(false);
			}
		}
	}

	public void uploadAvatar(final boolean saveAfterUpload) {
		if (avatarFile != null) {
			showProgressDialog(); // 修改头像时弹出ProgressDialog等待提示
			// saveAfterUpload is passed to the runnable, and each call starts a new thread.
			new Thread(new AvatarUploadRunnable(this, saveAfterUpload)).start();
		}
	}

	public void showProgressDialog() {
		// Each call replaces the progressDialog reference; back cancels the dialog, but outside
		// touches do not.
		progressDialog = ProgressDialog.show(EditChildInfo.this, null, "提交中", true,
				true, new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface arg0) {
					}
				});
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Given this activity; saveChildInfo sends it empty message 3 from the worker thread.
	 */
	Handler handler = new ChildInfoHandler(this);

	final void requestChildInfo(final boolean bn, final int requestType) {
		// Each call starts a new thread running the request with the given type and flag.
		new Thread(new ChildInfoRequestRunnable(this, requestType, bn)).start();
	}

	// 跳转到裁减界面
	public void startCrop(Uri uri) {
		// Asks the crop screen for a square 1:1, 320x320 result returned as a bitmap in the result
		// extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, cropRequest);
	}

	public class SaveChildInfoTask extends AsyncTask<ChildInfo, Integer, Bundle> {

		@Override
		protected Bundle doInBackground(ChildInfo... params) {

			// Runs on the AsyncTask worker thread.
			Bundle data = saveChildInfo(params);

			return data;

		}

		@Override
		protected void onPostExecute(Bundle result) {
			// Runs on the main thread, so views and dialogs can be touched here.
			handleResult(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on the main thread before the background work starts.
			showProgressDialog();
		}

		protected void handleResult(Bundle data) {
			Log.d(TAG, "result=====type=" + data.getBoolean("type"));

			// A successful save with a child id and a pending avatar closes this dialog and
			// uploads with saveAfterUpload true; otherwise the success flag is stored and, on
			// success, the info is fetched again with type 2.
			if (data.getBoolean("type") && childInfo.getChildId() != 0
					&& avatarFile != null) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				uploadAvatar(true);
			} else {
				saveChangeFlag(data.getBoolean("type"));
				if (data.getBoolean("type")) {
					requestChildInfo(data.getBoolean("type"), 2);
				} else if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				String msg = data.getString("msg");
				if (msg != null) {
					DensityUtils.showMessage(EditChildInfo.this, msg);
				}
			}
		}

		/**
		 * This runs on the AsyncTask worker thread. On ApiException it returns a Bundle holding only
		 * a failure "msg", so "type" reads false.
		 */
		protected Bundle saveChildInfo(ChildInfo... params) {
			// Checks childId before overwriting it, so message 3 is sent only when the child had
			// no id yet; a reply without "childId" sets 0.
			Bundle player = new Bundle();
			try {
				player = appContext.saveChildInfo(params[0], userId);
				if (childInfo.getChildId() <= 0) {
					handler.sendEmptyMessage(3);
				}
				childInfo.setChildId(player.getInt("childId"));
			} catch (ApiException e) {
				e.printStackTrace();
				player.putString("msg", "保存失败");
			}
			return player;
		}

	}

	/**
	 * Missing keys read as "" or 0 through optString and optInt, and a null object gives an
	 * all-default ChildInfo; the image key is "headimg".
	 */
	public ChildInfo parseChildInfo(JSONObject object) {
		ChildInfo player = new ChildInfo();
		if (object != null) {
			player.setChildName(object.optString("childName"));
			player.setBirth(object.optString("birth"));
			player.setChildId(object.optInt("childId"));
			player.setChildSex(object.optInt("childSex"));
			player.setWeight(object.optInt("weight"));
			player.setHeight(object.optInt("height"));
			player.setHeadImg(object.optString("headimg"));
		}
		return player;
	}

	/**
	 * Writes "change_childInfo" into the "share" preferences; commit writes it synchronously.
	 */
	public void saveChangeFlag(boolean flag) {
		SharedPreferences.Editor se = getSharedPreferences("share", MODE_PRIVATE)
				.edit();
		se.putBoolean("change_childInfo", flag);
		se.commit();
	}

	public boolean isStorageMounted() {
		// True only in the fully mounted state, not in read-only or other states.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断用户是否修改了任何项目
	 */
	private boolean hasChanged() {
		// Name and birth count only when non-empty, height and weight only when non-zero, and sex
		// always; changing height from 50 to 120 returns true.
		return (!TextUtils.isEmpty(childInfo.getChildName()) && (!childInfo
				.getChildName().equals(originalInfo.getChildName())))
				|| (!TextUtils.isEmpty(childInfo.getBirth()) && !childInfo
						.getBirth().equals(originalInfo.getBirth()))
				|| (childInfo.getChildSex() != originalInfo.getChildSex())
				|| (childInfo.getHeight() != 0 && childInfo.getHeight() != originalInfo
						.getHeight())
				|| (childInfo.getWeight() != 0 && childInfo.getWeight() != originalInfo
						.getWeight());
	}

	// 拦截系统的返回结件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// Only back is consumed here and finishes the activity; other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so analytics sessions open and close with the
		// activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
