/*
 * Records a sport session entered by hand: the user picks a sport way, a start date and time, a
 * duration, and optionally a photo, and the page computes calories and posts the record. The
 * chosen sport way (from the launching intent or the SportWay screen) sets itemId and degreasing,
 * and clears the duration and calories labels. The time picker then fills durationSeconds and
 * calories. Saving runs submit, then validateRecord, then saveRecord, possibly after a device
 * question; the finished record is sent with the same parameter map both times. A picked photo is
 * compressed and uploaded on a worker thread, and its URL comes back through handleMessages into
 * imageUrls.
 */
package cn.garrotro.miao.sport.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.DataPickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.photo.PhotoPicker;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.sport.net._model.SportNetModel;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.oss.OssService;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.brisavan.sport.utils.BitmapUtil;
import cn.garrotro.miao.utils.DateUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtil;
import cn.garrotro.brisavan.sport.utils.OssImageUtil;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Activity behind the manual-entry form; each network call is held in disposables and cancelled in
 * onDestroy.
 */
public class SportManuallyInput extends MiaoActivity {

    private ImageView sportImageView,pictureView;
    private TextView sportNameView,timeView,dateView,powerView;
    private Button goPhotoButton,saveButton;
    /**
     * Dialog that asks whether the sport way's data source was carried; it is created anew each
     * time showDeviceDialog runs.
     */
    private GpsDialog gpsDialog;

    /**
     * imageUrls is the uploaded photo URL, dateText is the start day as yyyy-MM-dd, and
     * measureTime is the start instant in epoch milliseconds kept as a string.
     */
    private String imageUrls,dateText,measureTime;
    /**
     * The two request codes tell onActivityResult which screen answered. hasDevice is sent as
     * is_have_device and only ever holds typeFlag or typeOther.
     */
    private int sportWayRequestCode=0,photoRequestCode=100,itemId,durationSeconds,hasDevice;
    /**
     * uploadMessageWhat tags the handler message carrying the upload result. typeFlag (1) and
     * typeOther (2) are the two is_have_device answers.
     */
    private final int uploadMessageWhat=101,typeFlag = 1,typeOther=2;
    /**
     * Per-sport factor from the chosen sport way, passed to the calorie calculation; it stays 1
     * until a sport way is handled.
     */
    private double degreasing=1;
    /**
     * weight falls back to 60 when the account reports 0; calories is the last computed value and
     * is sent as-is.
     */
    private float weight=60,calories;
    /**
     * Fixed file name on external storage, so each compressed photo overwrites the previous one.
     */
    private static String photoFileName = "sportImage.jpg";
    private UserManager account;
    private ArrayList<String> hours,minutes;
    /**
     * Sport preferences store where the chosen sport way is cached by handleSportWay.
     */
    private AppPrefs deviceHandle;
    private CompositeDisposable disposables;

    //运动方式
    SportWayDetail sportWay;

    /**
     * Defaults let a record be saved without touching the pickers: no device (typeOther), and a
     * start time of the moment the page is built.
     */
    public SportManuallyInput() {
        hasDevice = typeOther;
        measureTime = System.currentTimeMillis() + "";
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        // Only upload results are handled here; they are posted by the photo thread in
        // onActivityResult.
        if(msg.what==uploadMessageWhat){   //上传图片的结果

            // The value is stored even when it is empty or the failure marker, so the record may
            // be sent with it.
            imageUrls=(String) msg.obj;
            StatisticsUtil.statisticsOnEvent(this, "", "");
            if(TextUtils.isEmpty(imageUrls)||imageUrls.equals("unsuccessful")){
                MToast.showToast("");
            }
        }
    }
    //通知运动首页刷新本地数据
    private void notifyRefresh(){
        Intent intent = new Intent();
        intent.setAction(SportMainAct.refreshAction);
        // 同时送达后台接收者
        intent.addFlags(16777216);
        sendBroadcast(intent);
    }

