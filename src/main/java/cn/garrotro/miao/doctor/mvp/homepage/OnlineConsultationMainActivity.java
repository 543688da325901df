/*
 * Lets a logged-in user type a question, attach photos that are shrunk and uploaded one at a time,
 * and pick quick keyword tags. It then either goes on to choose who is being consulted or, when no
 * online service period is valid, offers service durations to buy. The activity is the view half
 * of HomePagePresenter: resume and init ask the presenter for page, validity, commodity and
 * health-money data, and the view callbacks (setKeywords, setValidityDate, setCommodityInfo,
 * uploadCallBack, jumpToCheckstand, onError) apply the results to the screen. Uploaded URLs build
 * up in imageUrls as a comma-joined string, and delItem rebuilds it from uploadedUrlMap. A payment
 * result broadcast only counts while a shared-preferences flag, set just before the checkout page
 * opens, is still true.
 */
package cn.garrotro.miao.doctor.mvp.homepage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.garrotro.data.entity.DoctorKeywordBean;
import cn.garrotro.data.entity.HealthMoneyBean;
import cn.garrotro.data.entity.ImageBean;
import cn.garrotro.data.entity.ImageShowPickerBean;
import cn.garrotro.data.entity.Recommend;
import cn.garrotro.data.entity.SubmitQuestionParameterBean;
import cn.garrotro.data.entity.ValidityDateBean;
import cn.garrotro.data.entity.YouZanDoctorBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.authorized.AuthorizedUIManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.custom.dialog.CommonPayStateDialog;
import cn.garrotro.miao.custom.dialog.CommonPhotoDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.doctor.mvp.largepicture.ImageShower;
import cn.garrotro.miao.doctor.mvp.selectinterrogationpeople.SelectInterrogationPeopleActivity;
import cn.garrotro.miao.doctor.wigdet.dialog.SelectPayDialogCopy;
import cn.garrotro.miao.doctor.wigdet.imageshowpickerview.ImageShowPickerListener;
import cn.garrotro.miao.doctor.wigdet.imageshowpickerview.ImageShowPickerView;
import cn.garrotro.miao.doctor.wigdet.imageshowpickerview.Loader;
import cn.garrotro.miao.module_home_v2.viewmodel.AuthorizedViewModule;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonFileUtil;
import cn.garrotro.miao.utils.CommonImageUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在线问医生
 */
public class OnlineConsultationMainActivity  extends MiaoActivity implements DelItem, IHomePageContract.IHomePageView{
    @Override
    public int getContentViewName() {
        return R.layout.doctor_online_consultation_main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the sizing is in place before the base activity sets
        // anything up.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void backClick(View view) {
        super.backClick(view);
        //返回
        StatisticsUtil.statisticsOnEvent(this, "02-01-001", "在线问首页－返回");
    }

    private List<String> selectedTags = new ArrayList<>();
    private EditText contentEditText;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter<String> tagAdapter;
    private List<String> tagValues = new ArrayList<>();
    private LinearLayout photoTextLayout;
    private ImageShowPickerView imagePickerView;
    private Button submitButton;

    private HashMap<String, File> imageFileMap = new HashMap<>();
    /**
     * Maps the local path of each uploaded image to the URL returned for it, so delItem can
     * rebuild imageUrls from the pictures still shown.
     */
    private HashMap<String, String> uploadedUrlMap = new HashMap<>();
    /**
     * Path of the image most recently prepared in handleSelectedImage; uploadCallBack files each
     * returned URL under whatever this holds at that moment.
     */
    private String imagePath;
    /**
     * Kept alongside the picker's images and handed to ImageShower as the "beans" extra.
     */
    List<ImageBean> imageBeans = new ArrayList<>();
    private BroadcastReceiver payStatusReceiver;
    /**
     * Set in jumpToCheckstand and shown with a "元" suffix in the pay result dialog.
     */
    private String payAmount;
    private String payOrderName;
    /**
     * Last non-empty order name given to showPayStatusDialog, reused when a later call passes an
     * empty one.
     */
    private String payDescription;
    /**
     * Equal to 1 when an online service period is valid; it decides what the submit button does
     * and stays 0 until setValidityDate runs.
     */
    private int onlineValid;

