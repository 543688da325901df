/*
 * Review-and-save screen shown after a workout: it displays the session's figures, lets the user
 * attach a photo, and sends the record to the server. sportData and sportWayBean are read from the
 * intent before super.onCreate, ahead of the setup methods that read them. GPS sessions also get a
 * map whose trace is drawn and snapshotted, with the snapshot URL returned through handleMessages
 * into mapImageUrl. A camera photo is re-encoded and uploaded on a worker thread, and its URL is
 * kept in photoUrl. Pressing upload checks the network and asks for a data source, then either
 * saves at once or runs a dialog chain whose BLE connect, guarded by a one-second countdown, ends
 * in setConnectState.
 */
package cn.garrotro.brisavan.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.imageload.MyUtil;
import cn.garrotro.brisavan.sport.imageload.picasso.RoundTransform;
import cn.garrotro.brisavan.sport.map.TraceSelect;
import cn.garrotro.brisavan.sport.map.eume.TraceEnum;
import cn.garrotro.brisavan.sport.mvp.BaseMvpActivity;
import cn.garrotro.brisavan.sport.mvp.base.ModelImpl;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.sportsave.SportSavePresent;
import cn.garrotro.brisavan.sport.net.MiaoDataSourceListener;
import cn.garrotro.brisavan.sport.net.MiaoSportImpl;
import cn.garrotro.brisavan.sport.net.MiaoSportSaveListener;
import cn.garrotro.brisavan.sport.net.MiaoSportUploadListener;
import cn.garrotro.brisavan.sport.utils.BitmapUtil;
import cn.garrotro.brisavan.sport.utils.CommonTimeUtil;
import cn.garrotro.brisavan.sport.utils.DensityUtil;
import cn.garrotro.brisavan.sport.utils.MToast;
import cn.garrotro.brisavan.sport.utils.NetworkUtil;
import cn.garrotro.brisavan.sport.utils.SportUtils;
import cn.garrotro.brisavan.sport.utils.Util;
import cn.garrotro.miao.utils.timer.MUnlimitedCountDownTimer;
import cn.garrotro.brisavan.sport.weight.LoadingDialog;
import cn.garrotro.brisavan.sport.weight.MapLayer;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoConnectBleListener;
import cn.jalvovio.lib.listeners.MiaoLocalDataListener;
import cn.jalvovio.lib.model.DataBean;

import com.amap.api.maps.TextureMapView;
import com.brisavan.util.sign.MiaoUtil;
import com.brisavan.util.Standardization;
import com.brisavan.util.utils.StandardizationLog;
import com.miaopuls1.util.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;

public class SportSave extends BaseMvpActivity<SportSavePresent,ModelImpl> implements MvpInteface.BaseView, View.OnClickListener {

	/**
	 * Sent once the photo view's size is known, so Picasso can resize the picture to that measured
	 * width and height.
	 */
	public static final int MSG_IMG_PHOTO_SHOW = 1003;
	/**
	 * handleMessages expects msg.obj to hold the uploaded map snapshot URL as a String; this
	 * handler is passed to SportUtils.getMapPic in initMap.
	 */
	public static final int MSG_UPLOAD_SOPRT_MAP_IMAGE = 1002;

