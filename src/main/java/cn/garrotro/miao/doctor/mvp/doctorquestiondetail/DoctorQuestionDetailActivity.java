/*
 * Shows one doctor-consultation chat thread and lets the patient reply with text, recorded audio,
 * gallery or camera images, or rendered health charts. initData reads the Intent extras, builds
 * the presenter and asks it for the chat. It relies on views that initView looks up, so initView
 * must already have run. The presenter answers through the IDoctorChatView callbacks. onChatDetail
 * fills the list and decides which bottom and title controls stay visible. Every send goes through
 * sendMsgToServer or uploadOssFile, and onMsgToServer then refetches the thread. Chart buttons
 * request data, ChartDeal renders it to an image file, and a confirm dialog uploads that file.
 */
package cn.garrotro.miao.doctor.mvp.doctorquestiondetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.DoctorChartBloodGlucoseBean;
import cn.garrotro.data.entity.DoctorChartBloodPressBean;
import cn.garrotro.data.entity.DoctorChartSleepBean;
import cn.garrotro.data.entity.DoctorChartSlimmingBean;
import cn.garrotro.data.entity.DoctorChartSportBean;
import cn.garrotro.data.entity.EvaluateInfo;
import cn.garrotro.data.entity.SingleDoctorChatDetailBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.doctor.mvp.chartdeal.ChartDeal;
import cn.garrotro.miao.doctor.mvp.chartdeal.TypeEnum;
import cn.garrotro.miao.doctor.mvp.largepicture.ImageShower;
import cn.garrotro.miao.doctor.wigdet.DoctorAudioRecordButton;
import cn.garrotro.miao.doctor.wigdet.DoctorRatingBar;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonImageUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问题对话界面
 */
public class DoctorQuestionDetailActivity extends MiaoActivity implements View.OnClickListener, IDoctorChatContract.IDoctorChatView {

    //接收上一个界面传来的数据并将必要的拿下来
    private LayoutInflater layoutInflater;
    /**
     * Replaced in initData by the "problem_id" extra; every presenter call uses it to name the
     * thread.
     */
    private String problemId = "";
    /**
     * Codes checked in this class: 1 adds the list header, 2 or 3 show the end button at first,
     * and 4 or 5 hide the input bar. It becomes 4 after a successful close and 5 after a
     * successful evaluation.
     */
    private int problemStatus = 1;
    /**
     * Taken from the "other_id" extra, or the logged-in profile id when that is 0, then
     * overwritten by the first chat record's patient id; it is the only entry in every chart data
     * request.
     */
    private long otherId = 1;
    /**
     * Used in chart dialog texts; overwritten by the first chat record's name once the chat loads.
     */
    private String patientName;

    private final String logTag = DoctorQuestionDetailActivity.class.getSimpleName();

    //其他类
    private DoctorChatPresenter presenter;

    /**
     * The presenter is built directly in initData, so this contract hook is left empty.
     */
    @Override
    public void setPresenter(IDoctorChatContract.IDoctorChatPresenter presenter) {

    }

    //lv
    private PullToRefreshListView pullRefreshList;
    /**
     * The inner list of pullRefreshList; the header, the evaluation footer and the chat adapter
     * are all attached to it.
     */
    private ListView listView;
    //适配器
    private ChatInfoAdapter chatAdapter;
    //数据
    private ArrayList<SingleDoctorChatDetailBean> chatDetails;

    //UI的变量
    //底部bar
    private LinearLayout parent2;

    //两个组成进行中的关键View
    private RelativeLayout chatInput;
    /**
     * Panel of album, camera and chart options, shown and hidden by the bottom-right icon.
     */
    private LinearLayout doctorOptionLayout;

    //左侧的语音icon
    private ImageView bottomLeftIcon;
    //右侧的更多icon
    private ImageView bottomRightIcon;

    //可输入的文字输入框
    private EditText bottomEt;
    private final int maxInputLength = 100;
    //语音按钮
    private DoctorAudioRecordButton recoderBtn;