    @Override
    public void initView() {
        // disposables must exist before any request is made, and deviceHandle before
        // handleSportWay runs from initData.
        disposables = new CompositeDisposable();
        setStatusBarBackgroundColor(Color.WHITE);
        dateText = DateUtil.getCurrentDate();
        setHeaderTitleName("");

        findViewById(R.id.rl_change_sport).setOnClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(this);
        findViewById(R.id.rl_time).setOnClickListener(this);

        sportNameView = ((TextView)findViewById(R.id.tv_sport_name));
        dateView = ((TextView)findViewById(R.id.tv_date));
        timeView = ((TextView)findViewById(R.id.tv_time));
        powerView = ((TextView)findViewById(R.id.tv_power_consume));
        sportImageView = ((ImageView)findViewById(R.id.img_sport));
        pictureView = ((ImageView)findViewById(R.id.img_picture));

        goPhotoButton = ((Button)findViewById(R.id.btn_go_photo));
        saveButton = ((Button)findViewById(R.id.btn_save));

        goPhotoButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        deviceHandle=ConfigStore.getInstance().getPrefs(context, SportConstants.SPORT_PREFS);

    }
    @Override
    public void initData() {
        account = UserManager.getInstance(this);
        // The user's stored weight replaces the default only when it is non-zero.
        if (account.getWeight() != 0) {//获取用户体重
            weight= (float) account.getWeight();
        }
       // The launching intent may already carry a sport way; handleSportWay writes to the views
       // and prefs set up in initView.
       handleSportWay(getIntent());
        initTimeData();
    }

    @Override
    public void onBackPressed() {
        StatisticsUtil.statisticsOnEvent(this, "", "");
        super.onBackPressed();
    }

    @Override
    public int getContentViewName() {
        return R.layout.sport_manually_input;
    }

