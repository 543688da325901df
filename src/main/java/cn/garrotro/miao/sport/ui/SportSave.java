/*
 * Shows the summary of a finished workout and saves it to the server. The workout record and the
 * chosen sport way arrive as Intent extras. initView and initData fill the views and compute
 * calories from the sport way's degreasing factor and the account weight. For GPS workouts,
 * showSportMap draws the trace, recenters it and later captures a map screenshot. The picked photo
 * and the map screenshot are uploaded off the UI thread, and their result URLs come back through
 * handleMessages into photoUrl and gpsImageUrl. Saving may first ask whether a device was carried;
 * uploadSportData then posts every field, broadcasts a refresh and finishes on success.
 */
package cn.garrotro.miao.sport.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.miao.baseview.ToastUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.util.DensityUtil;
import cn.garrotro.miao.dataswap.photo.PhotoPicker;
import cn.garrotro.miao.dataswap.utils.DataSwapUtil;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.R;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.miao.sport.map.MapTracer;
import cn.garrotro.miao.sport.map.eume.TraceEnum;
import cn.garrotro.miao.sport.mvp.BaseMvpActivity;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.miao.sport.mvp.base.MvpModel;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.sport.mvp.save.SportSavePresenter;
import cn.garrotro.miao.sport.net._model.SportNetModel;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.sport.utils.TimeFormatUtil;
import cn.garrotro.miao.sport.weight.MapLayer;
import cn.garrotro.miao.statistis.StatisticsAgent;
import cn.garrotro.miao.upload.ImageUploader;
import cn.garrotro.miao.utils.BitmapUtil;
import cn.garrotro.miao.utils.DateUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.OssImageUtil;

import com.amap.api.maps.TextureMapView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * @desc 运动保存
 */
public class SportSave extends BaseMvpActivity<SportSavePresenter, MvpModel> implements MvpInteface.BaseView {

    private LinearLayout llGps;
    private TextureMapView mapView;

    //地图及轨迹的处理类
    private MapTracer mapTracer;

    private MapLayer mapLayer;

    private ImageView layerMask;

    private Button btnUpload;

    private SportData sportData;

    private TextView tvDistance;
    private TextView tvDuration;
    private TextView tvAvgSpeed;
    private TextView tvAddress;
    private RelativeLayout rlMap;

    private TextView tvNoKcal;
    private TextView tvKcal;
    private TextView tvSportWay;
    private TextView tvSportTime;

    private LinearLayout llNoGps;

    private ScrollView svContent;
    private RelativeLayout rlShareContent;
    private LinearLayout llSportShare;

    private ImageView ivPhoto;

    /**
     * Fallback weight for calorie math; initData replaces it with the account weight before the
     * GPS summary is computed in onCreate.
     */
    private double userWeight = 60.0;
    /**
     * Stays 7.0 only when no sport way detail was passed; initView overwrites it otherwise,
     * turning 0 into 3.5.
     */
    private double mealDegreasing = 7.0;
    private String shareImagePath;

    //拍照上传
    private LinearLayout llSelectPhoto;
    private ImageView ivSelectPhoto;
    /**
     * One request code serves both picker entry points in onClick, so onActivityResult treats them
     * the same.
     */
    private int requestCodePhoto = 1000;//请求码

    //sd卡临时生成文件名字
    private String photoFileName = "sport_photo";
    /**
     * Names of the files the share and map captures write; photoFileName above names the
     * re-encoded picked photo.
     */
    private String sharePhotoFileName = "sport_share_photo";
    private String mapPhotoFileName = "sport_map_photo";

    private TextView tvNoDuration;

    /**
     * Public so the map capture helper, which is given this activity's handler, can post the
     * screenshot upload result under this code.
     */
    public static final int REQUEST_UPLOAD = 1002;
    private final int REQUEST_PHOTO_UPLOAD = 1001;
    private String photoUploadUrlCache = "";

    /**
     * Both URLs are sent as-is by uploadSportData, so an empty value means no image was attached.
     */
    private String photoUrl = "";
    private String gpsImageUrl = "";