    private TextView serviceTimeView;

    private HomePagePresenter presenter;

    /**
     * Duration options for the service dialog, which is not shown while this is null or empty.
     */
    private List<Recommend> recommends;

    /**
     * Health-money subsidy after dividing by healthMoneyRate.
     */
    private double subsidyMoney;
    private AuthorizedViewModule authorizedViewModel;
    @Override
    public void initView() {
        AutoUtils.auto(findViewById(R.id.rl_doctor_main_root));
        setStatusBarBackgroundColor(Color.WHITE);
        // The presenter is built here with this activity as its view, so it exists before initData
        // and onResume call it.
        presenter = new HomePagePresenter(this, context);
        setHeaderTitleName("在线问");

        //setRight
        titleBarView.addRightText("我的问诊", getResources().getColor(R.color.resColorFont), CommonUtils.sp2px(13, 1), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.statisticsOnEvent(context, "02-01-002", "在线问首页－咨询历史");
                // The right-hand title action opens the consultation history route.
                ModuleJumpUtil_New.toJump(OnlineConsultationMainActivity.this, "mjk://myConsult");
            }
        });
        contentEditText = (EditText) this.findViewById(R.id.doctor_et_content);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout_tag);
        photoTextLayout = (LinearLayout) findViewById(R.id.ll_photo_text);

        imagePickerView = (ImageShowPickerView) this.findViewById(R.id.it_picker_view);
        imagePickerView.setImageLoaderInterface(new Loader());

        imagePickerView.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int num) {
                StatisticsUtil.statisticsOnEvent(context, "02-01-004", "在线问首页－添加图片");
                // Tapping the add tile opens the camera or gallery chooser, whose results come
                // back through onActivityResult.
                showPhotoDialog();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> dataList, int position, int num) {
                // Collects every picker URL so the full-screen viewer can page through all
                // pictures, starting at the tapped position.
                ArrayList<String> paths = new ArrayList<>();
                for (ImageShowPickerBean bean : dataList) {
                    paths.add(bean.getImageShowPickerUrl());
                }
                Intent intent = new Intent(OnlineConsultationMainActivity.this, ImageShower.class);
                intent.putStringArrayListExtra("images", paths);
                intent.putExtra("beans", (Serializable) imageBeans);
                intent.putExtra("position", position);
                startActivity(intent);
            }

            // Left empty; the shown code updates its image state in delItem, which initData
            // registers with NotifyDataManager.
            @Override
            public void delOnClickListener(int position, int num) {

            }
        });
        imagePickerView.show();

        submitButton = (Button) this.findViewById(R.id.btn_submit);
        // The activity itself is the listener; the tap is handled in onNoDoubleClick, which checks
        // the button id.
        submitButton.setOnClickListener(this);
        serviceTimeView = (TextView) findViewById(R.id.tv_service_time);
    }

    @Override
    public void initData() {
        authorizedViewModel = ViewModelProviders.of(this).get(AuthorizedViewModule.class);
        // Registers this activity to receive delItem calls when pictures are removed.
        NotifyDataManager.getInstance().setDelListener(this);
        // Starts with no local image files mapped.
        imageFileMap.clear();
        // Registered here and unregistered in onDestroy, so the two must stay paired.
        registerPayReceiver();
        presenter.getHealthMoneyCount();
        // When the "onlineDoctor" status reports isAuthorization 0, an authorization dialog is
        // shown whose confirm action asks the view model to record it.
        authorizedViewModel.getAuthorizedStatus("onlineDoctor").observe(this,
                authorizedBeanVo -> {
                    if (authorizedBeanVo.getIsAuthorization()==0){
                        AuthorizedUIManager.getInstance()
                                .showAuthDialog(context,
                                        "onlineDoctor",
                                        view -> {
                                            authorizedViewModel.updateAuthorized("onlineDoctor");
                                        },false);
                    }

        });

    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        // Flow: a logged-out user is sent to login. With a valid service period, the trimmed text
        // is checked and passed on with the image URLs. Otherwise the duration dialog opens.
        if (view.getId() == R.id.btn_submit) {
            if (!UserManager.getInstance(getApplication()).isLogin()) {
                MToast.showToast("请先登录");
                ModuleJumpUtil_New.toJump(this, "mjk://login");
            } else {
                if (1 == onlineValid) {
                    StatisticsUtil.statisticsOnEvent(context, "02-01-005", "在线问首页－下一步");
                    String content = contentEditText.getText().toString().trim();
                    if (checkEdit(content)) {
                        SubmitQuestionParameterBean parameterBean = new SubmitQuestionParameterBean();
                        parameterBean.setContent(content);
                        // Only images whose upload has already returned a URL are included, for
                        // example "u1,u2" after two finished uploads.
                        parameterBean.setImage_url(this.imageUrls);

                        Intent intent = new Intent(this, SelectInterrogationPeopleActivity.class);
                        // Marks the next screen as opened from this main page.
                        intent.putExtra("from_module_main", true);
                        intent.putExtra("parameterBean", parameterBean);
                        startActivity(intent);
                    }
                } else {
                    StatisticsUtil.statisticsOnEvent(context, "02-01-006", "在线问首页－选择服务时长");
                    showServiceDurationDialog();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        //医生咨询首页
        statistisTag = "在线问医生首页";
        // statistisTag is assigned before super.onResume so the value is already set during that
        // call.
        super.onResume();
        // Logged-out users get no page data, so onlineValid keeps its last value, starting at 0.
        if (!UserManager.getInstance(this).isLogin()) {
            return;
        }
        // Reloads on every resume, so validity and duration options refresh after returning from
        // login or payment.
        presenter.getHomePageData(100);
        presenter.getCommodityInfo(33);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Needs more than 10 characters and none of the characters in hasSpecialCharacter;
     * "abcdefghij" (10) is rejected, while 11 characters without those symbols pass.
     */
    public boolean checkEdit(String strName) {
        CommonLog.d(TAG, "strName=============" + strName);
        if (strName.length() <= 10) {
            MToast.showToast("问题描述少于10个字，请详细描述后再提交");
            return false;
        } else if (hasSpecialCharacter(strName)) {
            MToast.showToast("不能包含特殊字符");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0: picked from gallery, 1: taken with the camera
        if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
            // Resolves the content Uri to a file path by trying three helpers in turn, each used
            // only when the previous one gave nothing.
            Uri selectedImageUri = data.getData();
            String selectedImagePath = CommonFileUtil.getAbsolutePathFromNoStandardUri(selectedImageUri);
            if (TextUtils.isEmpty(selectedImagePath))
                selectedImagePath = CommonFileUtil.getAbsoluteImagePath(this, selectedImageUri);
            if (selectedImagePath == null) {
                selectedImagePath = CommonFileUtil.getPath(this, selectedImageUri);
            }
            if (selectedImagePath != null) {
                handleSelectedImage(selectedImagePath);
            } else {
                MToast.showToast("获取数据失败");
            }

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            String filepath = data.getStringExtra("pathSavePhoto");//得到照片路径
            handleSelectedImage(filepath);
        }
    }

    @Override
    public void delItem(List<ImageBean> dataList) {
        imageBeans.clear();
        imageUrls = "";
        imageBeans.addAll(dataList);
        // The picker is cleared first and refilled at the end, so it always matches dataList.
        imagePickerView.cleanData();
        if (dataList != null && dataList.size() > 0) {
            photoTextLayout.setVisibility(View.GONE);
            for (ImageBean bean : dataList) {
                String imageUrl = bean.getImageShowPickerUrl();
                String url = uploadedUrlMap.get(imageUrl);
                if (!TextUtils.isEmpty(url)) {
                    if (TextUtils.isEmpty(imageUrls)) {
                        imageUrls = url;
                    } else {
                        imageUrls = imageUrls + "," + url;
                    }
                }
            }
        } else {
            dataList.clear();
            // With no pictures left, the photo hint text shows again.
            photoTextLayout.setVisibility(View.VISIBLE);
        }
        imagePickerView.addData(dataList);
    }

    public boolean hasSpecialCharacter(String str) {
        // find() succeeds if any one listed character appears anywhere, so "头痛#" counts as
        // special.
        String regEx = "[`~@#$%^&*|{}\\[\\]<>/~@#￥%&*【】]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the presenter, stops the pay receiver registered in initData, and closes any
        // open authorization dialogs.
        presenter.unBind();
        unregisterReceiver(payStatusReceiver);
        AuthorizedUIManager.getInstance().dismissAllDialog();
    }

    private void handleSelectedImage(String path) {
        // Each picture gets a new timestamped JPEG name under the app's external pictures folder,
        // so successive picks don't overwrite each other.
        imagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/miao/" + System.currentTimeMillis() + ".jpeg";
        if (CommonFileUtil.checkSaveLocationExists()) {
            try {
                // Writes a thumbnail to imagePath; on IOException the original file is uploaded
                // instead, as the inline note says.
                CommonImageUtil.createImageThumbnail(this, path, imagePath, 600, 80);
            } catch (IOException e) {
                imagePath = path;//若压缩失败则使用原图上传
            }
            CommonLog.d(TAG, "strPath======================" + imagePath);
            imagePickerView.addData(new ImageBean(imagePath));
            imageBeans.add(new ImageBean(imagePath));
            // Reads the picker's own list to decide whether the hint text stays hidden.
            List<ImageShowPickerBean> imageBeans = imagePickerView.getDataList();
            if (imageBeans != null && imageBeans.size() > 0) {
                photoTextLayout.setVisibility(View.GONE);
            } else {
                photoTextLayout.setVisibility(View.VISIBLE);
            }
            // The returned URL arrives in uploadCallBack and is stored under the current
            // imagePath.
            presenter.uploadOssFile("image", imagePath);
        } else {
            // If the save location check fails, the picture is neither shown nor uploaded.
            MToast.showToast(getString(R.string.doctor_str_no_storage));
        }
    }


    @Override
    public void onError(int code, String override) {
        if (10008 == code) {
            UserManager.getInstance(this).Logout();
            return;
        }
        if (10052 == code){
            override = "妙币不足，每日签到和完成任务都能获得妙币";
        }else if(1000 == code){
            return;
        }
        MToast.showToast(override);
    }

    /**
     * Divisor for the subsidy: a raw value of 250 becomes 2.5.
     */
    private double healthMoneyRate = 100;
    /**
     * Comma-joined URLs of uploaded images, appended by uploadCallBack and rebuilt by delItem.
     */
    private String imageUrls = "";

    @Override
    public void setKeywords(final DoctorKeywordBean bean) {
        List<String> data = new ArrayList<>();
        final List<DoctorKeywordBean.RecommendsBean> keywordBeans = bean.getRecommends();
        if (keywordBeans != null && keywordBeans.size() > 0) {
            for (DoctorKeywordBean.RecommendsBean keywordBean : keywordBeans) {
                data.add(keywordBean.getRecommend_name());
            }
        } else {
            tagFlowLayout.setVisibility(View.GONE);
            return;
        }
        // The adapter and listener are created only on the first non-empty call; later calls do
        // not replace the tags or the keywordBeans the listener reads.
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter<String>(data) {
                @Override
                public View getView(FlowLayout parent, final int position, String text) {
                    TextView tv = (TextView) LayoutInflater.from(OnlineConsultationMainActivity.this).inflate(R.layout.doctor_tag_item,
                            tagFlowLayout, false);
                    AutoUtils.auto(tv);
                    tv.setText(text);
                    return tv;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {//添加标签
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    StatisticsUtil.statisticsOnEvent(context, "02-01-003", "在线问首页－快捷选择项");
                    if (selectPosSet != null && selectPosSet.size() != 0) {
                        Iterator<Integer> iterator = selectPosSet.iterator();
                        while (iterator.hasNext()) {
                            // A selected tag replaces the question text with that entry's jump_url
                            // value and moves the cursor to the end; if several positions are
                            // selected, the last one iterated wins.
                            contentEditText.setText(keywordBeans.get(iterator.next()).getJump_url());
                            contentEditText.setSelection(contentEditText.getText().length());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setValidityDate(ValidityDateBean date) {
        this.onlineValid = date.getOnline_is_valid();
        this.telValidType = date.getTel_valid_type();
        if (!TextUtils.isEmpty(date.getTelephone())) {
            doctorTelephone = date.getTelephone();
        }
        if (1 == onlineValid) {
            serviceTimeView.setVisibility(View.VISIBLE);
            serviceTimeView.setText("(服务期至：" + date.getOnline_expireTime() + ")");
            submitButton.setText("下一步");
        } else {
            serviceTimeView.setVisibility(View.GONE);
            submitButton.setText("请选择服务时长");
        }

    }

    @Override
    public void setCommodityInfo(YouZanDoctorBean data) {
        // A null result is ignored, so the previous duration options stay in use.
        if (data == null) return;
        recommends = data.getRecommends();
    }

    @Override
    public void setPresenter(IHomePageContract.IHomePagePresenter presenter) {

    }

    @Override
    public void onHealthMoneyBack(HealthMoneyBean result) {
        if (result == null) return;
        subsidyMoney = result.getSubsidy_money() / healthMoneyRate;
    }

    @Override
    public void uploadCallBack(String data) {
        if (TextUtils.isEmpty(this.imageUrls)) {
            this.imageUrls = data;
        } else {
            this.imageUrls = this.imageUrls + "," + data;
        }
        if (data != null) {
            uploadedUrlMap.put(imagePath, data);
        }
    }

    @Override
    public void jumpToCheckstand(String amount, String id, int quantity, String sn) {
         /*标识此次支付有效*/
        SharedPreferencesUtil.getSharedPreferencesUtil(this, "common").save("formDoctor", true);
        payAmount = amount;
        payOrderName = sn;
        Intent intent = new Intent();
        // The checkout page is the platform order URL with the commodity id appended as
        // commodity_sn.
        intent.putExtra("url", H5Urls.getPLATFORMORDER() + "commodity_sn=" + id);
        ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    public void showPayStatusDialog(String status, String orderName, String payAmount) {
        // The latest non-empty orderName is kept. An empty one reuses the previous name.
        if (!TextUtils.isEmpty(orderName)) {
            payDescription = orderName;
        }
        // Confirming reloads page and commodity data, so a successful payment updates the validity
        // and the button label.
        new CommonPayStateDialog.Builder(this, status, payDescription, payAmount)
                .setConfirmButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.getHomePageData(100);
                        presenter.getCommodityInfo(33);
                    }
                }).create().show();
    }

    /**
     * 注册支付状态广播接收器
     */
    private void registerPayReceiver() {
        payStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive while the flag is false are dropped.
                boolean fromDoctor = SharedPreferencesUtil.getSharedPreferencesUtil(OnlineConsultationMainActivity.this, "common").read("formDoctor", false);
                if (!fromDoctor) {
                    return;
                }
                /*更改有效支付标识*/
                SharedPreferencesUtil.getSharedPreferencesUtil(OnlineConsultationMainActivity.this, "common").save("formDoctor", false);
                String action = intent.getAction();
                // A missing "paystatus" extra defaults to 0 and is shown as a failure; values
                // other than 0 and 1 show nothing.
                int payStatus = intent.getIntExtra("paystatus", 0);
                if ("doctor_pay_status".equals(action)) {
                    CommonLog.d(TAG, "接收支付状态广播");
                    if (payStatus == 0) {
                        showPayStatusDialog("支付失败", payOrderName, payAmount + "元");
                    } else if (1 == payStatus) {
                        showPayStatusDialog("支付成功", payOrderName, payAmount + "元");
                        //支付成功
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("doctor_pay_status");
        // From API 33 the receiver is registered as not exported; on older versions delivery is
        // limited to senders holding the package-specific permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payStatusReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private int telValidType;
    /**
     * Default number used until setValidityDate supplies a non-empty one.
     */
    private String doctorTelephone = "010-12345678";

    public void toTel(View view) {
        //打电话
        StatisticsUtil.statisticsOnEvent(this, "01-01-020", "医生咨询首页－打电话");
        // Without a bound mobile number the user is first asked to bind one.
        if (TextUtils.isEmpty(UserManager.getInstance(this).getMobile())) {
            showBindMobileDialog();
        } else {
            if (telValidType == 1) {//拨打电话
                StatisticsUtil.statisticsOnEvent(this, "02-09-002", "电话咨询联系医生");
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + doctorTelephone));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
            } else {//进入h5页面
                // When telValidType is not 1, the phone consultation H5 page opens instead.
                Intent intent = new Intent();
                intent.putExtra("url", H5Urls.getTLECONSULTATION_URL());
                ModuleJumpUtil_New.toJump(this, "AllH5V", intent, false);
            }
        }
    }

    private void showBindMobileDialog() {
        // Two buttons: "绑定" opens the bind-mobile route and "取消" only closes the dialog.
        CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(this, null, "您尚未绑定手机号", "请先绑定手机");
        builder.setDialogIcon(R.drawable.res_binding_icon);
        builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ModuleJumpUtil_New.toJump(OnlineConsultationMainActivity.this, "mjk://bindMobile");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CommonMsgDialog dialog = builder.create();
        dialog.show();
    }

    private void showNewFunctionTip() {

        // The tip shows only while the stored count is still -1; dismissing it by any path saves
        // 1, so it appears once per install.
        int showTimes = SharedPreferencesUtil.getSharedPreferencesUtil(getApplicationContext(), "showNewFunctionTip").read("showNewFunctionTip", -1);
        if (showTimes != -1) return;
        View view = LayoutInflater.from(this).inflate(R.layout.doctor_online_consultation_tip, null);
        final Dialog dialog = new Dialog(this, R.style.Theme_AudioDialog);
        dialog.setContentView(view);
        View closeView = view.findViewById(R.id.doctor_consultation_tip_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferencesUtil.getSharedPreferencesUtil(getApplicationContext(), "showNewFunctionTip").save("showNewFunctionTip", 1);
            }
        });
        android.view.WindowManager.LayoutParams dl = dialog.getWindow().getAttributes();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        Resources resources = getResources();
        int statusbarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        resources.getDimensionPixelSize(statusbarHeightId);
        // The dialog window is sized to the full display width and height.
        dl.height = metric.heightPixels;
        dl.width = metric.widthPixels;
        AutoUtils.auto(dialog.getWindow().getDecorView());
        dialog.show();
    }
    private void showPhotoDialog(){
        // Not cancelable, so the user must pick camera, gallery or a dialog button.
        new CommonPhotoDialog.Builder(OnlineConsultationMainActivity.this)
                .setCanCancel(false)
                .setCameraButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //相机
                        ModuleJumpUtil_New.jumpToCustomCameraActivity(OnlineConsultationMainActivity.this, 1);
                    }
                })
                .setGalleryButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //相册
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        // Request code 0 is matched by the gallery branch of onActivityResult.
                        startActivityForResult(
                                Intent.createChooser(intent, "选择图片"),
                                0);
                    }
                }).create().show();
    }
    /**
     * Also dismissed by jumpToCheckstand and by a successful pay broadcast.
     */
    private SelectPayDialogCopy payDialog;
    private void showServiceDurationDialog(){
        // Does nothing until setCommodityInfo has supplied at least one option.
        if (recommends == null || recommends.size() == 0) return;
        payDialog = new SelectPayDialogCopy.Builder(this)
                .setConfirmButtonClickListener(new SelectPayDialogCopy.OnConfirmButtonClickListener() {
                    @Override
                    public void confirmButton(String url) {
                        // Opens the route of the chosen option, then closes the dialog.
                        ModuleJumpUtil_New.toJump(context, url);
                        payDialog.dismiss();
                    }
                })
                .setCanCancel(true)
                .setData(recommends)
                .create();
        payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                StatisticsUtil.statisticsOnEvent(context, "02-02-001", "在线问－选择服务时长弹窗－取消");
            }
        });
        payDialog.show();
    }
}