    @Override
    protected void onResume() {
        statistisTag="运动手动录入页面";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_change_sport) {         //选择运动方式
            StatisticsUtil.statisticsOnEvent(this, "", "");
            Intent intent=new Intent(this,SportWay.class);
            startActivityForResult(intent,sportWayRequestCode);
        } else if (id == R.id.rl_date) {                //选择日期
            // The picker's default year, month and day are read from a GMT+8 calendar, not the
            // device zone.
            Calendar currentTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

            new DatePickerDialog.Builder(SportManuallyInput.this)
                    .setLocation(Gravity.BOTTOM)// 对话框的出现位置
                    .setDimAmount(0.0F)
                    .setCanCancel(true)//点击空白处，能都消失
                    .setDefaultYear(currentTime.get(Calendar.YEAR))
                            .setDefaultMonth(currentTime.get(Calendar.MONTH))
                            .setDefaultDay(currentTime.get(Calendar.DAY_OF_MONTH)-1)
                    .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(int[] dates) {
                            String datesVlaue = dates.toString();
                            LogUtil.debug(TAG,"日期返回的数组==========="+datesVlaue);

                            // dates holds year, month, day, hour and minute in that order; each
                            // part after the year is padded to two digits, giving yyyy-MM-dd
                            // HH:mm.
                            String dateString = dates[0] + "-"
                                    + String.format("%02d", dates[1]) + "-"
                                    + String.format("%02d", dates[2]) + " "
                                    + String.format("%02d", dates[3]) + ":"
                                    + String.format("%02d", dates[4]);

                            // measureTime and dateText are assigned before the future check, so a
                            // rejected date still changes them; submit later rejects any record
                            // whose end is after now.
                            measureTime = DateUtil.dateToMillis(dateString);

                            dateText = dates[0] + "-"
                                    + String.format("%02d", dates[1]) + "-"
                                    + String.format("%02d", dates[2]);

                            long currentTime = System.currentTimeMillis();

                            if(Long.parseLong(DateUtil.dateToMillis(dateString)) >currentTime){
                                MToast.showToast("");
                            }else {
                                dateView.setText(dateString);
                            }
                            // Re-evaluated after every pick, because the date label may or may not
                            // have changed.
                            updateSaveButton();
                        }
                    }).create()
                    .show();

        } else if (id == R.id.rl_time) {             //选择时间
            DataPickerDialog dataDialog= new DataPickerDialog.Builder(SportManuallyInput.this)
                    .setTitle("")
                    .setCanCancel(true)
                    .setData(hours)//小时数据
                    .setData2(minutes)//分钟数据
                    .setLocation(Gravity.BOTTOM)// 对话框的出现位置
                    .setDimAmount(0.0F)//背景透明度
                    .setFinishText("")//确定按钮文字
                    .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(String data) {
                            // The picker returns hour and minute joined by a dot, e.g. "1.30"
                            // gives 1 hour 30 minutes, durationSeconds 5400, and 90 minutes for
                            // the calorie calculation.
                            String[] time=data.split("\\.");
                            int hourValue=Integer.parseInt(time[0]);
                            int minuteValue=Integer.parseInt(time[1]);

                            durationSeconds = hourValue*3600+minuteValue*60;    //计算秒
                            timeView.setText(time[0]+""+time[1]+"");
                            // Calories depend on degreasing, weight and the duration in whole
                            // minutes; a later sport way change resets the labels, so calories are
                            // recomputed only when a time is picked again.
                            calories = SportCalcUtil.calcCalories(degreasing,weight,hourValue*60+minuteValue);
                            powerView.setText(SportCalcUtil.formatCalories(calories)+"");
                            updateSaveButton();
                        }
                    })//确定按钮点击事件
                    .create();
            dataDialog.show();
        } else if (id == R.id.btn_go_photo) {                 //选取图片
            PhotoPicker.pickPhoto(this,photoRequestCode);
        } else if (id == R.id.btn_save) {                    //保存数据
            StatisticsUtil.statisticsOnEvent(this, "", "");
            // Without a network no request is started and the form stays as it is.
            boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
            if (networkAvailable) {
                submit();
            } else {
                MToast.showToast("");
            }
        } else if (id == R.id.img_picture) {

            PhotoPicker.pickPhoto(this,photoRequestCode);

        }
    }

    //按钮可用判断
    private void updateSaveButton(){
        String power = powerView.getText().toString().trim();
        String time = timeView.getText().toString().trim();
        String date = dateView.getText().toString().trim();
        // Any label still showing the placeholder keeps saving disabled; handleSportWay puts the
        // placeholder back into the time and calories labels.
        if(time.equals("--") ||date.equals("--") || power.equals("--")){
            saveButton.setEnabled(false);
            saveButton.setBackgroundColor(getResources().getColor
                    (R.color.sport_gray));
        }else {
            saveButton.setEnabled(true);
            saveButton.setBackgroundColor(getResources().getColor
                    (R.color.c987de6));
        }
    }

    //提交数据
    private void submit() {
        // End instant = start milliseconds + duration; the largest duration, 23h59m, is 86,340 s,
        // and 86,340,000 ms fits the int multiply.
        long measureTimeMills = Long.parseLong(measureTime);
        long addSeconds = measureTimeMills+durationSeconds*1000;
        // A zero duration is rejected first. Then a start 30 minutes ago with a 1-hour duration
        // ends 30 minutes in the future and is refused too.
        if(durationSeconds==0){
            showMessageDialog("录入的运动时长不能为0\n请重新录入");
        }else if(addSeconds > System.currentTimeMillis()){
            showMessageDialog("不能录入未来时间的运动时长\n请重新录入");
        }else {
            showProgressBarDialog();
            // Replacing null keeps the map value empty rather than the text "null" that the string
            // concatenation would produce.
            if(TextUtils.isEmpty(imageUrls)){
                imageUrls = "";
            }
            // The progress dialog shown above is hidden by whichever callback of the validation
            // request runs.
            validateRecord();
        }
    }
    //录入数据
    private void saveRecord() {

        // Same fields as validateRecord, read again so a changed hasDevice from the device dialog
        // is sent.
        HashMap<String,String> dataHashMap = new HashMap<String, String>(){
            {
                put("item_id",""+itemId);
                put("distance","0");
                put("sport_times",""+durationSeconds);
                put("calories",""+calories);
                put("image_urls",""+imageUrls);
                put("type","1");
                put("is_have_device",""+hasDevice);
                put("date_time",""+dateText);
                put("measure_time",""+measureTime);
            }
        };
        // Success (status 1) tells the sport home page to reload local data and closes this page;
        // any other status just hides the progress.
        Disposable manaleSave = SportNetModel.getInstance().manaleSave(dataHashMap,new ProgressSuscriber(){

            @Override
            public void onNext(Object o) {
                handleStatus((StatusBean) o);
            }

            public void handleStatus(StatusBean statusBean) {
                super.onNext(statusBean);
                SportManuallyInput.this.hideProgressBar();
                if (1 == statusBean.getStatus()) {
                    MToast.showToast("");
                    notifyRefresh();
                    finish();
                }
            }

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                SportManuallyInput.this.hideProgressBar();
                MToast.showToast(msg);
            }
        });
        disposables.add(manaleSave);
    }

    //校验数据
    private void validateRecord() {

        // type is always 1 and distance always 0 for manual entries; is_have_device carries the
        // current hasDevice.
        HashMap<String,String> dataHashMap = new HashMap<String, String>(){
            {
                put("item_id",""+itemId);
                put("distance","0");
                put("sport_times",""+durationSeconds);
                put("calories",""+calories);
                put("image_urls",""+imageUrls);
                put("type","1");
                put("is_have_device",""+hasDevice);
                put("date_time",""+dateText);
                put("measure_time",""+measureTime);
            }
        };

        Disposable manaleSave = SportNetModel.getInstance().manualValidate(dataHashMap,new ProgressSuscriber(){

            @Override
            public void onNext(Object o) {
                handleStatus((StatusBean) o);
            }

            public void handleStatus(StatusBean statusBean) {
                super.onNext(statusBean);

                // The progress is hidden before saveRecord starts, and saveRecord does not show it
                // again.
                SportManuallyInput.this.hideProgressBar();
                if (1 == statusBean.getStatus()) {

                    // Only sport ways with a data source ask about the device; otherwise the
                    // record is saved with the current hasDevice, which is typeOther unless the
                    // dialog changed it.
                    if(sportWay==null || TextUtils.isEmpty(sportWay.getData_source())){
                        saveRecord();
                    }else {
                        showDeviceDialog(sportWay);
                    }
                }
            }

            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                SportManuallyInput.this.hideProgressBar();
                // Comma-separated server messages are shown one per line in a modal dialog.
                msg = msg.replace(",", "\n");
                if(msg.contains(""))
                    showMessageDialog(msg);
            }
        });
        disposables.add(manaleSave);
    }

    public void showMessageDialog(String msg){

        CommonMsgDialog dialog = new CommonMsgDialog.Builder(this, null, msg,null)
                .setCanCancel(false)
                .setPositiveButton("",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 (cancelled) is ignored for both requests.
        if(resultCode==0) {
        } else if(requestCode==photoRequestCode && data != null){  //选择运动图片

            // The photo picker returns a local file path in this extra; without one nothing is
            // shown or uploaded.
            String pathSavePhoto = data.getStringExtra("pathSavePhoto");
            if(TextUtils.isEmpty(pathSavePhoto)){
                MToast.showToast("");
                return;
            }else {
                final String path = pathSavePhoto;

                // The preview appears at once; the upload finishes later on the worker thread.
                goPhotoButton.setVisibility(View.GONE);
                pictureView.setVisibility(View.VISIBLE);

                ImageLoader.with(context)
                        .loadFile(path)
                        .into(pictureView);
                //压缩图片并上传
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // cutPath starts as the original path and switches to the compressed copy
                        // only after the copy is fully written, so any failure still uploads the
                        // original.
                        String cutPath = path;
                        try {
                            Bitmap bmp = BitmapUtil.getBitmapByPath(path);
                            // Re-encoded as JPEG at quality 80 into a fixed file on external
                            // storage, replacing any previous copy.
                            String savePath = android.os.Environment.getExternalStorageDirectory() + "/" + photoFileName;
                            File file = new File(savePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            FileOutputStream out = new FileOutputStream(file);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                            out.write(baos.toByteArray());
                            out.close();
                            cutPath = savePath;
                        }catch (java.lang.OutOfMemoryError e) {
                            System.gc();
                        }catch (Exception e){

                        }
                        // The upload blocks this worker thread, and its result is handed back to
                        // the UI thread through handleMessages.
                        String resultUrl= OssService.getInstance().uploadLocalImageSync(cutPath);
                        LogUtil.debug(TAG, "abc==>result" + resultUrl);
                        sendHandlerMessage(uploadMessageWhat,0,0,resultUrl);

                    }
                }).start();
            }
        }
        else if(requestCode==sportWayRequestCode && resultCode==1){
            // The SportWay screen reports a selection with result code 1 and the data in the same
            // extra handleSportWay reads.
            handleSportWay(data);
        }

        // The parent class is called last, after this page has handled both request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSportWay(Intent data){

        // The sport way may arrive as a Parcelable or as a JSON string under the same key; the
        // JSON is tried only when the Parcelable read gives null.
        sportWay=data.getParcelableExtra("SportWayData");
        if(sportWay==null){
            String sportWayDetailJson=data.getStringExtra("SportWayData");
            if(!TextUtils.isEmpty(sportWayDetailJson)){
               sportWay=(new Gson()).fromJson(sportWayDetailJson,SportWayDetail.class);
            }
        }
        //获取选择数据
        if(sportWay!=null){
            // Caching lets other sport screens reuse the last chosen way.
            SportCalcUtil.cacheSportWay(deviceHandle,sportWay);
            String imageUrl = sportWay.getIcon();
            String name = sportWay.getName();
            itemId = sportWay.getItem_id();
            // itemId and degreasing feed both the request map and the calorie calculation.
            degreasing = sportWay.getMei_degreasing();

            sportNameView.setText(name);

            OssImageUtil.handleImagePath(sportImageView,imageUrl, DensityUtil.dip2px(context,50.0F),false);

            ImageLoader.with(context)
                    .load(imageUrl)
                    .resize(50,50)
                    .into(sportImageView);

            // A new sport way invalidates the old duration and calories, so both labels go back to
            // the placeholder and saving is disabled until a time is picked.
            powerView.setText("--");
            timeView.setText("--");
            updateSaveButton();

            DateUtil.formatNow("yyyy-MM-dd HH:mm");

        }
    }
    private void initTimeData() {
        hours = new ArrayList<String>();
        // Hour values 0 to 23 and minute values 0 to 59, as unpadded strings, feed the two picker
        // columns.
        for (int i=0;i<=23;i++){
            hours.add(i+"");
        }

        minutes = new ArrayList<String>();
        for (int j=0;j<=59;j++){
            minutes.add(j+"");
        }
    }

    /**
     * Shown only after validation succeeds; either button sets hasDevice and then saves, so the
     * record is posted once per tap.
     */
    protected void showDeviceDialog(SportWayDetail sportWay) {
        gpsDialog = new GpsDialog(SportManuallyInput.this,
                R.layout.sport_have_device, 320.0F, 250.0F);
        gpsDialog.show();
        TextView deviceName= (TextView) gpsDialog.findViewById(R.id.tv_data_source);
        deviceName.setText("是否随身携带" + sportWay.getData_source());

        //是
        gpsDialog.findViewById(R.id.btn_yes).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Yes sends typeFlag (1); No below sends typeOther (2).
                        hasDevice = typeFlag;
                        saveRecord();
                        gpsDialog.dismiss();
                    }
                });
        //否
        gpsDialog.findViewById(R.id.btn_no).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hasDevice = typeOther;
                        saveRecord();
                        gpsDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposing cancels pending requests, so their callbacks no longer touch this finished
            // page.
            disposables.dispose();
        }
    }
}