    private MiaoActivity activity3 = this;

    //是否有硬件设备
    private int haveDevice = 2;

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);

        // Each case stores the upload result string from msg.obj. A null, empty or "unsuccessful"
        // result is normalised to "" and toasted, so a failed upload saves the workout without
        // that image.
        switch (msg.what) {
            case REQUEST_UPLOAD:
                gpsImageUrl = (String) msg.obj;
                if (TextUtils.isEmpty(gpsImageUrl) || gpsImageUrl.equals("unsuccessful")) {
                    gpsImageUrl = "";
                    ToastUtil.show("图片上传失败");
                }
                break;
            case REQUEST_PHOTO_UPLOAD:
                photoUrl = (String) msg.obj;
                if (TextUtils.isEmpty(photoUrl) || photoUrl.equals("unsuccessful")) {
                    photoUrl = "";
                    ToastUtil.show("图片上传失败");
                } else {
                    StatisticsAgent.onEvent(this, "33_07_001", "成功上传照片");
                }
                break;
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.sport_save;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so they are already set for any initView or
        // initData call made there; initView dereferences sportData without a null check.
        sportData = getIntent().getParcelableExtra(SportConstants.SPORT_DATA);
        sportWayDetail = getIntent().getParcelableExtra("SportWayData");
        super.onCreate(savedInstanceState);
        // The map view is only looked up in initView, so its lifecycle onCreate and the map
        // drawing must come after super.onCreate.
        if (sportData.isNeedGps()) {
            mapView.onCreate(savedInstanceState);
            showSportMap();
        }
    }

    @Override
    protected void onResume() {
        statistisTag = "保存运动页面";
        super.onResume();
        // Removes the mask that the share button and map capture show, so it is gone when the user
        // returns.
        layerMask.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("保存运动");

        titleBarView.setRightImageButton(R.drawable.custom_miaomoment_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsAgent.onEvent(SportSave.this, "33_07_003", "点击分享按钮");
                layerMask.setVisibility(View.VISIBLE);
                // The mask is made visible first, and the capture waits 200 ms on the handler
                // before grabbing the scroll content into the share file and opening the share
                // sheet.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareImagePath = SportCalcUtil.captureShareImage(context, svContent, llSportShare, sharePhotoFileName);
                        ShareUtil.shareImage(context, shareImagePath);
                    }
                }, 200);
            }
        });
        mapView = (TextureMapView) getViewById(R.id.map);

        llGps = (LinearLayout) getViewById(R.id.ll_gps);
        llNoGps = (LinearLayout) getViewById(R.id.ll_no_gps);
        tvKcal = (TextView) getViewById(R.id.tv_kcal);
        ivPhoto = (ImageView) getViewById(R.id.iv_photo);
        rlMap = (RelativeLayout) getViewById(R.id.rl_map);
        mapLayer = (MapLayer) getViewById(R.id.maplayer);
        layerMask = (ImageView) getViewById(R.id.layer);
        btnUpload = (Button) getViewById(R.id.btn_upload);
        tvDistance = (TextView) getViewById(R.id.tv_distance);
        tvDuration = (TextView) getViewById(R.id.tv_duration);
        tvAvgSpeed = (TextView) getViewById(R.id.tv_avgSpeed);
        tvAddress = (TextView) getViewById(R.id.tv_address);
        tvNoKcal = (TextView) getViewById(R.id.tv_no_kcal);
        tvSportWay = (TextView) getViewById(R.id.tv_sport_way);
        tvSportTime = (TextView) getViewById(R.id.tv_sport_time);
        svContent = (ScrollView) getViewById(R.id.sv_content);
        rlShareContent = (RelativeLayout) getViewById(R.id.ll_share_content);

        llSelectPhoto = (LinearLayout) getViewById(R.id.ll_select_photo);
        ivSelectPhoto = (ImageView) getViewById(R.id.iv_select_photo);

        tvNoDuration = (TextView) getViewById(R.id.tv_no_duration);
        llSportShare = (LinearLayout) getViewById(R.id.ll_sport_share);

        btnUpload.setOnClickListener(this);
        ivSelectPhoto.setOnClickListener(this);
        // The preview image stays hidden until a photo exists; the placeholder layout is the tap
        // target until then.
        ivSelectPhoto.setVisibility(View.GONE);
        llSelectPhoto.setOnClickListener(this);

        // Without GPS only the no-GPS block is shown and the map is never set up.
        if (sportData.isNeedGps()) {
            rlMap.setVisibility(View.VISIBLE);
            llGps.setVisibility(View.VISIBLE);
        } else {
            llNoGps.setVisibility(View.VISIBLE);
        }

        //加载头像，没有头像时按性别显示默认头像
        if (TextUtils.isEmpty(accountManager.getAvatar())) {
            // Sex code 2 picks the female default, 1 the male one, and any other value the neutral
            // image.
            if (2 == accountManager.getSex()) {
                ivPhoto.setImageResource(R.drawable.sport_default_photo_woman);
            } else if (1 == accountManager.getSex()) {
                ivPhoto.setImageResource(R.drawable.sport_default_photo_man);
            } else {
                ivPhoto.setImageResource(R.drawable.sport_default_no_sex);
            }
        } else {
            OssImageUtil.handleImagePath(ivPhoto, accountManager.getAvatar(), DensityUtil.dip2px(activity, 33), false);
            // The avatar URL is first passed through the OSS path helper with a 33 dp size, then
            // loaded into the same view.
            ImageLoader.with(context).load(accountManager.getAvatar()).options(4095).into(ivPhoto);
        }

        //获取脂肪分解值
        if (sportWayDetail != null) {
            mealDegreasing = sportWayDetail.getMei_degreasing();
            // A zero factor from the server would give zero calories, so 3.5 is used instead;
            // uploadSportData applies the same rule.
            if (mealDegreasing == 0) {
                mealDegreasing = 3.5;
            }
        }

    }


    /**
     * @desc 显示轨迹地图
     */
    private void showSportMap() {
        // The map is recentered on the trace origin after 2000 ms, and the screenshot is taken at
        // 2500 ms, so the capture happens after the recentering has been requested.
        mapTracer = new MapTracer(context, mapView, mapLayer, false);

        //将map的中心点移到起点
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mapTracer.moveToTrace(TraceEnum.ORIGIN);
            }
        }, 2000);


        String time = TimeFormatUtil.formatDuration(sportData.getSportTime(), TimeFormatUtil.DURATION_PATTERN);
        // Calories use the degreasing factor, the weight and sportTime / 60; a sportTime of 1800
        // passes 30 as the time argument.
        double calories = SportCalcUtil.calcCalories(mealDegreasing, userWeight, sportData.getSportTime() / 60);
        tvKcal.setText("" + SportCalcUtil.formatCalories(calories));
        tvAvgSpeed.setText(String.format("%.1f", sportData.getAvSpeed()));
        tvDistance.setText(String.format("%.1f", sportData.getDistance()));
        tvDuration.setText(time);

        // Called from initData as well, so for GPS workouts the photo, sport way and time views
        // are filled twice with the same values.
        showSportSummary();

        //保存运动地图截图
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The helper receives the mask and handler, and its upload result reaches
                // handleMessages as REQUEST_UPLOAD, setting gpsImageUrl.
                SportCalcUtil.captureMapImage(activity3, mapView.getMap(), mapPhotoFileName, layerMask, handler);
            }
        }, 2500);
    }

    @Override
    public void initData() {
        // Set here, before showSportMap runs from onCreate, so both calorie figures use the
        // account weight.
        userWeight = accountManager.getWeight();

        String time = TimeFormatUtil.formatDuration(sportData.getSportTime(), TimeFormatUtil.DURATION_PATTERN);
        tvAddress.setText(sportData.getLocation());
        // Same calculation as showSportMap, but written to the no-GPS calories view.
        double calories = SportCalcUtil.calcCalories(mealDegreasing, userWeight, sportData.getSportTime() / 60);
        tvNoKcal.setText("" + SportCalcUtil.formatCalories(calories));
        tvNoDuration.setText(time);

        showSportSummary();
    }

    /**
     * Fills the views shared by both layouts: any photo already taken, the sport way name
     * (defaulting to running) and the save time, which is the current clock time, not the
     * workout's start.
     */
    private void showSportSummary() {
        //已拍摄的照片
        String path = getIntent().getStringExtra("photoFile");
        // Seeds photoUrl from the caller's upload; a later pick in onActivityResult replaces it
        // once its upload returns.
        photoUrl = getIntent().getStringExtra("photoUrl");
        if (!TextUtils.isEmpty(path)) {
            llSelectPhoto.setVisibility(View.GONE);
            ivSelectPhoto.setVisibility(View.VISIBLE);
            ImageLoader.with(context).loadFile(path).into(ivSelectPhoto);
        }

        //运动方式
        if (sportWayDetail != null) {
            tvSportWay.setText("" + sportWayDetail.getName());
        } else {
            tvSportWay.setText("跑步");
        }

        //运动时间
        tvSportTime.setText(DateUtil.formatTime("" + System.currentTimeMillis() / 1000));
    }

    @Override
    public void onBackPressed() {
        // The map tracer exists only for GPS workouts, so destroy is guarded by the same flag used
        // in onCreate.
        StatisticsAgent.onEvent(this, "33_07_004", "点击返回按钮");
        super.onBackPressed();
        if (sportData.isNeedGps()) {
            mapTracer.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded like onBackPressed because mapTracer is null when GPS is off.
        if (sportData.isNeedGps()) {
            mapTracer.destroy();
        }
    }

    private void sendSportBroadcast() {
        Intent intent = new Intent();
        intent.setAction(SportMainAct.refreshAction);
        intent.addFlags(0x01000000);
        sendBroadcast(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is a cancel. Only picker results carrying data are handled; others
        // just fall through to super.
        if (0 != resultCode && requestCode == requestCodePhoto && null != data) {
            final String photoPath = data.getStringExtra("pathSavePhoto");

            if (TextUtils.isEmpty(photoPath)) {
                ToastUtil.show("上传图片失败");
                return;
            }
            llSelectPhoto.setVisibility(View.GONE);
            ivSelectPhoto.setVisibility(View.VISIBLE);
            ImageLoader.with(context).loadFile(photoPath).into(ivSelectPhoto);

            // Re-encoding and upload run on a plain thread; the result reaches the UI thread only
            // through the REQUEST_PHOTO_UPLOAD handler message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String selectPath = "";
                    try {
                        Bitmap bitmap = BitmapUtil.decodeFile(photoPath);
                        // The picked image is decoded and rewritten as JPEG at quality 80 to a
                        // fixed external storage file, replacing any earlier copy.
                        selectPath = Environment.getExternalStorageDirectory() + "/" + photoFileName;
                        File file = new File(selectPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                            fos.write(baos.toByteArray());
                        } finally {
                            fos.close();
                        }
                    } catch (Exception ey) {
                        // Any exception, including a null bitmap from a failed decode, makes the
                        // original picked file the one uploaded.
                        selectPath = photoPath;
                    } catch (OutOfMemoryError e) {
                        selectPath = photoPath;
                        // On out-of-memory the original file is uploaded as well, after requesting
                        // a garbage collection.
                        System.gc();
                    }

                    ImageUploader imageUploader = new ImageUploader(context, DataSwapUtil.getUploadDir(0L), "imagemiao",
                            "http://img.sportapp.example", "https://api.sportapp.example/aliyun/ststoken");
                    String result = imageUploader.upload(selectPath);
                    LogUtil.d(TAG, "upload==>result" + result);

                    // The raw result, which may be "unsuccessful", is validated in handleMessages,
                    // not here.
                    sendHandlerMessage(REQUEST_PHOTO_UPLOAD, 0, 0, result);
                }
            }).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadSportData() {
        showProgressBarDialog();

        // Turns null into "" so the request never carries the text "null".
        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = "";
        }
        if (TextUtils.isEmpty(gpsImageUrl)) {
            gpsImageUrl = "";
        }

        // Distance is scaled by 1000 and truncated, so 3.2567 becomes 3256.
        final int distace = (int) (sportData.getDistance() * 1000);
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("item_id", "" + sportWayDetail.getItem_id());
                put("distance", "" + distace);
                put("sport_times", "" + sportData.getSportTime());
                put("speed", "" + sportData.getAvSpeed());

                // A recorded kcal of 0 is replaced by a value computed like the summary, with a
                // zero degreasing factor treated as 3.5.
                if (sportData.getKcal() == 0) {
                    double degreasing = sportWayDetail.getMei_degreasing();
                    if (degreasing == 0) {
                        degreasing = 3.5;
                    }
                    // 210 is sent only if the account manager or workout record is missing.
                    float kcal = 210;
                    if (accountManager != null && sportData != null) {
                        kcal = SportCalcUtil.calcCalories(degreasing, accountManager.getWeight(), sportData.getSportTime() / 60);
                    }
                    put("calories", "" + kcal);
                } else {
                    put("calories", "" + sportData.getKcal());
                }

                put("image_urls", "" + photoUrl);//照片
                put("gps_image", "" + gpsImageUrl);//地图截图

                // is_have_device is 2 unless the device dialog's yes button set it to 1.
                put("is_have_device",""+haveDevice);
                put("type","2");
            }
        };
        SportNetModel.getInstance().saveSportData(params, new ProgressSuscriber() {
            @Override
            public void onNext(Object o) {
                StatusBean bean = (StatusBean) o;
                handleStatus(bean);
            }

            public void handleStatus(StatusBean o) {
                super.onNext(o);
                hideProgressBar();
                if (o != null) {
                    // Only status 1 counts as saved; other statuses just hide the progress dialog
                    // and leave the page open for another try.
                    if (1 == o.getStatus()) {
                        ToastUtil.show("保存成功");
                        sendSportBroadcast();
                        finish();
                    }
                }
            }

            @Override
            protected void onErro(int i, String s) {
                super.onErro(i, s);
                hideProgressBar();
                ToastUtil.show(s);
            }
        });
    }

    private GpsDialog gpsDialog;

    /**
     * 显示是否有硬件设备的dialog
     */
    protected void showDeviceDialog() {
        // The dialog is built from the have-device layout at 320 by 250; both buttons record the
        // answer, upload, then dismiss.
        gpsDialog = new GpsDialog(this, Integer.valueOf(R.layout.sport_have_device), 320, 250);
        gpsDialog.show();
        gpsDialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                haveDevice = 1;
                uploadSportData();
                gpsDialog.dismiss();
            }
        });
        TextView tv = (TextView) gpsDialog.findViewById(R.id.tv_data_source);
        // The question names the sport way's data source, which onClick has already checked is not
        // empty.
        tv.setText("是否随身携带" + sportWayDetail.getData_source());
        gpsDialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                haveDevice = 2;
                uploadSportData();
                gpsDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The placeholder and the preview image both open the picker, so tapping the preview
        // replaces the photo.
        if (v.getId() == R.id.ll_select_photo) {//拍摄上传照片
            PhotoPicker.start(this, requestCodePhoto);
        } else if (v.getId() == R.id.btn_upload) {//保存运动
            StatisticsAgent.onEvent(this, "33_07_002", "点击完成按钮");
            // Without a sport way detail the save button does nothing, since uploadSportData reads
            // the item id from it.
            if (sportWayDetail != null) {
                if (!TextUtils.isEmpty(sportWayDetail.getData_source())) {//显示dialog
                    showDeviceDialog();
                } else {
                    uploadSportData();
                }
            }

        } else if (v.getId() == R.id.iv_select_photo) {
            PhotoPicker.start(this, requestCodePhoto);
        }
    }

}