	private TextureMapView mapView; // 地图
	private TraceSelect traceSelect;  //gps追踪
	private SportData sportData;
	private MapLayer  mapLayer;  // 截屏用View
	private ImageView layerImage; // 截屏用
	private RelativeLayout rlMap;
	private ImageView ivSelectPhoto; //自定义拍照照片
	/**
	 * photoHeight and photoWidth are Picasso's resize target; initMap starts the width at the
	 * display width, and a measured width replaces it only when it is non-zero.
	 */
	private int photoHeight; //图片的高
	private int photoWidth; //图片的宽
	/**
	 * Comes from the camera result or the intent extra "photoFile"; read by the MSG_IMG_PHOTO_SHOW
	 * branch and by the upload thread.
	 */
	private String photoPath; //回调的图片地址
	private ImageView ivDelete; //删除图片的X
	private int  cornerRadius = 15; //圆角角度
	private LinearLayout llGps; //运动数据的布局
	private LinearLayout llNoGps;  // 没有gps运动布局
	private LinearLayout llSelectPhoto; //选择图片的显示布局
	private ScrollView svContent; //没有间距的ScrollView
	private Button btnUpload; //运动保存按钮
	private TextView tvNoKcal; //运动的卡路里
	private TextView tvNoDuration; //运动的时间
	private TextView tvAddress; //运动的地址
	private TextView tvKcal; //运动卡路里
	private TextView tvDuration; //运动时间
	private TextView tvAvgSpeed; //平均配速
	private TextView tvDistance; //运动距离
	/**
	 * onActivityResult only handles results that carry this code, so both camera entry points must
	 * use it.
	 */
	private int cameraRequestCode = 1000; //跳转相机回调值
	/**
	 * The upload thread appends ".jpg", so the file written is "mps_sport_photo.png.jpg" in
	 * external storage.
	 */
	private String photoFileName = "mps_sport_photo.png";
	private String sharePhotoName = "sport_share_photo";
	private String mapPhotoName = "sport_map_photo";
	private TextView tvSportWay; // 运动类型 （跑步 、。。）
	private TextView tvSportTime; //开始运动时间
	private String bleDeviceId; // bleDeviceId
	private String bleDeviceKey; // bleDeviceKey
	private String bleDeviceName; // 设备名字
	private String productCode; // productCode
	private MUnlimitedCountDownTimer countDownTimer; //计时器
	private MUnlimitedCountDownTimer connectTimer; //计时器
	private GpsDialog chooseDialog; //选择dialog
	private GpsDialog syncDialog; //选择dialog
	private GpsDialog noDeviceDialog; //选择dialog
	private GpsDialog connectDialog; //连接设备dialog
	private GpsDialog reconnectDialog; //连接设备dialog
	/**
	 * Taken from the data source: 0 makes loadDataSource save at once, and 1 with a real device id
	 * leads the choose dialog to the sync dialog.
	 */
	private int deviceStatus; //设备状态 (没有设备、 没有连接 、 已经连接)
	private Button cancelButton; //取消dialog 的按钮
	private ImageView connectAnimView; // 连接动画
	private  TextView connectStateText; //连接状态文字
	private String lastPhotoUrl; //photo_url
	private GpsDialog carryDeviceDialog; //选择是否携带设备的dialog
	private ImageButton btnBack;  // 返回按钮
	private LoadingDialog loadingDialog; //加载dialog
	private View mapLayout; // map 上面的View 接收xml 转化的
	private RelativeLayout titleLayout; //标题layout
	private TextView tvTitle; //标题 文字
	/**
	 * Seconds left before the connect attempt times out; each tick lowers it, and stopConnectTimer
	 * and state 1 put it back to 15.
	 */
	private int remainSeconds = 15;
	/**
	 * Set by startConnect and cleared by each result callback; setConnectState offers the
	 * reconnect dialog only while it is true.
	 */
	private boolean isSyncing = false; // 是否正在连接同步

	private String fileUrl = "";
	/**
	 * An empty value means no image, and saveSportData then leaves the image_url key out;
	 * mapImageUrl is handled the same way for gps_image.
	 */
	private String photoUrl = ""; // photo_url
	private String mapImageUrl = ""; //map_image_url
	/**
	 * Placeholder only; initData replaces it with userManager.getWeight().
	 */
	private double weight = 60; // 体重
	/**
	 * Default MET; initView swaps in the sport's own value, or 3.5 when that value is 0.
	 */
	private double metValue = 7;

	/**
	 * Kept as a field so the delayed Runnable in initMap can hand the activity to getMapPic, since
	 * this inside the Runnable is the Runnable.
	 */
	private BaseActivity activity=this;

	private int carryBand=2; //是否携带手环默认为携带



	@Override
	public int getContentViewName() {
		return R.layout.mps_sport_save;
	}