    //回车按钮
    private Button bottomRightBtn;
    /**
     * Toggled by the bottom-left icon; true means the record button replaces the text field.
     */
    private boolean isVoiceMode = false;

    //咨询选项
    private TextView tvPhotoAlbum;//从相册获取
    private TextView tvCamera;//拍照
    private TextView tvBloodpressure;//血压
    private TextView tvBloodglucose;//血糖
    private TextView tvSport;
    private TextView tvSleeping;//睡眠
    private TextView tvSlimming;//瘦身

    //对话结束
    private RelativeLayout chatClosed;
    private DoctorRatingBar ratingBar;
    private TextView tvClosed1;
    private TextView tvClosed2;

    //评价选项
    private TextView tvChatEvaluate;
    private Dialog evaluateDialog;

    //Chart
    private ChartDeal chartDeal;
    private Dialog chartDialog;
    /**
     * Path of the last chart image from ChartDeal; onDestroy deletes every plain file in its
     * parent directory.
     */
    private String chartFilePath;

    //拍照或者相册返回回调的图片文件地址
    private String imagePath;

    //关闭对话框
    private CommonMsgDialog closeQuestionDialog;

    /**
     * Type passed to uploadOssFile for gallery and camera pictures.
     */
    private final String imageType = "image";
    /**
     * Type passed to uploadOssFile for recordings.
     */
    private final String audioType = "audio";

    private LinearLayout bottomParentLayout;
    /**
     * Only ever set to true, so once any loaded record has reply_type 1 the end button can stay
     * visible on later refreshes.
     */
    private boolean hasDoctorReplied = false;//是否有医生回复过

    /**
     * 从Intent得到的数据需要自动调用发送消息的接口
     */
    private String initialContent;
    /**
     * Holds the first non-empty doctor_name of the last chat load, used for the title.
     */
    private String doctorName;
    private String initialImageUrl;

    /**
     * Starts from the "type" extra, where 2 hides parent2; each chat load replaces it with the
     * first record's type.
     */
    private int chatType = 0;
    /**
     * Inflated by addEvaluateFooter and attached as a non-selectable list footer.
     */
    private View evaluateFooterView;

    /**
     * From the "back_to_main" extra; goBack opens a routed page instead of plainly finishing.
     */
    private boolean backToMain = false;//返回时是否需要跳转页面

    //记录是否是第一次加载
    private boolean isFirstLoad = true;

    @Override
    public int getContentViewName() {
        // Layout that initView searches for every view it looks up.
        return R.layout.activity_doctor_question_detail;
    }

