/*
 * Screen for adding or editing a care reminder for a followed user's device, chosen by the "type"
 * extra ("add" or "edit"). initView wires the click targets and builds the presenter. initData
 * fills the fields either from the passed reminder or from the current date and time. Picker
 * dialogs update the shown date, time and labels, as well as the numeric remindType and
 * repeatType. On submit these are read with the text views into a parameter map for the presenter.
 * A result status of 1 closes the screen, and errors are shown as a toast.
 */
package cn.garrotro.miao.careold.mvp.addremind;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.data.entity.OldAffectionRemindBean;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * @Title: 添加关爱老人 - 提醒
 */
public class OldFamilyAddAffectionActivity extends MiaoActivity implements IAddRemindContract.IAddRemindRemindView {

    /**
     * Numeric codes sent to the server. repeatType 0 to 4 stands for no repeat, daily, weekly,
     * monthly and yearly, and remindType 0 to 5 for none, sleep, get up, activity, rest and take
     * medicine. Both start at 0 and change only through the pickers or an edited reminder.
     */
    private int repeatType = 0;
    private int remindType = 0;
    /**
     * Backing lists for the two string pickers, cleared and refilled from the resource arrays each
     * time a picker opens.
     */
    private ArrayList<String> remindContentItems = new ArrayList<>();
    private ArrayList<String> repeatTypeItems = new ArrayList<>();
    private TextView remindTypeView;
    private TextView repeatTypeView;
    private TextView timeView;
    private TextView dateView;
    private EditText contentEdit;
    private Button submitButton;

    /**
     * Taken from the intent extras and sent unchanged with every add or edit request.
     */
    private String deviceNo;
    private long beFollowedUser;
    /**
     * Holds "add" or "edit" as passed in the intent. It picks the header title in initData and the
     * request made on submit.
     */
    private String actionType;
    private Calendar calendar;
    /**
     * Snapshot of the current date and time taken in initData. month is zero-based as Calendar
     * gives it, so January is 0. These values only seed the date picker defaults and the add-mode
     * text.
     */
    private int year,month,day,hour,minute;

    private AddRemindPresenter presenter;

    /**
     * Reminder being edited, read from the "remindInfo" extra. Its id becomes remind_id in the
     * edit request.
     */
    private OldAffectionRemindBean remindBean;

