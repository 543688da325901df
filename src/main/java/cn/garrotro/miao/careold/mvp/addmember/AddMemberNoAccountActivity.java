/*
 * Adds a family member who has no account yet, from a relation, a birthday, a phone number and an
 * optional photo. Choosing a photo opens the camera screen. The returned file is shown at once and
 * uploaded by AddMemberPresenter on a background thread, and the resulting URL comes back through
 * setHeadPic to be sent later as login_pic. Relation, birthday and phone changes reach one text
 * watcher that enables the confirm button, and confirming sends the fields to the presenter. A
 * status 1 reply goes to OldMainActivity; a status 2 reply offers to switch to
 * AddMemberExistAccountActivity with relation and phone carried over.
 */
package cn.garrotro.miao.careold.mvp.addmember;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.OldAddMemberBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.Common;
import cn.garrotro.miao.careold.mvp.oldmain.OldMainActivity;
import cn.garrotro.miao.careold.utils.RelationUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddMemberNoAccountActivity extends MiaoActivity  implements TextWatcher, IAddMemberContract.IAddMemberView {

    /**
     * Shows the local photo once one is picked, otherwise a default portrait that follows the
     * chosen relation.
     */
    private ImageView portraitView;//上传照片
    private TextView relationText;//关系
    private TextView birthdayText;//出生年月日
    private Button confirmButton;//确认添加
    private EditText phoneInput;//手机号
    private AddMemberPresenter presenter;
    /**
     * Stays true until an upload returns a non-empty URL. While it is true, picking a relation
     * swaps the portrait for that relation's default image.
     */
    private boolean useDefaultPortrait = true;
    /**
     * Passed to the camera screen and checked again in onActivityResult to recognise its result.
     */
    private int photoRequestCode = 1;//头像requestcode
    /**
     * Empty until setHeadPic stores an upload result. Submit sends login_pic only when this is
     * non-empty.
     */
    private String headPicUrl = "";
    /**
     * Start values for the date picker, used while no birthday is shown. showBirthdayPicker
     * overwrites them from the displayed date, so reopening starts on the last choice.
     */
    private Integer birthYear = 1990;//出生年月日
    private Integer birthMonth = 1;
    private Integer birthDay = 1;
    //老人关系
    private String[] relationNames = {"爸爸","妈妈","爷爷","奶奶","外公","外婆","老公","老婆","岳父","岳母","公公","婆婆","儿子","女儿"};
    /**
     * Scratch list given to the relation picker and refilled from relationNames on each open.
     */
    private List<String> relationChoices = new ArrayList<String>();
    @Override
    public int getContentViewName() {

        return R.layout.activity_add_member_no_account;
    }


    @Override
    public void setHeadPic(String url) {
        // Called on the main thread once AddMemberPresenter's upload ends. A null or empty url keeps
        // the default-portrait flag, and submit then leaves out login_pic. This also closes the
        // dialog opened before the upload.
        this.headPicUrl = url;
        if(!TextUtils.isEmpty(url)){
            useDefaultPortrait = false;
        }

        hideProgressBarDialog();
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        needMonitorSoftkeyboardChange = true;
        presenter = new AddMemberPresenter(this,context);

        //标题
        titleBarView.setTitleText(getString(R.string.old_add_family));
        // Right-hand title action that closes the screen without sending anything.
        titleBarView.addRightAction(new MTitleBarView.TextAction("取消") {
            @Override
            public void performAction(View view) {
                finish();
            }
        }.setTextSize(18));

        portraitView = (ImageView) findViewById(R.id.iv_old_photo);
        // Starts on the default portrait. Relation choices may replace it until an upload has
        // returned a URL.
        portraitView.setImageResource(R.mipmap.care_default_portrait_man_middle);
        portraitView.setOnClickListener(this);
        findViewById(R.id.select_photo).setOnClickListener(this);
        findViewById(R.id.ll_family_relation).setOnClickListener(this);
        relationText = (TextView) findViewById(R.id.tv_family_relation);
        relationText.addTextChangedListener(this);
        findViewById(R.id.ll_brithday).setOnClickListener(this);
        birthdayText = (TextView) findViewById(R.id.tv_brithday);
        birthdayText.addTextChangedListener(this);
        confirmButton = (Button) findViewById(R.id.btn_add_member_confirm);
        confirmButton.setOnClickListener(this);
        confirmButton.addTextChangedListener(this);
        // setOnClickListener makes a view clickable, so clickability is switched off after that
        // call. afterTextChanged turns it back on.
        confirmButton.setClickable(false);
        phoneInput = (EditText) findViewById(R.id.et_add_member_phone);
        phoneInput.addTextChangedListener(this);

    }

    @Override
    protected void onResume() {
        statistisTag = "添加老人--无账号";
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSoftkeyboardChange(boolean isOpen) {
        super.onSoftkeyboardChange(isOpen);
    }

    @Override
    public void initData() {

    }

    @Override
    public void callBackStatus(OldAddMemberBean bean) {
        hideProgressBar();
        if(bean == null){
            return;
        }

        int status = bean.getStatus();
        // Status 1 means the member was added. Status 2 means the phone number already belongs to
        // an account, whose nickname the bind dialog shows. Any other status only hides the
        // progress indicator.
        if (1 == status){
            MToast.showToast("添加成功");
            sendBroadcast(new Intent(Common.FOLLOW_ACTION).addFlags(16777216));
            Intent intent = new Intent(this, OldMainActivity.class);
            startActivity(intent);
            finish();
        } else if (2 == status){
            showBindAccountDialog(bean.getNick_name());
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        hideProgressBar();
        // Every error shows the server message as is, and the form stays filled for another try.
        MToast.showToast(errorMsg);
    }


    @Override
    public void setPresenter(IAddMemberContract.IAddMemberPresenter iAddMemberPresenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null == presenter){
            return;
        }
        // Releases this activity as the presenter's view. A posted upload result that arrives
        // later is then skipped by the presenter's null check.
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        // The photo and its select button open the same camera screen. Its result arrives in
        // onActivityResult under photoRequestCode.
        if (view.getId() == R.id.select_photo || view.getId() == R.id.iv_old_photo) {
            //更换头像
            ModuleJumpUtil_New.jumpToCustomCameraActivity(this, photoRequestCode);
        }else if (view.getId() == R.id.ll_family_relation){
            //老人关系
            showRelationPicker();
        }else if (view.getId() == R.id.ll_brithday){
            //生日
            showBirthdayPicker();
        }else if (view.getId() == R.id.btn_add_member_confirm){
            //确认添加-无该家人账号情况
            StatisticsUtil.statisticsOnEvent(context,"38-01-011","没有家人账号，添加页面“确定”按钮");
            // Only reachable while afterTextChanged has the button enabled.
            submitAddMember();
        }
    }

    //提交添加家人信息
    private void submitAddMember() {
        // Without a login, nothing is sent and no progress indicator appears.
        if (UserManager.getInstance(this).isLogin()){
            final String brithday = birthdayText.getText().toString().trim();
            final String mobile = phoneInput.getText().toString().trim();
            final String relation_name = relationText.getText().toString().trim();
            showProgressBarDialog();
            // is_new "1" marks a member without an account. login_birth is sent as shown, which
            // after a pick is the year-month-day text built in showBirthdayPicker. login_pic is
            // added only after a successful upload; otherwise the server gets no picture field.
            HashMap params = new HashMap<String,String>(){
                {
                    put("is_new","1");
                    put("mobile", mobile);
                    put("relation_name", relation_name);
                    if (!TextUtils.isEmpty(headPicUrl)){
                        put("login_pic", headPicUrl);
                    }
                    put("login_birth",brithday);
                    put("relation_type", "1");
                }
            };
            presenter.addMember(params);
        }
    }

    //出生日期
    private void showBirthdayPicker(){

        String defaultDate = birthdayText.getText().toString();
        // Parses the shown date only when one is present, so empty or placeholder text keeps the
        // previous values. The text must hold three dash-separated numbers, as onDateSelected
        // writes it. For example, "1985-03-07" gives 1985, 3 and 7.
        if(!TextUtils.isEmpty(defaultDate) && !"请选择".equals(defaultDate)){
            String[] dates = defaultDate.split("-");
            birthYear = Integer.valueOf(dates[0]);
            birthMonth = Integer.valueOf(dates[1]);
            birthDay = Integer.valueOf(dates[2]);
        }

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        // Month and day go in one lower than the stored values: with 1985-03-07 the picker gets
        // month 2 and day 6.
        builder.setLocation(Gravity.BOTTOM)
                .setDefaultYear(birthYear) //默认选中年份
                .setDefaultMonth(birthMonth - 1) //默认选中月份
                .setDefaultDay(birthDay - 1) //默认选中天
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] date) {
                        // Month and day are zero-padded, so {1985, 3, 7} becomes "1985-03-07", the
                        // same form the parser above splits on dashes.
                        String dateStr = date[0] + "-" + String.format("%02d",date[1]) + "-" + String.format("%02d",date[2]);
                        long time = System.currentTimeMillis();
                        // A date later than the current time is refused with a toast, and the
                        // shown birthday stays unchanged.
                        if(CommonTimeUtil.String3mLong(dateStr) > time){
                            MToast.showToast(getString(R.string.time_error));
                        }else {
                            birthdayText.setText(dateStr);
                        }
                    }
                }).create().show();
    }

    //关系
    private void showRelationPicker(){
        // Cleared first so repeated opens do not add the names twice. The picker starts on the
        // first name, and touching outside does not close it.
        relationChoices.clear();
        for (String relationName : relationNames){
            relationChoices.add(relationName);
        }
        StringPickerDialog.Builder builder = new StringPickerDialog.Builder(this);
        builder.setData(relationChoices)
                .setSelection(0) //默认选中索引
                .setTitle("") //可以设置自定义标题
                .setCanCancelOnTouchOutside(false)
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String relationName) {
                        relationText.setText(relationName);
                        //根据所选的关系更改默认的头像
                        if(useDefaultPortrait){
                            // Applies only while no upload has returned a non-empty URL.
                            portraitView.setImageResource( RelationUtil.getDefaultPortrait(relationName));
                        }
                    }
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick changes nothing.
        if (resultCode == RESULT_CANCELED){
            //取消了更换照片
        }else {
            if (requestCode == photoRequestCode){
                if (null != data) {
                    //头像待上传
                    String pathSavePhoto = data.getStringExtra("pathSavePhoto");
                    if (TextUtils.isEmpty(pathSavePhoto)){
                        MToast.showToast(getString(R.string.change_photo_error));
                        return;
                    }
                    // The local file is shown at once, before the upload finishes.
                    ImageLoader.with(context).file(pathSavePhoto).into(portraitView);

                    //上传图片
                    showProgressBarDialog();
                    presenter.uploadImage(pathSavePhoto);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showBindAccountDialog(String nickName) {
        // The nickname comes from the status 2 reply and is placed in the dialog text.
        new CommonMsgDialog.Builder(this,
                "绑定妙健康账号",
                "您家人的手机号绑定了妙健康账号(" + nickName + ")，绑定对方账号可以直接查看对方健康数据",
                null)
                .setTitleTextSize(17)
                .setContent1TextSize(13)
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Relation and phone go over as extras so the existing-account screen
                        // opens prefilled, and this screen then finishes.
                        Intent intent = new Intent(AddMemberNoAccountActivity.this, AddMemberExistAccountActivity.class);
                        intent.putExtra("relation_name",relationText.getText().toString().trim());
                        intent.putExtra("mobile",phoneInput.getText().toString().trim());
                        startActivity(intent);
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("重新填写", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Clearing the phone triggers afterTextChanged, which disables the confirm
                        // button until a new number is entered.
                        phoneInput.setText("");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create().show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One handler serves every watched view, so the Editable is ignored and all fields are
        // re-read. Enabling needs a birthday, a relation other than the old_please_select text and
        // a phone number. Example: relation and phone filled but birthday empty leaves grey text
        // on a light grey button.
        if (birthdayText != null && !TextUtils.isEmpty(birthdayText.getText()) &&
                relationText != null && !relationText.getText().toString().trim().equals(getString(R.string.old_please_select)) &&
                phoneInput != null && !TextUtils.isEmpty(phoneInput.getText())){
            confirmButton.setClickable(true);
            confirmButton.setTextColor(Color.WHITE);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.old_987de6));

        }else{
            confirmButton.setClickable(false);
            confirmButton.setTextColor(getResources().getColor(R.color.old_bcbcbc));
            confirmButton.setBackgroundColor(getResources().getColor(R.color.old_eeeeee));
        }
    }
}
