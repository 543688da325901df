/*
 * Shows the settings page of a record passed as the JSON extra "ster": logo and member images,
 * name, nickname, member count, type, tags and note. The "is_guanliyuan" value, kept as
 * adminLevel, decides which rows react to taps and whether the exit button shows. Tag and note
 * edits open SterLabel and SterNote for request codes 4 and 3, and their results are written into
 * both the views and sterInfo. A logo change moves from a gallery or camera result (0 or 1) to a
 * system crop (2); saveCroppedLogo then scales and stores the image and starts an
 * UploadLogoRunnable thread.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.util.ImageUtils;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	public class SterSettings extends BaseActivity implements
	HeaderView.OnHeaderViewListener {
		/**
		 * The camera result and the saved logo both use this one file in external storage.
		 */
		private static final String LOGO_FILE_NAME = "miaoimagelogo.jpg";
	
		AppContext appContext;
		File logoFile;
		/** 图片缓存器 */
		private ImageLoader2 imageLoader;
		private ImageView logoView;
		private ImageView iconView;
		private TextView nameView;
		private TextView nickView;
		private TextView memberView;
		private TextView typeView;
		private TextView labelView;
		private TextView noteView;
		Button exitButton;
		/** 用户权限:0是圈子普通成员,1是创建者,2是管理员,-1是游客 */
		private int adminLevel;
		JSONObject sterInfo;
		private HeaderView headerView;
		Handler handler = new SettingsHandler2(this);
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			appContext = (AppContext) getApplication();
			imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.pic1));
			try {
				sterInfo = new JSONObject(getIntent().getStringExtra("ster"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			setContentView(R.layout.ster_setting);
	        /**--------------- initViews ------------------*/
			logoView = (ImageView) findViewById(R.id.setting_iv_logo);
			iconView = (ImageView) findViewById(R.id.setting_iv_icon);
			nameView = (TextView) findViewById(R.id.setting_tv_name);
			nickView = (TextView) findViewById(R.id.setting_tv_nick);
			memberView = (TextView) findViewById(R.id.setting_tv_member);
			typeView = (TextView) findViewById(R.id.setting_tv_type);
			labelView = (TextView) findViewById(R.id.setting_tv_label);
			noteView = (TextView) findViewById(R.id.setting_tv_note);
			exitButton = (Button) findViewById(R.id.setting_btn_exit);
			headerView = (HeaderView) findViewById(R.id.headview);
			headerView.setTitleText("妙圈设置");
			headerView.setHeaderViewListener(this);
			/**--------------- initData ------------------*/
			String logoUrl = sterInfo.optString("fs_headpic");
			if(!StringUtils.isEmpty(logoUrl)&&logoUrl.startsWith("http://")){
				imageLoader.displayImage(logoUrl, logoView);
			}
			String iconUrl = sterInfo.optString("mem_headpic");
			if(!StringUtils.isEmpty(iconUrl)&&iconUrl.startsWith("http://")){
				imageLoader.displayImage(iconUrl, iconView);
			}
			// The second optString argument is used only when the key is missing, e.g. a record
			// with no fs_num shows "0人".
			nameView.setText(sterInfo.optString("fs_name","妙圈"));
			nickView.setText(sterInfo.optString("mem_name","游客"));
			memberView.setText(sterInfo.optString("fs_num","0")+"人");
			typeView.setText(sterInfo.optString("fs_leibie"));
			noteView.setText(sterInfo.optString("fs_note"));
			JSONArray tagsJsonArray = sterInfo.optJSONArray("fs_tag");
			String tags = "";
			// The null check in the loop condition skips a missing fs_tag; tags are joined with
			// "、" and the last separator is cut, so ["a","b"] shows "a、b".
			for(int i=0;tagsJsonArray!=null&&i<tagsJsonArray.length();i++){
				String tag = tagsJsonArray.optJSONObject(i).optString("tag_name");
				if(!StringUtils.isEmpty(tag)){
					tags +=tag+"、";
				}
			}
			if(!StringUtils.isEmpty(tags)){
				labelView.setText(tags.substring(0, tags.length()-1));
			}
			/** 权限设置 */
			adminLevel = sterInfo.optInt("is_guanliyuan",-1);
			if(adminLevel==0||adminLevel==-1){
				findViewById(R.id.setting_iv_logo_arrow).setVisibility(View.INVISIBLE);
				findViewById(R.id.setting_iv_label_arrow).setVisibility(View.INVISIBLE);
				findViewById(R.id.setting_iv_note_arrow).setVisibility(View.INVISIBLE);
			}
			if(adminLevel==-1||adminLevel==1){
				exitButton.setVisibility(View.GONE);
			}
		}
	
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setting_ll_logo:
				// Same rule as the hidden arrows: levels 0 and -1 cannot change the logo.
				if(adminLevel==0||adminLevel==-1){
					return;
				}
				String[] items = {getString(R.string.media_library),getString(R.string.camera)};
                new AlertDialog.Builder(this).setItems(items, new LogoSourceListener(this))
                		.show();
				break;
			case R.id.setting_ll_member:
				Intent intent = new Intent(this,SterMember.class);
				// The key "fsID" matches what SterMember reads.
				intent.putExtra("fsID", sterInfo.optInt("fs_id"));
				startActivity(intent);
				break;
			case R.id.setting_ll_admin:
				Intent intent2 = new Intent(this,PersonalHomepage.class);
				intent2.putExtra("userID", sterInfo.optInt("mem_userid"));
				startActivity(intent2);
				break;
			case R.id.setting_ll_label:
				// Only levels 1 and 2 may edit tags; the whole record is passed as a JSON string
				// under "ster", the key SterLabel parses.
				if(adminLevel!=1&&adminLevel!=2){
					return;
				}
				Intent labelIntent = new Intent(this,SterLabel.class);
				labelIntent.putExtra("ster", sterInfo.toString());
				startActivityForResult(labelIntent,4);
				break;
			case R.id.setting_ll_note:
				if(adminLevel!=1&&adminLevel!=2){
					return;
				}
				Intent noteIntent = new Intent(this,SterNote.class);
				noteIntent.putExtra("ster", sterInfo.toString());
				startActivityForResult(noteIntent,3);
				break;
			case R.id.setting_btn_exit:
				// Levels 1 and -1 cannot leave; the confirm button goes to an ExitConfirmListener.
				if(adminLevel==1||adminLevel==-1){
					return;
				}
				new AlertDialog.Builder(this)
				.setTitle("退出圈子？")
				.setMessage("退出圈子将收不到相关信息。")
				.setPositiveButton(R.string.confirm, new ExitConfirmListener(this))
				.setNegativeButton(R.string.cancel, null)
				.show();
				break;
			default:break;
			}
		}
	
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			// Cancelled results are ignored, but super.onActivityResult runs in every case.
			if(resultCode != RESULT_CANCELED){
			Uri uri;
			String path;
			switch (requestCode){
			case 0://系统图片库
				if (data != null) {
					uri = data.getData();
					// Three lookups are tried in turn, each only if the one before gave no path;
					// the path is then turned back into a Uri for the crop.
					path = ImageUtils.getPathFromUri(uri);
					if(StringUtils.isEmpty(path)){
						path = ImageUtils.queryPathFromUri(this,uri);
					}
					if(path== null){
						path = ImageUtils.resolvePathFromUri(this,uri);
					}
					if(path==null){
						DensityUtils.showToast(this,"获取数据失败!");
						return;
					}
					uri = ImageUtils.getUri(this,path);
					if(uri==null){
						DensityUtils.showToast(this,"获取数据失败!");
						return;
					}
					startCrop(uri);
				}
				break;
			case 1://拍照图片
				if(!DensityUtils.hasExternalStorage()){
					DensityUtils.showToastRes(this,R.string.no_storage);
					break;
				}
				// No result data is read here; the crop starts on the fixed file in external
				// storage.
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/"+LOGO_FILE_NAME));
				startCrop(uri);
				break;
			case 2:
				if (data != null) {
					// Code 2 is the crop started by startCrop.
					saveCroppedLogo(data);
				}
				break;
			case 3:
				if (data != null) {
					try {
						noteView.setText(data.getStringExtra("note"));
						// Writing the note back into sterInfo means a later SterNote or SterLabel
						// launch receives the updated record.
						sterInfo.put("fs_note", data.getStringExtra("note"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 4:
				if (data != null) {
					// The "labels" extra must be present, since the list is iterated without a
					// null check.
					ArrayList<String> list = data.getStringArrayListExtra("labels");
					String tags = "";
					JSONArray array = new JSONArray();
					// fs_tag is rebuilt in the same {"tag_name": ...} shape that onCreate and
					// SterLabel read, skipping empty tags; an all-empty list clears labelView.
					for(String tag:list){
						if(!StringUtils.isEmpty(tag)){
							tags +=tag+"、";
							try {
								array.put(new JSONObject().put("tag_name", tag));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					try {
						sterInfo.put("fs_tag",array);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(StringUtils.isEmpty(tags)){
						labelView.setText("");
					}else{
						labelView.setText(tags.substring(0, tags.length()-1));
					}
				}
				break;
			default:break;
	        }
			}
		    super.onActivityResult(requestCode, resultCode, data);
		}
	
		public void startCrop(Uri orignalUri) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(orignalUri, "image/*");
	        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        // outputX,outputY 是剪裁图片的宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			// return-data asks for the cropped bitmap in the result extras under "data", which
			// saveCroppedLogo reads; the crop is 1:1 with a 320x320 output.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);
		}
	
		/**
		 * Scales the returned bitmap to 128x128 whatever its size: a 320x320 crop gives factors
		 * 0.4 and 0.4, and a 320x200 one gives 0.4 and 0.64. The result is shown at once, written
		 * as JPEG at quality 80 to the shared logo file, and then the upload thread starts.
		 */
		private void saveCroppedLogo(Intent data) {
			Bundle extras = data.getExtras();
			if(extras != null){
				Bitmap originalBitmap = (Bitmap) extras.getParcelable("data");
		        int w,h;
		        w = originalBitmap.getWidth();
		        h = originalBitmap.getHeight();
	            float scaleWidth=((float) 128) / w;
	            float scaleHeight=((float) 128) / h;
	            Matrix matrix=new Matrix();
	            matrix.postScale(scaleWidth, scaleHeight);
		        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,w, h, matrix, true);
				logoView.setImageBitmap(newBitmap);
				logoFile = new File(Environment.getExternalStorageDirectory()+"/"+LOGO_FILE_NAME);
				FileOutputStream fos = null;
				try {
					/** 写到内部流,写个临时文件 */
					fos = new FileOutputStream(logoFile);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The JPEG is built in memory first and then written to the file in one call.
					newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
					fos.write(baos.toByteArray());
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				new Thread(new UploadLogoRunnable(this)).start();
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
	
		@Override
		public void onMenuClick() {
		}
	
		@Override
		public void onReturnClick() {
			finish();
		}
	}