	@Override
	public void initView() {
		mapView = (TextureMapView) findViewById(R.id.map);
		llGps = (LinearLayout) findViewById(R.id.ll_gps);
		llNoGps = (LinearLayout) findViewById(R.id.ll_no_gps);
		tvKcal = (TextView) findViewById(R.id.tv_kcal);
		rlMap = (RelativeLayout) findViewById(R.id.rl_map);
		mapLayer = (MapLayer) findViewById(R.id.maplayer);
		layerImage = (ImageView) findViewById(R.id.layer);
		btnUpload = (Button) findViewById(R.id.btn_upload);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvDuration = (TextView) findViewById(R.id.tv_duration);
		tvAvgSpeed = (TextView) findViewById(R.id.tv_avgSpeed);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvNoKcal = (TextView) findViewById(R.id.tv_no_kcal);
		tvSportWay = (TextView) findViewById(R.id.tv_sport_way);
		tvSportTime = (TextView) findViewById(R.id.tv_sport_time);
		svContent = (ScrollView) findViewById(R.id.sv_content);
		llSelectPhoto = (LinearLayout) findViewById(R.id.ll_select_photo);
		ivSelectPhoto = (ImageView) findViewById(R.id.iv_select_photo);
		tvNoDuration = (TextView) findViewById(R.id.tv_no_duration);
		btnUpload.setOnClickListener(this);
		ivSelectPhoto.setOnClickListener(this);
		ivSelectPhoto.setVisibility(View.GONE);
		llSelectPhoto.setOnClickListener(this);
		mapLayout=findViewById(R.id.map_layout);
		ivDelete = (ImageView) findViewById(R.id.delete);
		ivDelete.setOnClickListener(this);


		// Non-GPS sessions only turn the no-GPS layout on; the map and GPS stats keep whatever
		// visibility the layout gives them.
		if(sportData.isNeedGps()){
			rlMap.setVisibility(View.VISIBLE);
			llGps.setVisibility(View.VISIBLE);
			llNoGps.setVisibility(View.GONE);
		}else {
			llNoGps.setVisibility(View.VISIBLE);
		}

		// metValue feeds the kcal shown by initData and initMap; without a sportWayBean the
		// default of 7 is kept.
		if(sportWayBean != null){
			metValue = sportWayBean.getMei_degreasing();
			if(metValue == 0){
				metValue=3.5;
			}

		}

		btnBack=(ImageButton) findViewById(R.id.btn_left);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				// The click is still reported to the tracking helper after finish(), since
				// finish() does not end the method.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

		loadingDialog = new LoadingDialog(this);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("保存运动");

		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		// The title bar is 50dp tall, and its top margin equals the status bar height so it starts
		// below the status bar.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(this,50));
		lp.setMargins(0, MiaoUtil.getStatusBarHeight(this),0,0);
		titleLayout.setLayoutParams(lp);

	}

	@Override
	public void initData() {
		weight = userManager.getWeight();
		tvAddress.setText(sportData.getLocation());
		// Minutes are taken by integer division, so 150 seconds count as 2 and the partial minute
		// adds no calories.
		final double kcal = SportUtils.getKcal(metValue, weight, sportData.getSportTime() / 60L);
		tvNoKcal.setTypeface(Util.getTypeFace(mContext));
		tvNoDuration.setTypeface(Util.getTypeFace(mContext));
		tvNoKcal.setText(""+ SportUtils.FourToFive(kcal));
		// The cast to int drops the partial minute in the same way as the kcal input.
		tvNoDuration.setText(""+(int)(sportData.getSportTime()/60));

		initPhoto();
	}