    //输入框的监听
    TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any text shows the send button in place of the more icon; clearing the field, as
            // onMsgToServer does, brings the icon back.
            if (!TextUtils.isEmpty(s)) {
                bottomRightBtn.setVisibility(View.VISIBLE);
                bottomRightIcon.setVisibility(View.GONE);
            } else {
                bottomRightBtn.setVisibility(View.GONE);
                bottomRightIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void initData() {
        // Runs after initView: it uses listView, chatInput, chatClosed, parent2 and
        // bottomRightBtn, which initView assigns.
        Intent intent = getIntent();
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        UserManager userManager = UserManager.getInstance(this);

        //下面是恢复其中一个界面的东西
        problemId = intent.getStringExtra("problem_id");
        problemStatus = intent.getIntExtra("problem_status", 1);

        // Right view 0 is the end text added in initView; onChatDetail recomputes its visibility
        // once data arrives.
        if (titleBarView.getRightViewAt(0) != null) {
            if (problemStatus == 2 || problemStatus == 3) {
                titleBarView.getRightViewAt(0).setVisibility(View.VISIBLE);
            } else {
                titleBarView.getRightViewAt(0).setVisibility(View.GONE);
            }
        }

        //进行获取数据
        chatDetails = new ArrayList<>();

        //判断是从哪里跳转过来的
        otherId = intent.getLongExtra("other_id", 0);

        // An Intent without "other_id" yields 0, so the logged-in user's own profile id is used
        // instead.
        if (otherId == 0) {
            otherId = userManager.getProfile_id();
        }

        patientName = intent.getStringExtra("name");
        backToMain = intent.getBooleanExtra("back_to_main", false);

        // The second getChatInfo argument is true only for this first request; later refreshes
        // pass false.
        presenter = new DoctorChatPresenter(this, this);
        if (CommonNetUtil.chackNetStatus(this)) {
            presenter.getChatInfo(problemId, true);
        } else {
            MToast.showToast("无网络，请检查网络连接");
        }
        // Status 1 adds a non-selectable list header; 4 hides both the input bar and the closed
        // panel; 5 hides only the input bar.
        if (problemStatus == 1) {
            addChatHeader(listView);
        } else if (problemStatus == 4) {
            chatInput.setVisibility(View.GONE);
            chatClosed.setVisibility(View.GONE);
        } else if (problemStatus == 5) {
            chatInput.setVisibility(View.GONE);
        }

        // Type 2 hides the parent2 bar here; onChatDetail may show it again for type 0 or 1.
        chatType = intent.getIntExtra("type", 0);
        if (chatType == 2) {
            parent2.setVisibility(View.GONE);
        }

        // The shared ChartDeal instance renders chart data to image files for the five chart
        // callbacks.
        chartDeal = ChartDeal.getInstance(getApplicationContext());

        initialContent = intent.getStringExtra("content");
        initialImageUrl = intent.getStringExtra("image_url");
        // Posted 200 ms later on the send button. When both extras are present, the text and the
        // image are sent as two separate messages, and each success refreshes the chat.
        bottomRightBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(initialContent)) {
                    presenter.sendMsgToServer(problemId, initialContent, "", "");
                }
                if (!TextUtils.isEmpty(initialImageUrl)) {
                    presenter.sendMsgToServer(problemId, "", initialImageUrl, "");
                }
            }
        }, 200l);
    }

    @Override
    public void initView() {
        // Looks up and wires every view, and adds the title-bar end button that initData and
        // onChatDetail show or hide.
        setStatusBarBackgroundColor(Color.WHITE);
        //保持界面常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setHeaderTitleName("问题详情");
        // For status 4 or 5 the button only finishes the screen; otherwise it asks for
        // confirmation before the presenter closes the question.
        titleBarView.addRightText("结束", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //发送一个埋点数据
                StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-010", "在线问－问题详情－结束");
                if (problemStatus == 4 || problemStatus == 5) {
                    finish();
                } else {
                    closeQuestionDialog = new CommonMsgDialog.Builder(DoctorQuestionDetailActivity.this, null, "是否确认结束咨询?", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // The presenter answers through onQuestionCloseCallback, which also
                            // dismisses this dialog.
                            presenter.closeQuestion(problemId);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create();
                    closeQuestionDialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bottomParentLayout = (LinearLayout) findViewById(R.id.bottom_parent);
        doctorOptionLayout = (LinearLayout) findViewById(R.id.doctor_option);
        chatInput = (RelativeLayout) findViewById(R.id.chat_input);
        parent2 = (LinearLayout) findViewById(R.id.parent2);

        tvChatEvaluate = (TextView) findViewById(R.id.tv_chat_evaluate);
        tvChatEvaluate.setOnClickListener(this);
        tvChatEvaluate.setVisibility(View.GONE);

        tvPhotoAlbum = (TextView) findViewById(R.id.tv_photo_album);
        tvPhotoAlbum.setOnClickListener(this);
        tvCamera = (TextView) findViewById(R.id.tv_camera);
        tvCamera.setOnClickListener(this);

        //ListView的东西
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull);
        // Pulling is disabled both ways, although onChatDetail still signals refresh completion on
        // each load.
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setPullRefreshEnabled(false);
        listView = pullRefreshList.getRefreshableView();
        // A transparent drawable as divider keeps chat rows visually unseparated.
        listView.setDivider(getResources().getDrawable(android.R.color.transparent));

        chatClosed = (RelativeLayout) findViewById(R.id.chat_closed);
        ratingBar = (DoctorRatingBar) findViewById(R.id.rating_end);
        //聊天结束底部提示
        tvClosed1 = (TextView) findViewById(cn.garrotro.miao.R.id.tv1);
        tvClosed2 = (TextView) findViewById(cn.garrotro.miao.R.id.tv2);

        //数据上传的TV
        tvBloodpressure = (TextView) findViewById(R.id.tv_bloodpressure);
        tvBloodpressure.setOnClickListener(this);
        tvBloodglucose = (TextView) findViewById(R.id.tv_bloodglucose);
        tvBloodglucose.setOnClickListener(this);

        tvSport = (TextView) findViewById(R.id.tv_sport);
        tvSport.setOnClickListener(this);
        tvSleeping = (TextView) findViewById(R.id.tv_sleeping);
        tvSleeping.setOnClickListener(this);
        tvSlimming = (TextView) findViewById(R.id.tv_slimming);
        tvSlimming.setOnClickListener(this);
        //输入框输入的数据
        bottomEt = (EditText) findViewById(R.id.bottom_et);
        // Added before bottomRightBtn is assigned; the watcher only runs on later text changes,
        // when the button exists.
        bottomEt.addTextChangedListener(inputTextWatcher);

        //切换文字或者语音
        bottomLeftIcon = (ImageView) findViewById(R.id.bottom_left_icon);
        bottomLeftIcon.setOnClickListener(this);
        bottomLeftIcon.setVisibility(View.GONE);
        bottomRightIcon = (ImageView) findViewById(R.id.bottom_right_icon);
        bottomRightIcon.setOnClickListener(this);

        recoderBtn = (DoctorAudioRecordButton) findViewById(R.id.recoder_btn);
        // A finished recording is uploaded right away as "audio" for this problem; the seconds
        // value is only logged.
        recoderBtn.setAudioFinishRecorderListener(new DoctorAudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String path) {
                CommonLog.d(logTag, "audio finish seconds = " + seconds + " and path = " + path);
                //上传OSS
                presenter.uploadOssFile(problemId, audioType, path);
            }
        });

        bottomRightBtn = (Button) findViewById(R.id.bottom_right_btn);
        bottomRightBtn.setOnClickListener(this);
    }

    /**
     * 后期的listView添加header拿出去的
     */
    private void addChatHeader(ListView listView) {
        // isSelectable false keeps the header from reacting to clicks.
        View header = layoutInflater.inflate(R.layout.doctor_chat_lv_header, null);
        listView.addHeaderView(header, null, false);
    }

    /**
     * 添加医生的评价footer
     */
    private void addEvaluateFooter(ListView listView, EvaluateInfo info) {
        // Adds a read-only footer: the bar is not clickable, uses full-star steps, and shows the
        // star count, description and content from info.
        evaluateFooterView = layoutInflater.inflate(R.layout.doctor_chat_lv_fotter, null);
        listView.addFooterView(evaluateFooterView, null, false);

        DoctorRatingBar ratingBar = (DoctorRatingBar) evaluateFooterView.findViewById(cn.garrotro.miao.R.id.rating_end);
        ratingBar.setClickable(false);
        ratingBar.setStepSize(DoctorRatingBar.StepSize.Full);
        ratingBar.setStar(info.getStar());
        TextView tv1 = (TextView) evaluateFooterView.findViewById(cn.garrotro.miao.R.id.tv1);
        TextView tv2 = (TextView) evaluateFooterView.findViewById(cn.garrotro.miao.R.id.tv2);
        tv1.setText(info.getDesc());
        tv2.setText(info.getContent());

        //聊天信息和评价的footer
        listView.setSelection(chatDetails.size());
    }


    /**
     * True only when external storage reports MEDIA_MOUNTED; the camera button needs this before
     * it launches.
     */
    public boolean hasSdcard() {
        boolean hasSdcard = (Environment.getExternalStorageState(

        ).equals(Environment.MEDIA_MOUNTED));
        return hasSdcard;
    }

    /**
     * Request codes: 0 is the gallery chooser from permissionGranted, 1 the custom camera, and 4
     * only refetches the chat. Results other than RESULT_OK are ignored, and super is always
     * called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        // The path is resolved in three steps: a path taken from a non-standard
                        // URI, then an absolute image path, then a generic getPath lookup when
                        // that still yields null.
                        Uri originalUri = data.getData();
                        //可能是相机产生的uri为非标准uri，需要从原始数据中获取
                        String nonStandardUriUrl = CommonImageUtil.getAbsolutePathFromNoStandardUri(originalUri);
                        if (TextUtils.isEmpty(nonStandardUriUrl)) {
                            imagePath = CommonImageUtil.getAbsoluteImagePath(this, originalUri);
                        } else {
                            imagePath = nonStandardUriUrl;
                        }
                        if (imagePath == null) {
                            imagePath = CommonImageUtil.getPath(this, originalUri);
                        }
                        // Only a path that exists on disk is uploaded as an image; anything else
                        // just shows a toast.
                        if (imagePath == null) {
                            MToast.showToast(this, "获取数据失败!");
                            return;
                        } else {
                            File imgFile = new File(imagePath);
                            if (imgFile.exists()) {
                                //上传
                                presenter.uploadOssFile(problemId, imageType, imagePath);
                            } else {
                                MToast.showToast(this, "获取文件失败");
                            }
                        }
                    }

                    break;
                case 1:
                    // The camera screen returns the saved photo path in the "pathSavePhoto" extra.
                    imagePath = data.getStringExtra("pathSavePhoto");
                    //上传
                    File imgFile = new File(imagePath);
                    if (imgFile.exists()) {
                        presenter.uploadOssFile(problemId, imageType, imagePath);
                    } else {
                        MToast.showToast(this, "获取文件失败");
                    }
                    break;
                // Passes false, like every refresh after the first load.
                case 4:
                    presenter.getChatInfo(problemId, false);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void backClick(View view) {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack runs, and the key is then still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // With backToMain set the module router opens another page; otherwise the screen simply
        // finishes.
        if (backToMain) {
            ModuleJumpUtil_New.toJump(context, "mjk://hotlineConsult");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the plain files beside the last chart image and leaves subdirectories. Any
        // Throwable, including a null listing, is caught so presenter.unBind still runs.
        try {
            if (!TextUtils.isEmpty(chartFilePath)) {
                File file = new File(chartFilePath).getParentFile();
                if (file.exists()) {
                    File[] files = file.listFiles();
                    for (File temp : files) {
                        if (temp.isFile()) {
                            temp.delete();
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Detaches the presenter before the activity is destroyed.
        presenter.unBind();
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // The base class sees the click first; the id checks below handle this screen's own views.
        super.onClick(v);
        int id = v.getId();
        // Toggles the option panel and swaps the icon between its two drawables. The statistics
        // event fires only when opening.
        if (id == R.id.bottom_right_icon) {
            //更多
            if (doctorOptionLayout.getVisibility() == View.GONE) {
                doctorOptionLayout.setVisibility(View.VISIBLE);
                bottomRightIcon.setImageResource(R.drawable.doctor_audio_minute);
                StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-001", "在线问－问题详情－更多");
            } else {
                doctorOptionLayout.setVisibility(View.GONE);
                bottomRightIcon.setImageResource(R.drawable.doctor_audio_add);
            }
        } else if (id == R.id.bottom_right_btn) {
            //发送回车
            presenter.sendMsgToServer(problemId, bottomEt.getText().toString(), "", "");
        } else if (id == R.id.bottom_left_icon) {
            //语音或者文字
            if (isVoiceMode) {
                bottomLeftIcon.setImageResource(R.drawable.doctor_audio_input_voice);
                bottomEt.setVisibility(View.VISIBLE);
                recoderBtn.setVisibility(View.GONE);
                isVoiceMode = false;
            } else {
                bottomLeftIcon.setImageResource(R.drawable.doctor_audio_input_keyboard);
                //弹出语音按钮，底部的输入框隐藏
                bottomEt.setVisibility(View.GONE);
                recoderBtn.setVisibility(View.VISIBLE);
                isVoiceMode = true;
            }
        } else if (id == R.id.tv_photo_album) {
            //相册获取
            ArrayList<MiaoPermissionBean> mPermissions = new ArrayList<>();
            // Album access first needs the storage permission; permissionGranted then opens the
            // picker with request code 0.
            mPermissions.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());
            requesetPermissions(mPermissions, false, false);
        } else if (id == R.id.tv_camera) {
            //拍照
            if (hasSdcard()) {
                // Request code 1 matches the camera branch in onActivityResult.
                ModuleJumpUtil_New.jumpToCustomCameraActivity(this, 1);
            } else {
                MToast.showToast(getString(R.string.doctor_str_no_storage));
            }
        } else if (id == R.id.tv_bloodpressure) {
            //血压
            StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-002", "在线问－问题详情－上传血压数据");
            // Each of the five chart buttons logs an event and asks for one data type for otherId;
            // the results arrive in the matching on...DataCallback.
            presenter.getBloodPressData(buildOtherIdParams());
        } else if (id == R.id.tv_bloodglucose) {
            //血糖
            StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-003", "在线问－问题详情－上传血糖数据");
            presenter.getBloodGlucoseData(buildOtherIdParams());
        } else if (id == R.id.tv_sport) {
            StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-004", "在线问－问题详情－上传运动数据");
            presenter.getSportData(buildOtherIdParams());
        } else if (id == R.id.tv_sleeping) {
            //睡眠
            StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-005", "在线问－问题详情－上传睡眠数据");
            presenter.getSleepData(buildOtherIdParams());
        } else if (id == R.id.tv_slimming) {
            StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-006", "在线问－问题详情－上传体重数据");
            //瘦身
            presenter.getSlimmingData(buildOtherIdParams());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 创建一个数据请求的参数体
     */
    private HashMap<String, Object> buildOtherIdParams() {
        // A one-entry map, built per call, so it carries the otherId value of that moment.
        return new HashMap<String, Object>() {
            {
                put("other_id", otherId);
            }
        };
    }

    /**
     * Shows a centred, 300 dp wide, half-dimmed confirm dialog with a chart preview. Send uploads
     * the image, cancel dismisses, and tapping the preview opens ImageShower with that single
     * path.
     */
    private void showSendChartDialog(final String name, String chartName, final String imgPath) {
        chartDialog = new Dialog(this);
        chartDialog.setContentView(R.layout.doctor_chart_dialog_layout);
        WindowManager.LayoutParams params = chartDialog.getWindow()
                .getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        params.alpha = 1f;
        params.width = DensityUtil.dip2px(this, 300.0f);
        chartDialog.getWindow().setAttributes(params);
        // Not cancelable, so only the send or cancel buttons, or a later onMsgToServer, close it.
        chartDialog.setCancelable(false);
        chartDialog.show();
        Button btnSend = (Button) chartDialog.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-007", "在线问－问题详情－发送");
                // The dialog stays open during upload; onMsgToServer dismisses it on success.
                presenter.uploadOssFile(problemId, "image", imgPath);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Button btnCancel = (Button) chartDialog
                .findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-008", "在线问－问题详情－取消");
                chartDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView dialog_title = (TextView) chartDialog
                .findViewById(R.id.dialog_title);
        // With name "A" and chartName "血压" the title reads "将A的血压数据发送给医生:".
        dialog_title.setText("将" + name + "的" + chartName + "数据发送给医生:");
        ImageView imageView = (ImageView) chartDialog.findViewById(R.id.img);
        ImageLoader.with(context).rectRoundCorner(15, 0xfff).file(imgPath).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(imgPath);
                Intent intent = new Intent(context, ImageShower.class);
                intent.putStringArrayListExtra("images", list);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //将设置数据部分抽取理来
    private void setChatDetails(ArrayList<SingleDoctorChatDetailBean> data) {
        // Replaces the list reference and builds a new adapter instead of notifying the old one,
        // then moves the selection to position size, at the end of the list.
        this.chatDetails = data;
        chatAdapter = new ChatInfoAdapter(this, chatDetails);
        listView.setAdapter(chatAdapter);
        listView.setSelection(chatDetails.size());
    }

    @Override
    public void onChatDetail(ArrayList<SingleDoctorChatDetailBean> data) {
        // Runs on every chat load, first and refreshed; only a non-empty list updates ids, type,
        // name and visibility.
        pullRefreshList.onPullDownRefreshComplete();
        if (data != null && data.size() > 0) {
            //判断是否有医生回复过，决定是否显示结束此次问诊的按钮
            SingleDoctorChatDetailBean detailBean = data.get(0);
            otherId = detailBean.getPatient_id();
            chatType = detailBean.getType();
            patientName = detailBean.getName();
            if (chatType == 0 || chatType == 1) {
                parent2.setVisibility(View.VISIBLE);
            } else {
                parent2.setVisibility(View.GONE);
            }
            // Any record with reply_type 1 marks the thread as answered by the doctor.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getReply_type() == 1) {
                    hasDoctorReplied = true;
                }
            }
            // Closed statuses 4 and 5 hide the end button; otherwise it shows only once a doctor
            // reply exists.
            if (titleBarView.getRightViewAt(0) != null) {
                if (detailBean.getProblem_status() == 4 || detailBean.getProblem_status() == 5) {
                    titleBarView.getRightViewAt(0).setVisibility(View.GONE);
                } else if (hasDoctorReplied) {
                    titleBarView.getRightViewAt(0).setVisibility(View.VISIBLE);
                } else {
                    titleBarView.getRightViewAt(0).setVisibility(View.GONE);
                }
            }

            // Status 4 from the server hides the input bar and the closed panel, as in initData.
            if (detailBean.getProblem_status() == 4) {
                //代表结束咨询了
                chatInput.setVisibility(View.GONE);
                chatClosed.setVisibility(View.GONE);
            }
        }
        // The first load always binds the list. Later loads rebind only when the count changes: 10
        // records then 11 rebuilds the adapter, while 10 then 10 keeps the old list.
        if (isFirstLoad) {
            setChatDetails(data);
            isFirstLoad = false;
        } else {
            /*如果监听到数据不一样，更新数据源*/
            if (chatDetails.size() != data.size()) {
                setChatDetails(data);
            }
        }
        //设置医生的名称
        for (int i = 0; i < data.size(); i++) {
            doctorName = data.get(i).getDoctor_name();
            if (!TextUtils.isEmpty(doctorName)) {
                setHeaderTitleName(doctorName + "医生");
                break;
            }
        }
    }

    @Override
    public void onMsgToServer() {
        // Closes a pending chart dialog, since its send path ends here too.
        if (chartDialog != null && chartDialog.isShowing()) {
            chartDialog.dismiss();
        }
        MToast.showToast("发送成功");
        //更新数据源
        bottomEt.setText("");
        // Refetches the thread so the sent message appears; onChatDetail rebinds because the count
        // grew.
        presenter.getChatInfo(problemId, false);
    }

    @Override
    public void onSlimmingDataCallback(ArrayList<DoctorChartSlimmingBean> data) {
        if (data != null && data.size() > 0) {
            // Each chart callback works the same way: a non-empty list is rendered to a file whose
            // path feeds the send dialog, and an empty or null list shows the no-data dialog for
            // that type.
            chartFilePath = chartDeal.setChartData(data, TypeEnum.SLIMMING);
            showSendChartDialog(patientName, "瘦身", chartFilePath);
        } else {
            showNoChartDataDialog("瘦身");
        }
    }

    @Override
    public void onBloodPressDataCallback(ArrayList<DoctorChartBloodPressBean> data) {
        if (data != null && data.size() > 0) {
            // Same flow as the slimming callback, with the blood pressure chart type.
            chartFilePath = chartDeal.setChartData(data, TypeEnum.BOOLDPRE);
            showSendChartDialog(patientName, "血压", chartFilePath);
        } else {
            showNoChartDataDialog("血压");
        }
    }

    @Override
    public void onBloodGlucoseDataCallback(ArrayList<DoctorChartBloodGlucoseBean> data) {
        if (data != null && data.size() > 0) {
            // Same flow, with the blood glucose chart type.
            chartFilePath = chartDeal.setChartData(data, TypeEnum.BLOODGLU);
            showSendChartDialog(patientName, "血糖", chartFilePath);
        } else {
            showNoChartDataDialog("血糖");
        }
    }

    @Override
    public void onSportDataCallback(ArrayList<DoctorChartSportBean> data) {
        if (data != null && data.size() > 0) {
            // Same flow, with the sport chart type.
            chartFilePath = chartDeal.setChartData(data, TypeEnum.SPORT);
            showSendChartDialog(patientName, "运动", chartFilePath);
        } else {
            showNoChartDataDialog("运动");
        }
    }

    @Override
    public void onSleepDataCallback(ArrayList<DoctorChartSleepBean> data) {
        if (data != null && data.size() > 0) {
            // Same flow, with the sleep chart type.
            chartFilePath = chartDeal.setChartData(data, TypeEnum.SLEEP);
            showSendChartDialog(patientName, "睡眠", chartFilePath);
        } else {
            showNoChartDataDialog("睡眠");
        }
    }

    @Override
    public void onChartDataErrorCallback(String msg) {
        CommonLog.d(logTag, "onChartDataErrorCallback type = " + msg);
        // The error message fills the type slot of the no-data text.
        showNoChartDataDialog(msg);
    }

    private void showNoChartDataDialog(String type) {
        // With patientName "A" and type "睡眠" the body reads "A近七天没有上传睡眠数据" followed by a second
        // line saying it cannot be sent.
        CommonMsgDialog dialog = new CommonMsgDialog.Builder(DoctorQuestionDetailActivity.this, "",
                patientName + "近七天没有上传" + type + "数据\n无法发送给医生", "")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        StatisticsUtil.statisticsOnEvent(DoctorQuestionDetailActivity.this, "02-06-009", "在线问－问题详情－知道了");
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        // The tag is set before super.onResume runs.
        statistisTag = "医生对话页面";
        super.onResume();
    }

    @Override
    public void onQuestionCloseCallback(int status) {
        // Status 1 is success. The screen switches to the closed state: status 4, no input bar, no
        // closed panel and no end button. Any other status is only logged.
        if (status == 1) {
            // The dialog exists because a close request only starts from its confirm button.
            closeQuestionDialog.dismiss();
            problemStatus = 4;
            chatInput.setVisibility(View.GONE);
            chatClosed.setVisibility(View.GONE);
            if (titleBarView.getRightViewAt(0) != null) {
                titleBarView.getRightViewAt(0).setVisibility(View.GONE);
            }


        } else {
            CommonLog.d(logTag, "关闭问题失败");
        }
    }

    @Override
    public void onEvaluateInfoCallback(EvaluateInfo data) {
        // A non-null evaluation hides the bottom bar, stretches the list to fill its parent and
        // adds the footer. The adapter is set again after the footer is added.
        if (data != null) {
            bottomParentLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pullRefreshList.setLayoutParams(layoutParam);
            addEvaluateFooter(listView, data);
            //更新适配器的数据源
            listView.setAdapter(chatAdapter);
        }
    }

    @Override
    public void onEvaluate(int status) {
        // Status 1 is success: the status becomes 5 and the evaluation is fetched, which leads to
        // onEvaluateInfoCallback adding the footer.
        if (status == 1) {
            MToast.showToast("感谢您的评价");
            if (evaluateDialog != null) {
                evaluateDialog.dismiss();
            }
            problemStatus = 5;
            chatInput.setVisibility(View.GONE);
            presenter.getEvaluateInfo(problemId);
        } else {
            MToast.showToast("评价失败");
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        // The storage grant starts an image chooser with request code 0, which onActivityResult
        // turns into an upload.
        if (requestCode == MiaoPermissionBean.READ_EXTERNAL_STORAGE().permissionCode) {
            //获取相册
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        } else {
            int permissionCode = MiaoPermissionBean.RECORD_AUDIO().permissionCode;
        }
    }
}