    @Override
    public int getContentViewName() {
        return R.layout.old_add_affection_layout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initView() {

        setStatusBarBackgroundColor(Color.WHITE);

        // The presenter's constructor calls this activity's setPresenter, which is empty, so this
        // field is the only reference kept.
        presenter = new AddRemindPresenter(this,context);
        repeatTypeView = (TextView) findViewById(R.id.remind_repe);
        remindTypeView = (TextView) findViewById(R.id.remind_info);
        repeatTypeView.setOnClickListener(clickListener);
        remindTypeView.setOnClickListener(clickListener);
        findViewById(R.id.tt_gogo_xia).setOnClickListener(clickListener);
        findViewById(R.id.tt_gogo_xia2).setOnClickListener(clickListener);


        dateView = (TextView) findViewById(R.id.tv_date);
        // The time view's id comes from the mlib library's R class, not this module's, and the
        // click handler checks that same id.
        timeView = (TextView) findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        contentEdit = (EditText) findViewById(R.id.edit_item);

        dateView.setOnClickListener(clickListener);
        timeView.setOnClickListener(clickListener);

        findViewById(R.id.tt_gogo_date).setOnClickListener(clickListener);
        findViewById(R.id.tt_gogo_time).setOnClickListener(clickListener);
        submitButton = (Button) findViewById(R.id.btn_item);
        submitButton.setOnClickListener(clickListener);

        // initData reads this calendar, so it must already exist when initData runs.
        calendar = Calendar.getInstance();
    }

    @Override
    public void initData() {

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        Intent intent = getIntent();
        deviceNo = intent.getStringExtra("device_no");
        beFollowedUser = intent.getLongExtra("be_followed_user",0);
        actionType = intent.getStringExtra("type");
        // This read happens before the type check, so remindBean is also set in add mode when the
        // extra is present. Only submitEditRemind uses it, for remind_id.
        remindBean = intent.getParcelableExtra("remindInfo");
        if ("edit".equals(actionType)){
            setHeaderTitleName("编辑提醒");

            remindBean = intent.getParcelableExtra("remindInfo");
            if (null != remindBean){

                // Codes outside 0 to 5 keep the "none" label, while the raw code is still copied
                // into remindType below.
                String content = "无";
                int remindT = remindBean.getRemind_type();
                if (remindT == 0){
                    content = "无";
                }else if (remindT == 1){
                    content = "睡觉";
                }else if (remindT == 2){
                    content = "起床";
                }else  if (remindT == 3){
                    content = "活动";
                }else if (remindT == 4){
                    content = "休息";
                }else if (remindT == 5){
                    content = "吃药";
                }
                int repeaT = remindBean.getRepeat_type();
                // Codes outside 0 to 4 keep the "no repeat" label, while the raw code is still
                // copied into repeatType below.
                String repeatTypeStr = "不重复";
                if (repeaT == 0){
                    repeatTypeStr = "不重复";
                }else if (repeaT == 1){
                    repeatTypeStr = "按天重复";
                }else if (repeaT == 2){
                    repeatTypeStr = "按周重复";
                }else if (repeaT == 3) {
                    repeatTypeStr = "按月重复";
                }else if (repeaT == 4){
                    repeatTypeStr = "按年重复";
                }

                // keep the selected types in sync with the displayed reminder
                remindType = remindT;
                repeatType = repeaT;

                // Date and time are shown as the reminder holds them, so submit sends them back
                // unchanged unless a picker replaces them.
                dateView.setText(remindBean.getStart_at());
                timeView.setText(remindBean.getStart_time());
                repeatTypeView.setText(repeatTypeStr);
                remindTypeView.setText(content);

                contentEdit.setText(remindBean.getContent());
            }

        }else{
            setHeaderTitleName("添加提醒");
            // The month is shifted up from Calendar's zero-based value and each part is padded to
            // two digits. So Calendar month 2 and day 7 give "-03-07", and hour 14 with minute 3
            // gives "14:03".
            dateView.setText(year+"-"+(((month+1)+"").length() == 1 ? "0" + (month+1) : (month+1))+"-"+((day+"").length() == 1 ? "0"+day : day));
            timeView.setText(((hour+"").length() == 1 ? "0"+hour : hour)+":"+((minute+"").length() == 1 ? "0"+minute : minute));
        }

    }

    /**
     * Left empty because the activity creates and keeps its own presenter in initView.
     */
    @Override
    public void setPresenter(IAddRemindContract.IAddRemindPresenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding on destroy lets the presenter release its reference to this activity.
        presenter.unBind();
    }

    @Override
    public void onError(int code, String msg) {
        // Shows the message as given, and the form stays open so it can be submitted again.
        MToast.showToast(msg);
    }

    @Override
    public void addRemindCallBack(OldStatusBean bean) {
        // A null result leaves the screen open.
        if (bean == null){
            return;
        }
        // Only a status of 1 closes the screen. Any other status is ignored without a message.
        if (1 == bean.getStatus()){
                finish();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each field has a text view and a separate arrow view, and both open the same picker.
            if (id == R.id.remind_repe || id == R.id.tt_gogo_xia) {
                showRemindDialog();
            } else if (id == R.id.remind_info || id == R.id.tt_gogo_xia2) {
                showRemindContentDialog();
            } else if (id == R.id.tv_date || id == R.id.tt_gogo_date) {
                // The picker starts at the date taken when the screen opened, not at the date
                // currently shown.
                new DatePickerDialog.Builder(OldFamilyAddAffectionActivity.this)
                        .setLocation(80)
                        .setShowHour(false)
                        .setDefaultYear(year)
                        .setDefaultMonth(month)
                        .setDefaultDay(day)
                        .setExceed(true)
                        .setDimAmount(0)
                        .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(int[] ints) {
                                // The first three slots are used as the year, month and day, with
                                // no +1 on the month. Single digits are padded, so {year, 3, 7}
                                // gives "year-03-07".
                                String day = ints[0] + "-" + (ints[1] <10 ? String.format("%02d" ,ints[1]) :ints[1])  + "-" + (ints[2] < 10 ? String.format("%02d", ints[2]) : ints[2]);
                                dateView.setText(day);
                            }
                        })
                        .create().show();
            } else if (id == cn.garrotro.miao.mlib.R.id.tv_time || id == R.id.tt_gogo_time) {
                // Only the hour and minute columns are shown. A default day is passed, but no
                // default hour or minute.
                new DatePickerDialog.Builder(OldFamilyAddAffectionActivity.this)
                        .setLocation(80)
                        .setShowDate(false)
                        .setShowHour(true)
                        .setDefaultDay(day)
                        .setTitle("选择提醒时间")
                        .setDimAmount(0)
                        .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(int[] ints) {
                                // Hour is at index 3 and minute at index 4. Both are padded, so 9
                                // and 5 give "09:05".
                                String time = String.format("%02d", ints[3]) + ":" + String.format("%02d", ints[4]);
                                timeView.setText(time);
                            }
                        })
                        .create().show();
            } else if (id == R.id.btn_item) {
                // The event is logged on every press, before validation, so rejected submits are
                // counted too.
                StatisticsUtil.statisticsOnEvent(OldFamilyAddAffectionActivity.this,"add_old_affeciton");
                if (!checkedEditInfo(remindType,contentEdit.getText().toString())){
                    return;
                }
                // Shown only after validation passes, so a rejected form opens no dialog.
                showProgressBarDialog();
                // An actionType other than "add" or "edit" sends no request.
                if ("add".equals(actionType)){
                    submitAddRemind();
                }else if ("edit".equals(actionType)){
                    submitEditRemind();
                }
            }

        }
    };

    /**
     * Returns false and shows a toast only when the remind type is 0 (none) and the content is
     * empty. Any other type may be submitted with empty content.
     */
    public boolean checkedEditInfo(int type, String content){

        boolean isFlag = true;

        if (0 == type && TextUtils.isEmpty(content)){
            MToast.showToast("自定义内容不能为空");
            isFlag = false;
        }

        return isFlag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提醒内容
     */
    public void showRemindContentDialog(){
        // 初始化集合
        remindContentItems.clear();
        // Labels come from a resource array, and the listener below matches them by exact text. A
        // label not matched there still shows in the view but leaves remindType unchanged.
        String[] remindContentList = getResources().getStringArray(R.array.old_remindcontent_list);
        for (int i = 0; i < remindContentList.length; i++) {
            remindContentItems.add(remindContentList[i]);
        }

        // 显示对话框
        new StringPickerDialog.Builder(this)
                .setData(remindContentItems)
                .setSelection(0)
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String selected) {
                        if ("无".equals(selected)){
                            remindType = 0;
                        }else if ("睡觉".equals(selected)){
                            remindType = 1;
                        }else if ("起床".equals(selected)){
                            remindType = 2;
                        }else if ("活动".equals(selected)){
                            remindType = 3;
                        }else if ("休息".equals(selected)){
                            remindType = 4;
                        }else if ("吃药".equals(selected)){
                            remindType = 5;
                        }
                        remindTypeView.setText(selected);
                    }
                })
                .create().show();
    }

    /**
     * 提醒重复
     */
    public void showRemindDialog(){
        // 初始化集合
        repeatTypeItems.clear();
        // Labels come from a resource array and are matched by exact text below. An unmatched
        // label is displayed but leaves repeatType as it was.
        String[] repeatTypeList = getResources().getStringArray(R.array.old_remindtype_list);
        for (int i = 0; i < repeatTypeList.length; i++) {
            repeatTypeItems.add(repeatTypeList[i]);
        }

        // 显示对话框
        new StringPickerDialog.Builder(this)
                .setData(repeatTypeItems)
                .setSelection(0)
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String selected) {
                        if ("不重复".equals(selected)){
                            repeatType = 0;
                        }else if ("按天重复".equals(selected)){
                            repeatType = 1;
                        }else if ("按周重复".equals(selected)){
                            repeatType = 2;
                        }else if ("按月重复".equals(selected)){
                            repeatType = 3;
                        }else if ("按年重复".equals(selected)){
                            repeatType = 4;
                        }
                        repeatTypeView.setText(selected);
                    }
                })
                .create().show();
    }

    /**
     * 添加提醒
     */
    private void submitAddRemind(){

        // 封装数据
        Map<String, Object> params = new HashMap<String, Object>(){
            {
                // The map is an anonymous HashMap subclass filled in its initializer block. The
                // ids and codes go in as boxed numbers, and the date and time as the text
                // currently shown.
                put("be_followed_user", beFollowedUser);
                put("device_no", deviceNo);
                put("start_at", dateView.getText().toString());//开始日期
                put("start_time", timeView.getText().toString());//开始时间
                put("remind_type", remindType);//提醒类型
                put("repeat_type", repeatType);// 重复类型
                put("content", contentEdit.getText().toString());// 自定义内容
            }
        };

        // 发送请求
        presenter.addRemind(params);
    }

    /**
     * 编辑提醒
     */
    private void submitEditRemind(){

        // 封装数据
        Map<String, Object> params = new HashMap<String, Object>(){
            {
                put("be_followed_user", beFollowedUser);
                put("device_no", deviceNo);
                // remind_id is added only when a reminder was passed in the intent.
                if (null != remindBean){
                    put("remind_id",remindBean.getId());
                }
                put("start_at", dateView.getText().toString());//开始日期
                put("start_time", timeView.getText().toString());//开始时间
                put("remind_type", remindType);//提醒类型
                put("repeat_type", repeatType);// 重复类型
                put("content", contentEdit.getText().toString());// 自定义内容
            }
        };

        // 发送请求
        presenter.editRemind(params);
    }

}