	@Override
	public void pageIntent(int viewId, Intent pData) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only non-cancelled results with data from the camera request are handled; every result
		// still reaches super.
		if (resultCode != RESULT_CANCELED && requestCode == cameraRequestCode && data != null) {
			photoPath = data.getStringExtra("pathSavePhoto");

			// An empty path ends the handling before any view changes, so the placeholder stays on
			// screen.
			if (TextUtils.isEmpty(photoPath)) {
				MToast.showToast("上传图片失败");
				return;
			}
			llSelectPhoto.setVisibility(View.GONE);
			// On the first photo the view is hidden and has no size, so getViewWidth waits for
			// measurement before the show message; a retake reuses the sizes stored earlier.
			if (ivSelectPhoto.getVisibility() == View.GONE) {
				MyUtil.getViewWidth(ivSelectPhoto, new MyUtil.OnViewListener() {

					@Override
					public void onView(int with, int height) {
						if (with != 0) {
							photoWidth = with;
						}
						photoHeight = height;
						handler.sendEmptyMessage(MSG_IMG_PHOTO_SHOW);
					}
				});
				ivSelectPhoto.setVisibility(View.VISIBLE);
			} else {
				handler.sendEmptyMessage(MSG_IMG_PHOTO_SHOW);
			}
			
			ivDelete.setVisibility(View.VISIBLE);

			// Decoding, re-encoding and the upload all run off the UI thread; only photoUrl and
			// toasts are touched from the callbacks.
			new Thread(new Runnable() {

				@Override
				public void run() {
					String uploadPath;

					try {
						// The photo is decoded and written as a JPEG at quality 80, replacing any
						// file left from a previous photo.
						Bitmap b = BitmapUtil.getBitmapByPath(photoPath);

						uploadPath = Environment.getExternalStorageDirectory()
								+ "/" + photoFileName + ".jpg";
						File upLoadFile = new File(uploadPath);
						if (upLoadFile.exists())
							upLoadFile.delete();
						FileOutputStream fOut = new FileOutputStream(upLoadFile);
						try {
							ByteArrayOutputStream baos = new ByteArrayOutputStream();

							b.compress(Bitmap.CompressFormat.JPEG, 80, baos);
							fOut.write(baos.toByteArray());
						} finally {
							fOut.close();
						}

					} catch (Exception e) {
						uploadPath = photoPath;
					} catch (OutOfMemoryError e) {
						uploadPath = photoPath;
						System.gc();
					}

					final File upLoadFile = new File(uploadPath);
					MiaoSportImpl.getInstance().uploadFile(new MiaoSportUploadListener() {
						@Override
						public void onError(int code, String msg) {
							MToast.showToast("图片上传失败");
						}

						@Override
						public void onUploadResponse(String url) {
							// The URL is stored first and then reset to empty when the reply is
							// empty or "unsuccessful", so saveSportData sends no image_url after a
							// failed upload.
							photoUrl = url;
							if (TextUtils.isEmpty(url) || url.equals("unsuccessful")) {
								photoUrl = "";
								MToast.showToast("图片上传失败");
								return;
							}
						}
					}, uploadPath, upLoadFile);

				}

			}).start();

		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void permissionRationale(int requestCode) {

	}

	@Override
	public void permissionCustomRationale(int requestCode) {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so that sportData is set before any setup that reads it; a
		// missing extra leaves it null, and the isNeedGps calls below would then throw.
		sportData = getIntent().getParcelableExtra(Common.DATA_RECORD);
		sportWayBean = getIntent().getParcelableExtra("SportWayData");
		super.onCreate(savedInstanceState);


		if(sportData.isNeedGps()){
		    // The map view's lifecycle onCreate has to run before initMap builds the trace on it
		    // and takes the snapshot.
		    mapView.onCreate(savedInstanceState);
			initMap();
		}

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every BLE connection opened by the sync flow is dropped when the screen goes; the trace
		// thread pool exists only for GPS sessions.
		MiaoApplication.getMiaoHealthManager().disConnectAll();
		if(sportData.isNeedGps()){
			traceSelect.closeThreadPool();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The snapshot ImageView is hidden each time the screen returns to the front.
		layerImage.setVisibility(View.GONE);


	}

	@Override
	public void handleMessages(Message msg) {
		switch (msg.what) {
		case MSG_UPLOAD_SOPRT_MAP_IMAGE :
			mapImageUrl = (String) msg.obj;
			// A failed map upload is stored as empty, so saveSportData leaves out gps_image.
			if(TextUtils.isEmpty(mapImageUrl) || mapImageUrl.equals("unsuccessful") ){
				mapImageUrl = "";
				MToast.showToast("图片上传失败");
			}
			break;
		case MSG_IMG_PHOTO_SHOW :
			Picasso.with(getApplicationContext()).load("file://" + photoPath).resize(photoWidth,photoHeight).transform(new RoundTransform(cornerRadius)).into(ivSelectPhoto);
			break;
		default:
			break;
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The placeholder and the shown photo both open the camera with the same request code, so
		// a retake replaces the current photo.
		if (v.getId() == R.id.ll_select_photo) { // 拍照
			Intent _intent = new Intent();
			_intent.setClass(getApplicationContext(), CustomCameraActivity.class);
			startActivityForResult(_intent, cameraRequestCode);
		} else if (v.getId() == R.id.btn_upload) { //运动上传
			// Upload is ignored without a sportWayBean, because saveSportData reads type_no, the
			// MET value and is_gps from it.
			if(sportWayBean !=  null){
				uploadSport();
			}

		}else if (v.getId() == R.id.iv_select_photo) { //编辑拍照照片
			Intent _intent = new Intent();
			_intent.setClass(getApplicationContext(), CustomCameraActivity.class);
			startActivityForResult(_intent, cameraRequestCode);
		}else if(v.getId()==R.id.delete){ // 删除照片
			// Clearing photoUrl stops image_url from being sent, and the placeholder shows again
			// for a new photo.
			photoUrl="";
			llSelectPhoto.setVisibility(View.VISIBLE);
			ivSelectPhoto.setVisibility(View.GONE);
			ivDelete.setVisibility(View.GONE);
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The trace thread pool is closed here for GPS sessions as well as in onDestroy.
		if(sportData.isNeedGps()){
			traceSelect.closeThreadPool();
		}

	}


	/**
	 * 停止计时器
	 */
	private void stopConnectTimer() {
		// The countdown goes back to 15 only when a timer was running; with no timer the value is
		// left as it is.
		if (connectTimer != null) {
			connectTimer.stop();
			connectTimer = null;
			remainSeconds = 15;
		}
	}

	/**
	 * 开始计时并连接设备
	 */
	private void startConnect() {
		isSyncing = true;
		stopConnectTimer(); //重置时间
		// Ticks every 1000 ms. From 15, the 15th tick leaves 0, which is not yet a timeout; the
		// 16th leaves -1 and ends the attempt as state -1.
		connectTimer = new MUnlimitedCountDownTimer(1000) {
			@Override
			public void onTick(long miliseconds) {

				remainSeconds  = remainSeconds - 1;


				if(remainSeconds < 1 && remainSeconds < 0){ // 超时未连接
					if(connectTimer != null){
						connectTimer.stop();
					}
					connectTimer = null;
					remainSeconds = 15;
					setConnectState(-1);
					isSyncing = false;
				}
			}
		};
		connectTimer.start();
		// An id of "-1" means no bound device; the step query then stands in for a BLE connect and
		// reports through the same states.
		if (bleDeviceId.equals("-1")) { // 没有设备
			MiaoApplication.getMiaoHealthManager().getCurrentSteps(new MiaoLocalDataListener() {
				@Override
				public void onError(int i, String s) {
					StandardizationLog.d("sportWayItem==========" + i + "        " + s);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// In this branch an error code of -1 is reported as state 2 (sync
							// done); any other code gives state 0.
							if (i == -1) { // 没有检测到设备
								setConnectState(2);
							} else {
								setConnectState(0);
							}
							isSyncing = false;
						}
					});
				}

				@Override
				public <T extends DataBean> void onLocalDataResponse(T arg0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setConnectState(2);
							isSyncing = false;
						}

					});

				}
			});
		} else { //有设备、 开启
			// Connects with the product code, device id and key from loadDataSource. Any data
			// response counts as a finished sync, and every UI change is posted to the UI thread
			// because it touches dialogs.
			MiaoApplication.getMiaoHealthManager().fetchBLEConnect(productCode, bleDeviceId, bleDeviceKey, new HashMap<>(), 0, null, null, new MiaoConnectBleListener() {

				@Override
				public <T extends DataBean> void onBleDataResponse(final DataTypeEnum dataTypeEnum, T bleDataBean) {
					StandardizationLog.d("onBleDataResponse===" + dataTypeEnum + "    bleDataBean===" + bleDataBean);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setConnectState(2);

							isSyncing = false;
						}
					});

				}

				@Override
				public void onBleDeviceMsg(int code, Object o) {
					// Only device message code 0 ends the attempt, as state 0; other codes are
					// ignored and the countdown keeps running.
					if(code == 0){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setConnectState(0);
								isSyncing = false;
							}
						});
					}
				}

				@Override
				public void onBleStatusChange(int status, String msg) {
					// Status 2 moves to state 1, which also puts the countdown back to 15 while
					// data flows; status 3 ends as state 0, and other statuses are ignored.
					if(status == 2){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setConnectState(1);
							}
						});
					}else if(status == 3){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setConnectState(0);
								isSyncing = false;
							}
						});
					}
				}

				@Override
				public void onError(int i, String s) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setConnectState(0);
							isSyncing = false;
						}
					});

				}
			});
		}

	}

	/**
	 * 判断是否有设备
	 */
	private void loadDataSource() {
		// A status of 0 saves directly; any other status stores the device details for the dialogs
		// and opens the choose dialog. Every result is posted to the UI thread.
		MiaoSportImpl.getInstance().getDataSource(this, new MiaoDataSourceListener() {
			@Override
			public void onDataResponse(String bleDeviceId, String bleDeviceKey, String bleDeviceName, String productCode, int status) {
				deviceStatus = status;

				if (deviceStatus != 0) {
					SportSave.this.bleDeviceId = bleDeviceId;
					SportSave.this.bleDeviceKey = bleDeviceKey;
					SportSave.this.productCode = productCode;
					SportSave.this.bleDeviceName = bleDeviceName;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showChooseDialog();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							saveSportData();
						}
					});

				}
			}

			@Override
			public void onError(int code, String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MToast.showToast("数据保存失败");
					}
				});
			}
		});
	}

	/**
	 * 初始化map
	 */
	private void initMap() {
		// The trace is switched to ORIGIN 2000 ms after setup, and the map snapshot is requested
		// after 1500 ms with this activity's handler.
		traceSelect = new TraceSelect(mContext,mapView,mapLayer,false);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				traceSelect.changeState(TraceEnum.ORIGIN);
			}
		}, 2000);
		final double kcal = SportUtils.getKcal(metValue, weight, sportData.getSportTime() / 60L);
		tvKcal.setTypeface(Util.getTypeFace(mContext));
		tvAvgSpeed.setTypeface(Util.getTypeFace(mContext));
		tvDistance.setTypeface(Util.getTypeFace(mContext));
		tvDuration.setTypeface(Util.getTypeFace(mContext));
		tvKcal.setText(""+SportUtils.FourToFive(kcal));
		// "%.1f" rounds to one decimal, e.g. 3.46 shows as "3.5", and formats with the default
		// locale.
		tvAvgSpeed.setText(String.format("%.1f",sportData.getAvSpeed()));
		tvDistance.setText(String.format("%.1f",sportData.getDistance()));
		tvDuration.setText(""+(int)(sportData.getSportTime()/60));

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The display width gives Picasso a non-zero width in case the measured view width comes
		// back as 0.
		photoWidth = wm.getDefaultDisplay().getWidth(); //把图片显示的宽度定义成自适应
		initPhoto();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				SportUtils.getMapPic(activity,mapView.getMap(),mapPhotoName,layerImage,handler);


			}
		},1500);

	}

	/**
	 * 网络是否畅通，获取数据源
	 */
	private void uploadSport() {
		// Without a network the upload stops here, before the data source is queried or any dialog
		// opens.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			MToast.showToast("无网络连接，请检查网络设置");
			return ;
		}

		loadDataSource();

	}

	/**
	 * 上传运动
	 */
	private void saveSportData() {
		// Every callback of sportDataSave dismisses this loading dialog again.
		loadingDialog.show();

		if (TextUtils.isEmpty(photoUrl)) {
			photoUrl = "";
		}

		if (TextUtils.isEmpty(mapImageUrl)) {
			mapImageUrl = "";
		}
		// Scaled by 1000 and truncated, e.g. 3.4567 becomes 3456.
		final int distace = (int)(sportData.getDistance()*1000);

		// An anonymous HashMap subclass fills itself in an instance initializer, so it holds a
		// reference to this activity.
		HashMap params = new HashMap<String,Object>(){
			{
				put("type_no",""+ sportWayBean.getType_no() );
				put("distance",""+ distace);
				put("sport_times",""+sportData.getSportTime());
				// Rounded to two decimals, e.g. 5.678 gives round(567.8) = 568, which becomes
				// 5.68.
				put("speed",""+(float)(Math.round(sportData.getAvSpeed()*100))/100);
				// With no recorded kcal, calories are recomputed from the sport's MET value (3.5
				// when it is 0) and the user's weight. If userManager is missing, 210 is sent.
				if(sportData.getKcal() == 0){
					double mei_degreasing =  sportWayBean.getMei_degreasing();
					if (mei_degreasing == 0){
						mei_degreasing=3.5;
					}
					float v = 210;
					if(SportSave.this.userManager!=null&&sportData!=null) {
						v = SportUtils.getKcal(mei_degreasing, SportSave.this.userManager.getWeight(), sportData.getSportTime() / 60L);
					}
					// HALF_UP at scale 2 turns 123.456 into 123.46; BigDecimal gets the exact
					// binary value of the float, so the rounding is applied to that value.
					put("calories",""+new BigDecimal(v).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue());
				}else {
					put("calories",""+new BigDecimal(sportData.getKcal()).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue());
				}

				if(!TextUtils.isEmpty(photoUrl)){
					put("image_url",""+photoUrl);
				}

				// gps_image is sent only for GPS sports (is_gps 1) whose snapshot upload returned
				// a URL.
				if(sportWayBean.getIs_gps() == 1 && !TextUtils.isEmpty(mapImageUrl)){
					put("gps_image",""+mapImageUrl);
				}

				put("type","2");

				// The date is the day of saving, not the session's start, in "yyyy-MM-dd" form.
				put("date_time", CommonTimeUtil.getFormatTimeFromTimestamp(System.currentTimeMillis(),"yyyy-MM-dd"));

			}
		};

		bleDeviceId = "";
		bleDeviceKey = "";
		MiaoSportImpl.getInstance().sportDataSave(this, bleDeviceId, bleDeviceKey, params, new MiaoSportSaveListener() {
			@Override
			public void onError(int code, final String msg) {
				StandardizationLog.d("code= "+code+"   msg==="+msg);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						MToast.showToast(msg);
					}
				});
			}

			@Override
			public void onSportSavedResponse(final String response) {
				// response is compared with equals, so a null response would throw inside this
				// callback.
				StandardizationLog.d("onSportSavedResponse===== "+response);
				// Only the reply "1" closes the screen. Any other reply tells of the failure.
				if (response.equals("1")){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadingDialog.dismiss();
							MToast.showToast("已成功保存数据");
							finish();
						}
					});

				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadingDialog.dismiss();
							MToast.showToast("数据保存失败");
						}
					});
				}
			}
		});

	}

	/**
	 * 发送广播
	 */
	private void sendSportBroadcast(){
		Intent _intent = new Intent();
		sendBroadcast(_intent);
	}

	/**
	 * 初始化显示图片
	 */
	private void initPhoto() {
		// Each call overwrites photoPath and photoUrl with the intent extras, so any values set
		// earlier are replaced.
		photoPath = getIntent().getStringExtra("photoFile");
		photoUrl = getIntent().getStringExtra("photoUrl");

		if(!TextUtils.isEmpty(photoPath)){
			llSelectPhoto.setVisibility(View.GONE);
			ivSelectPhoto.setVisibility(View.VISIBLE);

			MyUtil.getViewWidth(ivSelectPhoto, new MyUtil.OnViewListener() {
				@Override
				public void onView(int with, int height) {
					if (with != 0){
						photoWidth = with;
					}

					photoHeight = height;
					handler.sendEmptyMessage(MSG_IMG_PHOTO_SHOW); //显示图片
				}
			});
		}

		if (sportWayBean != null) {
			tvSportWay.setText("" + sportWayBean.getName());
		} else {
			tvSportWay.setText("跑步");
		}
		// The time shown is the current time in seconds, not a start time taken from sportData.
		tvSportTime.setText(CommonTimeUtil.getTime("" + System.currentTimeMillis() / 1000));
	}



	/**
	 * 有设备 没有连接dialog 同步数据dialog
	 */
	protected void showSyncDialog() {
		// "同步数据" closes this dialog and starts connectDevice; "我知道了" closes this dialog and
		// chooseDialog and leaves the screen open without saving.
		syncDialog = new GpsDialog(this,R.layout.mps_sport_blooth_device,300,200);
		syncDialog.show();
		Button yes = (Button) syncDialog.findViewById(R.id.btn_yes);
		Button no  = (Button) syncDialog.findViewById(R.id.btn_no);
		yes.setText("同步数据");
		no.setText("我知道了");
		yes.setTextColor(Standardization.THEME_COLOR);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// A quick second tap is dropped but still reported to the tracking helper before
				// returning.
				if(Util.isFastDoubleClick()){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				syncDialog.dismiss();
				syncDialog = null;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						connectDevice();
					}
				});

				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

		TextView data =(TextView) syncDialog.findViewById(R.id.tv_data_source);
		data.setText(""+bleDeviceName);

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if(Util.isFastDoubleClick()){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}


					syncDialog.dismiss();
					chooseDialog.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});
	}

	/**
	 * 连接设备
	 */
	protected void connectDevice() {


		// The connect dialog is built once and reused; each call resets its text and restarts the
		// connecting animation. It cannot be cancelled, so only setConnectState closes it.
		if (connectDialog != null) {
			connectStateText = (TextView) connectDialog.findViewById(R.id.connect_tv);
			connectStateText.setText("正在连接设备...");
			connectAnimView = (ImageView) connectDialog.findViewById(R.id.device_connect);
			connectAnimView.setImageResource(R.drawable.mps_connect_device_anim);
			AnimationDrawable aa = (AnimationDrawable) connectAnimView.getDrawable();
			aa.start();
		} else {
			connectDialog = new GpsDialog(this, R.layout.mps_sport_connect_device, 300, 145);
			connectDialog.setCancelable(false);
			connectStateText = (TextView) connectDialog.findViewById(R.id.connect_tv);
			connectStateText.setText("正在连接设备...");
			connectAnimView = (ImageView) connectDialog.findViewById(R.id.device_connect);
			connectAnimView.setImageResource(R.drawable.mps_connect_device_anim);
			AnimationDrawable aa = (AnimationDrawable) connectAnimView.getDrawable();
			aa.start();
		}
		connectDialog.show();
		// The countdown and the connect start only after the dialog is showing.
		startConnect();
	}

	/**
	 * 没有设备记录数据dialog
	 */
	protected void showNoDeviceDialog() {
		// Its single button closes this dialog and chooseDialog and finishes the screen without
		// calling saveSportData.
		noDeviceDialog = new GpsDialog(this,R.layout.mps_sport_not_blooth_device,300,200);
		noDeviceDialog.show();
		Button no = (Button) noDeviceDialog.findViewById(R.id.btn_no);
		no.setTextColor(Standardization.THEME_COLOR);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if(Util.isFastDoubleClick()){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

					noDeviceDialog.dismiss();
					chooseDialog.dismiss();
					finish();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);


			}
		});
	}

	/**
	 * 再次连接设备 dialog
	 */
	protected void showReconnectDialog (){
		// Built once and cached; yes dismisses it and runs connectDevice again, while no closes it
		// and any open sync dialog and finishes without saving.
		if(reconnectDialog == null){
			reconnectDialog = new GpsDialog(this,R.layout.mps_sport_reconnect_device,300,150);
			Button yes = (Button) reconnectDialog.findViewById(R.id.btn_yes);
			Button no = (Button) reconnectDialog.findViewById(R.id.btn_no);
			yes.setTextColor(Standardization.THEME_COLOR);
			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if(Util.isFastDoubleClick()){
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(reconnectDialog!=null && reconnectDialog.isShowing()){
								reconnectDialog.dismiss();
							}
							connectDevice();

						}
					});


					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			TextView data =(TextView) reconnectDialog.findViewById(R.id.tv_data_source);
			data.setText(""+bleDeviceName);
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if(Util.isFastDoubleClick()){
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}

					if(reconnectDialog!=null && reconnectDialog.isShowing()){
						reconnectDialog.dismiss();
					}
					if(syncDialog!=null && syncDialog.isShowing()){
						syncDialog.dismiss();
					}
					finish();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		reconnectDialog.show();



	}



	/**
	 * 选择dialog
	 */
	protected void showChooseDialog() {
		// Yes opens the sync dialog only when deviceStatus is 1 and the device id is not "-1", and
		// otherwise opens the no-device dialog; no saves the record at once.
		chooseDialog = new GpsDialog(this,R.layout.mps_sport_have_device, 300, 200);
		chooseDialog.show();
		Button yes = (Button) chooseDialog.findViewById(R.id.btn_yes);
		Button no = (Button) chooseDialog.findViewById(R.id.btn_no);
		yes.setTextColor(Standardization.THEME_COLOR);
		no.setTextColor(Standardization.THEME_COLOR);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if(Util.isFastDoubleClick()){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

					chooseDialog.dismiss();
					if (deviceStatus == 1 && !bleDeviceId.equals("-1")) { //数据同步
						showSyncDialog();
					} else  {  // 连接失败
						showNoDeviceDialog();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

		TextView data =(TextView) chooseDialog.findViewById(R.id.tv_data_source);
		data.setText(""+bleDeviceName);

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if(Util.isFastDoubleClick()){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

					chooseDialog.dismiss();
					saveSportData();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 是否携带手环选择dialog
	 */
	protected void showCarryDeviceDialog() {
		// Yes closes the dialog and finishes; no sets carryBand to 2 and runs uploadSport before
		// closing the dialog.
		carryDeviceDialog = new GpsDialog(this,R.layout.mps_sport_have_device, 320, 250);
		carryDeviceDialog.show();
		carryDeviceDialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				carryDeviceDialog.dismiss();
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		TextView data = (TextView) carryDeviceDialog.findViewById(R.id.tv_data_source);
		data.setText("是否携带" + bleDeviceName);
		carryDeviceDialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				carryBand=2;
				uploadSport();
				carryDeviceDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 设置连接状态
	 */
	private void setConnectState(int curState){
		StandardizationLog.d("setConnectState====="+curState);
		// States 0 and -1 stop the timer, close the connect and choose dialogs, and offer a
		// reconnect while a sync is running. State 1 only updates the progress view. State 2
		// closes the dialogs and finishes the screen without calling saveSportData.
		switch (curState){  //-1 没有检测设备  0 切换出来  1 正在同步数据  2 数据同步完成
			case 0 :
				stopConnectTimer();

				if (connectDialog != null && connectDialog.isShowing()) {
					connectDialog.dismiss();
				}

				if (chooseDialog != null && chooseDialog.isShowing()) {  //正在选择
					chooseDialog.dismiss();
				}

				// 切换出来
				if(isSyncing){
					showReconnectDialog();
				}
				break;
			case 1 :
				remainSeconds = 15;
				if(connectStateText != null){
					connectStateText.setText("正在进行数据同步");
				}
				if(connectAnimView != null){
					connectAnimView.setImageResource(R.drawable.mps_upload_anim);
					AnimationDrawable aa = (AnimationDrawable) connectAnimView.getDrawable();
					aa.start();
				}
				break;

			case 2:
				stopConnectTimer();
				if(isSyncing){
					MToast.showToast("已完成数据同步");
				}
				if (connectDialog != null && connectDialog.isShowing()) {
					connectDialog.dismiss();
				}

				if (chooseDialog != null && chooseDialog.isShowing()) {  //正在选择
					chooseDialog.dismiss();
				}
				finish();
				break;
			case -1 : // 等于-1 的时候 等于没有连接
				stopConnectTimer();

				if (connectDialog != null && connectDialog.isShowing()) {
					connectDialog.dismiss();
				}

				if (chooseDialog != null && chooseDialog.isShowing()) {  //正在选择
					chooseDialog.dismiss();
				}

				if(isSyncing){
					showReconnectDialog(); //切换出来
				}
				break;
		}


	}




}
