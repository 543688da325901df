/*
 * Shows one saved blood-sugar record for editing and sends the edited or deleted record back
 * through DomFactory. initView shows the current time and a default value of 4.4, then asks for
 * the record by sid. onCallBack stores the result in fields and posts the event code to the
 * callback Handler, and handleMessage then fills in the value, time slot, time, memo and the diet,
 * sport and mood choices. The pickers and the slot dialog update the shared fields (num01_value,
 * num02_value, year through miun, oldValuePotion), and setPrompt recolours the hint from them.
 * editRecord copies those fields into mHealthRecord before saving.
 */
package cn.garrotro.kangwei;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 血糖记录详情页面
 */
public class RecordEditFragment extends BaseFragment implements View.OnClickListener,DomCallBackListener {

    /**
     * Holds R.id.view_time, R.id.view_time_slot or R.id.view_record_value, or 0 before any row is tapped.
     */
    private int changeId = 0;//那个id改变了,时间，时间段，以及数值
    /**
     * Index of the chosen time slot in ConfigParams.SUGAR_TIME_STR1 and SUGAR_TIME_CODE; setNormal
     * and setPrompt use it to pick thresholds, and editRecord uses it to pick the code that is
     * saved.
     */
    int oldValuePotion = 0;
    private PickerView num01;
    private PickerView num02;
    /**
     * Integer and decimal digits of the reading, joined as "num01.num02"; the defaults show 4.4
     * until a record loads or the picker changes them.
     */
    int num01_value = 4;
    int num02_value = 4;

    /**
     * The time being edited, split into Calendar fields, so month is 0-based (0 means January) and
     * is shown as month + 1.
     */
    int year = 0;
    int month = 0;
    int day = 0;
    int hour = 0;
    int miun = 0;
    private PickerView pv_year;
    private PickerView pv_month;
    private PickerView pv_day;
    TextView record_time;
    /**
     * The time as "yyyy-MM-dd HH:mm" without seconds; editRecord adds ":00" before saving.
     */
    String recode_time;
    private PickerView pv_hour;
    private PickerView pv_miun;
    TextView tv_time_slot;
    TextView tv_record_value;
    /**
     * The record loaded by loadRecordById; it stays null until the 100101 callback arrives, and
     * editRecord returns early while it is null.
     */
    HealthRecordAll mHealthRecord;

    //回调
    private Handler callback = new Handler() {
        // Runs after onCallBack has set threadId, errorStr and mHealthRecord, so it reads those
        // fields instead of the message; msg.what carries the event code.
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            // The progress dialog is dismissed first, so it closes on success and on failure
            // alike.
            if (msg.what == BaseDomAdapter.MSG_SUCCES) {
                // 100101 is the load request; the record's fields are copied into the view and
                // into the fields the pickers edit.
                if (threadId == 100101) {
                    String timeSlotStr = ConfigParams.SUGAR_TIME_STR1[0];
                    oldValuePotion = 0;
                    // Looks for the record's code among the first 8 slot codes; if none matches,
                    // slot 0 and its label stay chosen.
                    for (int i = 0; i < 8; i++) {
                        if (mHealthRecord.getCode().equals(ConfigParams.SUGAR_TIME_CODE[i])) {
                            timeSlotStr = ConfigParams.SUGAR_TIME_STR1[i];
                            oldValuePotion = i;
                            break;
                        }
                    }
                    tv_time_slot.setText(timeSlotStr);

                    // The stored value is split at the dot, so "6.5" gives 6 and 5 and "7" gives 7
                    // and 0; an empty value keeps the 4.4 default.
                    if (!TextUtils.isEmpty(mHealthRecord.getValue())) {
                        String[] mValue = mHealthRecord.getValue().split("\\.");
                        if (mValue.length == 1) {
                            num01_value = Integer.parseInt(mValue[0]);
                            num02_value = 0;
                        } else if (mValue.length > 1) {
                            num01_value = Integer.parseInt(mValue[0]);
                            num02_value = Integer.parseInt(mValue[1]);
                        }
                    }

                    tv_record_value.setText(num01_value + "." + num02_value + "　" + "mmol/L");
                    Calendar mCalendar;
                    // The saved time is expected as "yyyy-MM-dd HH:mm:ss"; if it cannot be parsed,
                    // the current time is used so the pickers still have valid fields.
                    try {
                        mCalendar = TimeUtil.getTimeFromString(mHealthRecord.getRecode_time(), "yyyy-MM-dd HH:mm:ss");
                    } catch (ParseException e) {
                        mCalendar = Calendar.getInstance();
                        e.printStackTrace();
                    }
                    year = mCalendar.get(Calendar.YEAR);
                    month = mCalendar.get(Calendar.MONTH);
                    day = mCalendar.get(Calendar.DAY_OF_MONTH);
                    hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    miun = mCalendar.get(Calendar.MINUTE);
                    // Rebuilds the minute-precision display string from the parsed fields, so
                    // seconds are dropped here and become ":00" on save.
                    recode_time = String.format("%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, miun);
                    record_time.setText(recode_time);
                    // Runs after the value and slot fields are set, because the hint depends on
                    // both.
                    setPrompt();
                    if (!TextUtils.isEmpty(mHealthRecord.getMemo())) {
                        edit_remarks.setText(mHealthRecord.getMemo());
                    }
                    // Codes 0 to 3 map to the four diet buttons; any other code selects the first.
                    // The sport and mood switches below follow the same rule.
                    switch (mHealthRecord.getFood()) {
                        case 0:
                            initDiet(R.id.tv_diet_01);
                            break;
                        case 1:
                            initDiet(R.id.tv_diet_02);
                            break;
                        case 2:
                            initDiet(R.id.tv_diet_03);
                            break;
                        case 3:
                            initDiet(R.id.tv_diet_04);
                            break;
                        default:
                            initDiet(R.id.tv_diet_01);
                            break;
                    }
                    switch (mHealthRecord.getSport()) {
                        case 0:
                            initSports(R.id.tv_sports_01);
                            break;
                        case 1:
                            initSports(R.id.tv_sports_02);
                            break;
                        case 2:
                            initSports(R.id.tv_sports_03);
                            break;
                        case 3:
                            initSports(R.id.tv_sports_04);
                            break;
                        default:
                            initSports(R.id.tv_sports_01);
                            break;
                    }
                    switch (mHealthRecord.getMood()) {
                        case 0:
                            initMood(R.id.tv_mood_01);
                            break;
                        case 1:
                            initMood(R.id.tv_mood_02);
                            break;
                        case 2:
                            initMood(R.id.tv_mood_03);
                            break;
                        case 3:
                            initMood(R.id.tv_mood_04);
                            break;
                        default:
                            initMood(R.id.tv_mood_01);
                            break;
                    }
                } else if (threadId == 10008 || threadId == 10009) {
                    // 10008 is delete and 10009 is edit; on success both leave the page and show
                    // the text onCallBack chose.
                    FragmentMrg.toBack(RecordEditFragment.this);
                    showToast(errorStr);
                }
            } else {
                // On failure errorStr holds the text of the first callback argument.
                showToast(errorStr);
            }
        }
    };
    /**
     * Record id given to the constructor; it is used for load, edit and delete.
     */
    private String sid;//传递过来的id
    /**
     * Id of the request whose callback came last; onCallBack sets it only on success.
     */
    int threadId = 0;
    /**
     * Toast text, set by onCallBack for delete or edit success or from the failure data.
     */
    String errorStr;
    //备注
    EditText edit_remarks;
    private TextView tv_diet_01;
    private TextView tv_diet_02;
    private TextView tv_diet_03;
    private TextView tv_diet_04;
    private TextView tv_sports_01;
    private TextView tv_sports_02;
    private TextView tv_sports_03;
    private TextView tv_sports_04;
    private TextView tv_mood_01;
    private TextView tv_mood_02;
    private TextView tv_mood_03;
    private TextView tv_mood_04;
    private TextView tv_prompt_title;//每次提示的标题
    private TextView tv_prompt_value;//每次提示  值
    private ImageView iv_state;//状态的图片


    /**
     * Takes the record id directly; newInstance only wraps this constructor.
     */
    public RecordEditFragment(String sid) {
        this.sid = sid;
    }

    public static RecordEditFragment newInstance(String sid) {
        RecordEditFragment fragment = new RecordEditFragment(sid);

        return fragment;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.record_edit_fragment;
    }

    @Override
    public void initView() {
        // title
        ((TextView) findViewById(R.id.tv_title)).setText("修改记录");
        // Pan mode keeps the remarks field in view when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.btn_title_menu).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_del).setOnClickListener(this);
        findViewById(R.id.btn_del).setVisibility(View.VISIBLE);

        findViewById(R.id.view_time).setOnClickListener(this);
        findViewById(R.id.view_time_slot).setOnClickListener(this);
        findViewById(R.id.view_record_value).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        iv_state = (ImageView) findViewById(R.id.iv_state);//状态的图片


        record_time = (TextView) findViewById(R.id.record_time);
        tv_time_slot = (TextView) findViewById(R.id.tv_time_slot);
        tv_record_value = (TextView) findViewById(R.id.tv_record_value);

        tv_prompt_title = (TextView) findViewById(R.id.tv_prompt_title);
        tv_prompt_value = (TextView) findViewById(R.id.tv_prompt_value);

        edit_remarks = (EditText) findViewById(R.id.edit_remarks);
        // The watcher rejects emoji typed into the memo; see watcher below.
        edit_remarks.addTextChangedListener(watcher);
        tv_diet_01 = (TextView) findViewById(R.id.tv_diet_01);
        tv_diet_02 = (TextView) findViewById(R.id.tv_diet_02);
        tv_diet_03 = (TextView) findViewById(R.id.tv_diet_03);
        tv_diet_04 = (TextView) findViewById(R.id.tv_diet_04);
        tv_sports_01 = (TextView) findViewById(R.id.tv_sports_01);
        tv_sports_02 = (TextView) findViewById(R.id.tv_sports_02);
        tv_sports_03 = (TextView) findViewById(R.id.tv_sports_03);
        tv_sports_04 = (TextView) findViewById(R.id.tv_sports_04);
        tv_mood_01 = (TextView) findViewById(R.id.tv_mood_01);
        tv_mood_02 = (TextView) findViewById(R.id.tv_mood_02);
        tv_mood_03 = (TextView) findViewById(R.id.tv_mood_03);
        tv_mood_04 = (TextView) findViewById(R.id.tv_mood_04);
        findViewById(R.id.ll_view).setVisibility(View.VISIBLE);

        tv_diet_01.setOnClickListener(this);
        tv_diet_02.setOnClickListener(this);
        tv_diet_03.setOnClickListener(this);
        tv_diet_04.setOnClickListener(this);
        tv_sports_01.setOnClickListener(this);
        tv_sports_02.setOnClickListener(this);
        tv_sports_03.setOnClickListener(this);
        tv_sports_04.setOnClickListener(this);
        tv_mood_01.setOnClickListener(this);
        tv_mood_02.setOnClickListener(this);
        tv_mood_03.setOnClickListener(this);
        tv_mood_04.setOnClickListener(this);

        //时间设置，默认是当前时间
        Calendar mCalendar = Calendar.getInstance();
        // Until the record loads, the page shows the current time and the slot Util.getPosition
        // gives for the current hour.
        year = mCalendar.get(Calendar.YEAR);
        month = mCalendar.get(Calendar.MONTH);
        day = mCalendar.get(Calendar.DAY_OF_MONTH);
        hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        miun = mCalendar.get(Calendar.MINUTE);
        recode_time = String.format("%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, miun);
        record_time.setText(recode_time);
        //时间段
        oldValuePotion = Util.getPosition(hour);
        // The slot label is read from SUGAR_TIME_STR1 at the same index that editRecord later uses
        // in SUGAR_TIME_CODE.
        tv_time_slot.setText(ConfigParams.SUGAR_TIME_STR1[oldValuePotion]);
        //数值
        tv_record_value.setText(num01_value + "." + num02_value + "　" + "mmol/L");

        setNormal();
        // The request runs last, after every view field is bound, because handleMessage writes to
        // those views.
        loadRecordById();
    }

    private void loadRecordById() {
        showProgressDialog("正在加载血糖详细……");
        // The user id is made a string by concatenation; 100101 is the thread id handleMessage
        // checks for.
        DomFactory.loadRecordById(100101, getActivity(), ConfigDataManager.getUserId(mContext) + "", sid, this);
    }

    @Override
    public void onClick(View v) {
        // Every click except one on the remarks field clears its focus and hides the keyboard, so
        // picker panels and dialogs are not hidden under it.
        final int id = v.getId();
        if (id != R.id.edit_remarks) {
            edit_remarks.clearFocus();
            closeInputMethodManager(edit_remarks.getApplicationWindowToken());
        }

        if (id == R.id.btn_title_back) {
            FragmentMrg.toBack(RecordEditFragment.this);
        } else if (id == R.id.btn_title_menu) {
            // The menu button is made invisible in initView; when clicked, it opens the record
            // list stamped with the current second.
            Calendar mCalendar = Calendar.getInstance();
            String strDate = String.format("%d-%02d-%02d %02d:%02d:%02d", mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH), mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), mCalendar.get(Calendar.SECOND));
            ((GarrotroHealthActivity) getActivity()).toFragmentAfterIndex(RecordListFragment.newInstance(strDate), true);
        } else if (id == R.id.btn_save) {
            //保存
            editRecord();
        } else if (id == R.id.btn_del) {
            //删除
            delDialog();
        } else if (id == R.id.view_time) {
            //选择时间
            changeId = R.id.view_time;
            // All three rows record which one was tapped before opening their picker, so btn_ok
            // knows what to apply.
            initTime();
        } else if (id == R.id.view_time_slot) {
            //选择时间段
            changeId = R.id.view_time_slot;
            createSingleDialog();

        } else if (id == R.id.view_record_value) {
            //选择记录值
            changeId = R.id.view_record_value;
            initRecord();
        } else if (id == R.id.btn_cancel) {
            // Cancel only hides the panels. The picker fields already hold any scrolled values, so
            // a later OK or save still uses them.
            findViewById(R.id.edit_bottom).setVisibility(View.GONE);
            findViewById(R.id.layout_time).setVisibility(View.GONE);
            findViewById(R.id.layout_record_value).setVisibility(View.GONE);
        } else if (id == R.id.btn_ok) {
            findViewById(R.id.edit_bottom).setVisibility(View.GONE);
            findViewById(R.id.layout_time).setVisibility(View.GONE);
            findViewById(R.id.layout_record_value).setVisibility(View.GONE);
            // changeId is set by the time, slot and value rows, so any confirmation that is not
            // from the value picker is applied as a time.
            if (changeId == R.id.view_record_value) {
                tv_record_value.setText(num01_value + "." + num02_value + "　" + "mmol/L");
            } else {
                // Rebuilds the display time from the picker fields; for example, year 2024, month
                // 0, day 5, hour 7, miun 3 gives "2024-01-05 07:03".
                recode_time = String.format("%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, miun);
                record_time.setText(recode_time);
                // Picking a time also resets the slot to the one that fits the new hour, replacing
                // a slot chosen earlier in the dialog.
                oldValuePotion = Util.getPosition(hour);
                // Keeps the dialog's pending index in line with the slot set from the hour.
                newValuePotion = oldValuePotion;
                tv_time_slot.setText(ConfigParams.SUGAR_TIME_STR1[oldValuePotion]);
            }
            //更改相对应的提示语
            setPrompt();
        } else if (id == R.id.tv_diet_01 || id == R.id.tv_diet_02 || id == R.id.tv_diet_03 || id == R.id.tv_diet_04) {
            initDiet(id);
        } else if (id == R.id.tv_sports_01 || id == R.id.tv_sports_02 || id == R.id.tv_sports_03 || id == R.id.tv_sports_04) {
            initSports(id);
        } else if (id == R.id.tv_mood_01 || id == R.id.tv_mood_02 || id == R.id.tv_mood_03 || id == R.id.tv_mood_04) {
            initMood(id);
        }
    }

    //删除
    private void delDialog() {
        // Asks the user to confirm before delRecord sends anything; the negative button only
        // closes the dialog.
        ComveeAlertDialog.Builder builder = new ComveeAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_del_sugar_record);
        builder.setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                delRecord();
            }
        });
        builder.setNegativeButton(R.string.dialog_btn_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Sends a delete request as thread 10008; handleMessage then leaves the page on success.
     */
    final void delRecord() {
        try {
            showProgressDialog("正在删除……");
            edit_remarks.clearFocus();
            closeInputMethodManager(edit_remarks.getApplicationWindowToken());
            // The member id comes from the loaded record, so this needs mHealthRecord to be set;
            // an exception here shows a delete-failed toast.
            DomFactory.delRecordById(10008, getActivity(), mHealthRecord.getMember_id(), sid, this);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("删除失败！");
        }
    }

    //修改记录
    private void editRecord() {
        // Nothing can be saved before the load callback has filled mHealthRecord.
        if (mHealthRecord == null) {
            return;
        }
        showProgressDialog("正在保存修改……");
        edit_remarks.clearFocus();
        closeInputMethodManager(edit_remarks.getApplicationWindowToken());
        // Writes the picker digits back as text, for example 5 and 8 give "5.8".
        mHealthRecord.setValue(num01_value + "." + num02_value);
        // Turns the slot index into its code through the same index used for the label.
        mHealthRecord.setCode(ConfigParams.SUGAR_TIME_CODE[oldValuePotion]);
        String memo = edit_remarks.getText().toString() == null ? "" : edit_remarks.getText().toString();
        mHealthRecord.setMemo(memo);
        // Appends seconds so the saved time has the same "yyyy-MM-dd HH:mm:ss" shape the load step
        // parses.
        mHealthRecord.setRecode_time(String.format("%s:00", recode_time));
        // Thread 10009; on success handleMessage leaves the page and shows the saved toast.
        DomFactory.editRecordById(10009, getActivity(), sid, mHealthRecord, this);
    }

    /**
     * Slot 1 shows a target range of 4.4 to 7.2; every other slot shows 4.4 to 10.0.
     */
    private void setNormal() {
        if (oldValuePotion == 1) {
            ((TextView) findViewById(R.id.tv_normal)).setText(String.format("控制目标（%s - %s）mmol／L", "4.4", "7.2"));
        } else {
            ((TextView) findViewById(R.id.tv_normal)).setText(String.format("控制目标（%s - %s）mmol／L", "4.4", "10.0"));
        }

    }

    /**
     * 根据所获数值和时间段，判断所处区间，修改提示语
     */
    final void setPrompt() {
        // The digits are joined and parsed back, so num01 4 and num02 4 give 4.4f; this float
        // drives every range check below.
        float value = Float.parseFloat(num01_value + "." + num02_value);
        String promptTextTitle;
        String promptTextvalue;
        int textColor;
        int resId = R.drawable.torvero_down;// down
        setNormal();
        // A value of exactly 0 (both digits 0) counts as no reading, and the whole hint block is
        // hidden.
        if (value == 0) {
            //没有记录
            findViewById(R.id.view_prompt).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_prompt).setVisibility(View.VISIBLE);
            textColor = getResources().getColor(R.color.progress_g);
            // Slot 1 uses tighter bands. For example, 7.5 falls in the "high" band here (over 7.2
            // and under 10.1), but in any other slot it counts as normal.
            if (oldValuePotion == 1) {
                // Both branches treat 3.8 or below as very low and over 3.8 up to 4.3 as low, in
                // red with the down arrow.
                if (value <= 3.8f) {
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖太低";
                    promptTextvalue = "　　血糖太低了，要注意呀，建议近期内持续多测几次空腹血糖，留意是否药物引起的持续低血糖，并随身携带高热量食物（如糖果、巧克力等）及时补充糖分。若确定为药物引起的，请及时向你的医生反馈情况，并及时调整治疗方案。";
                    textColor = getResources().getColor(R.color.progress_r);
                } else if (value > 3.8f && value <= 4.3f) {
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖偏低";
                    promptTextvalue = "　　血糖偏低了，不过不要太担心，建议近期再多测几次空腹血糖，并留意是否药物引起的低血糖，如持续低血糖，请随身携带高热量食物（如糖果、巧克力等）及时补充糖分，并及时向你的医生反馈情况，调整治疗方案。";
                    textColor = getResources().getColor(R.color.progress_r);

                } else if (value > 4.3f && value <= 7.2f) {
                    textColor = getResources().getColor(R.color.progress_g);
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖正常";
                    promptTextvalue = "　　很棒，这次测量结果不错，血糖值很正常，但千万不可掉以轻心，请继续保持良好的生活习惯，并定期监测血糖，让我们一起战胜糖尿病。";
                    resId = 0;
                } else if (value > 7.2f && value < 10.1f) {
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖偏高";
                    promptTextvalue = "　　血糖偏高了，建议你控制饮食和按时服药，并在近期内持续多测空腹血糖，如仍无改善，请及时向你的医生反馈情况，并调整治疗方案。";
                    textColor = getResources().getColor(R.color.progress_y);
                    resId = R.drawable.torvero_up;
                } else {
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖太高";
                    promptTextvalue = "　　糟糕！血糖太高啦，持续的高血糖有可能引发糖尿病并发症（如糖尿病足、眼病等），建议你控制饮食和按时服药，并在近期内持续多测空腹血糖，如仍无改善，请尽快向你的医生反馈情况，并调整治疗方案。";
                    textColor = getResources().getColor(R.color.progress_y);
                    resId = R.drawable.torvero_up;
                }
            } else {
                // In other slots, up to 10.0 is normal, over 10.0 up to 15.0 is high and anything
                // above is very high; both high bands are yellow with the up arrow.
                if (value <= 3.8f) {
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖太低";
                    promptTextvalue = "　　血糖太低了，要注意呀，建议近期内持续监测血糖，留意是否药物引起的持续低血糖，并随身携带高热量食物（如糖果、巧克力等）及时补充糖分。若确定为药物引起的，请及时向你的医生反馈情况，并及时调整治疗方案。";
                    textColor = getResources().getColor(R.color.progress_r);
                } else if (value > 3.8f && value <= 4.3f) {
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖偏低";
                    promptTextvalue = "　　血糖偏低了，不过不要太担心，建议近期内持续监测，，并留意是否药物引起的低血糖，如持续低血糖，请随身携带高热量食物（如糖果、巧克力等）及时补充糖分，并及时向你的医生反馈情况，调整治疗方案。";
                    textColor = getResources().getColor(R.color.progress_r);

                } else if (value > 4.3f && value <= 10.0f) {
                    textColor = getResources().getColor(R.color.progress_g);
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖正常";
                    promptTextvalue = "　　很棒，这次测量结果不错，血糖值很正常，但千万不可掉以轻心，请继续保持良好的生活习惯，并定期监测血糖，让我们一起战胜糖尿病。";
                    resId = 0;
                } else if (value > 10.0f && value <= 15.0f) {
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖偏高";
                    promptTextvalue = "　　血糖偏高了，建议你控制饮食和按时服药，并在近期内持续多测血糖，如仍无改善，请及时向你的医生反馈情况，并调整治疗方案。";
                    textColor = getResources().getColor(R.color.progress_y);
                    resId = R.drawable.torvero_up;
                } else {
                    promptTextTitle = "您的血糖测量值为%d.%d,血糖太高";
                    promptTextvalue = "　　糟糕！血糖太高了，持续的高血糖有可能引发糖尿病并发症（如糖尿病足、眼病等），建议你控制饮食和按时服药，并在近期内持续多测几次空腹血糖，如仍无改善，请尽快向你的医生反馈情况，调整治疗方案。";
                    textColor = getResources().getColor(R.color.progress_y);
                    resId = R.drawable.torvero_up;
                }
            }
            // resId is 0 only in the normal bands, and then the arrow is hidden; otherwise it
            // shows the down or up drawable.
            if (iv_state != null) {
                if (resId != 0) {
                    iv_state.setVisibility(View.VISIBLE);
                    iv_state.setBackgroundResource(resId);
                } else {
                    iv_state.setVisibility(View.GONE);//正常时不显示图片
                }
            }
            tv_prompt_title.setTextColor(textColor);
            tv_prompt_value.setTextColor(textColor);
            tv_record_value.setTextColor(textColor);
            // Each title has two %d placeholders filled by the raw digits, so 7 and 5 print as
            // "7.5".
            tv_prompt_title.setText(String.format(promptTextTitle, num01_value, num02_value));
            tv_prompt_value.setText(promptTextvalue);
        }


    }

    /**
     * 选择时间段
     */
    int newValuePotion;
    /**
     * Pending choice in the slot dialog; the positive button copies it into oldValuePotion and the
     * other buttons drop it.
     */
    String newValue;

    /**
     * Single-choice dialog over SUGAR_TIME_STR1, opened with oldValuePotion checked; tapping an
     * item only stores it until the user confirms.
     */
    private void createSingleDialog() {

        new ComveeAlertDialog.Builder(getActivity()).setTitle("选择时间段")
                .setSingleChoiceItems(ConfigParams.SUGAR_TIME_STR1, oldValuePotion, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Guards the index against the label array before it is read.
                        if (which < ConfigParams.SUGAR_TIME_STR1.length) {
                            newValuePotion = which;

                            newValue = ConfigParams.SUGAR_TIME_STR1[which];
                        }

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // newValuePotion is copied as it stands, so without a tap it holds
                        // whatever the last tap or time confirmation set.
                        oldValuePotion = newValuePotion;
                        // If no item was tapped in this dialog, newValue is null, and the label is
                        // taken from the index instead.
                        if (newValue == null) {
                            newValue = ConfigParams.SUGAR_TIME_STR1[newValuePotion];
                        }
                        tv_time_slot.setText(newValue);
                        //修改提示语
                        newValue = null;
                        // newValue is cleared before the hint is redrawn, so the next dialog
                        // starts with no pending label.
                        setPrompt();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel drops only the pending label and leaves oldValuePotion unchanged.
                        newValue = null;
                    }
                }).show();

    }


    /**
     * 选择记录值
     */
    private void initRecord() {
        // Shows the shared bottom panel with the value picker, hiding the time picker that uses
        // the same panel.
        findViewById(R.id.edit_bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_time).setVisibility(View.GONE);
        findViewById(R.id.layout_record_value).setVisibility(View.VISIBLE);

        if (num01 == null) {
            num01 = (PickerView) findViewById(R.id.num01);
        }
        if (num02 == null) {
            num02 = (PickerView) findViewById(R.id.num02);
        }
        // Integer part runs from 50 down to 0; each PickerView item is a plain decimal string.
        List<String> months01 = new ArrayList<String>();
        for (int i = 50; i >= 0; i--) {
            months01.add(String.format("%d", i));
        }
        num01.setData(months01);
        // Preselects the current digit, so reopening the panel starts at the value shown.
        num01.setSelected(String.format("%d", num01_value));
        num01.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                try {
                    num01_value = Integer.parseInt(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Decimal part runs from 9 down to 0, one digit only.
        List<String> months02 = new ArrayList<String>();
        for (int i = 9; i >= 0; i--) {
            months02.add(String.format("%d", i));
        }
        num02.setData(months02);
        num02.setSelected(String.format("%d", num02_value));
        num02.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                try {
                    num02_value = Integer.parseInt(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 初始化年月日
     */

    private void initTime() {
        // Shows the time pickers in the shared bottom panel and hides the value picker.
        findViewById(R.id.edit_bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_time).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_record_value).setVisibility(View.GONE);

        if (pv_year == null) {
            pv_year = (PickerView) findViewById(R.id.year);
        }
        if (pv_month == null) {
            pv_month = (PickerView) findViewById(R.id.month);
        }
        if (pv_day == null) {
            pv_day = (PickerView) findViewById(R.id.day);
        }
        if (pv_hour == null) {
            pv_hour = (PickerView) findViewById(R.id.pv_hour);
        }
        if (pv_miun == null) {
            pv_miun = (PickerView) findViewById(R.id.pv_miun);
        }
        // The year list ends at the current year, so future years cannot be picked.
        Calendar mCalendar = Calendar.getInstance();
        int localYear = mCalendar.get(Calendar.YEAR);
        //设置数据
        initByear(localYear);
        initBmonth();
        initBday();
        initHour();
        initMiun();
    }

    /**
     * Minutes from 59 down to 0; the listener writes the chosen minute into miun.
     */
    private void initMiun() {
        List<String> months = new ArrayList<String>();
        for (int i = 59; i >= 0; i--) {
            months.add(String.format("%d", i));
        }
        pv_miun.setData(months);
        pv_miun.setSelected(String.format("%d", miun));
        pv_miun.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                try {
                    miun = Integer.parseInt(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hours from 23 down to 0 in 24-hour form, matching Calendar.HOUR_OF_DAY.
     */
    private void initHour() {
        List<String> months = new ArrayList<String>();
        for (int i = 23; i >= 0; i--) {
            months.add(String.format("%d", i));
        }
        pv_hour.setData(months);
        pv_hour.setSelected(String.format("%d", hour));
        pv_hour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                try {
                    hour = Integer.parseInt(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 年限,
     * 		第一步:初始化数据
     * 		第二步:选择后续操作，如月，日
     * @param mBirthYear
     */

    private void initByear(int mBirthYear) {
        // Lists 121 years, from 120 years before the given year up to that year.
        List<String> years = new ArrayList<String>();
        for (int i = 120; i >= 0; i--) {
            years.add(String.format("%d", mBirthYear - i));
        }
        pv_year.setData(years);
        // Selects the year field, not the given year, so a loaded record's year is shown.
        pv_year.setSelected(String.format("%d", year));
        pv_year.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                try {
                    year = Integer.parseInt(text);
                    // Only February's length depends on the year, so the day list is rebuilt only
                    // when month is 1.
                    if (month == 1) {
                        initBday();//初始化日期


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * 月
     */
    private void initBmonth() {
        // Months are shown as "01" to "12", one more than the 0-based month field.
        List<String> months = new ArrayList<String>();
        for (int i = 1; i < 13; i++) {
            months.add(String.format("%02d", i));
        }
        pv_month.setData(months);
        pv_month.setSelected(String.format("%02d", month + 1));
        pv_month.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                //处理二月中的闰年
                try {
                    // A leading zero is stripped, so "09" becomes "9"; "10" has its zero at index
                    // 1 and is kept.
                    int index = text.indexOf("0");
                    if (index == 0) {
                        text = text.substring(index + 1);
                    }
                    // Converts back to 0-based, then rebuilds the day list for the new month's
                    // length.
                    month = Integer.parseInt(text) - 1;
                    initBday();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Builds the day picker for the current year and month; dayCount is one more than the number
     * of days, so the loop runs from 1 to dayCount - 1.
     */
    final void initBday() {
        String month31[] = {"1", "3", "5", "7", "8", "10", "12"};
        String month30[] = {"4", "6", "9", "11"};
        List mList31 = Arrays.asList(month31);
        List mList30 = Arrays.asList(month30);

        List<String> days = new ArrayList<String>();
        int dayCount = 0;
        // Month lists hold 1-based strings, so month + 1 is compared; for example, month 3 is "4"
        // and gets 30 days.
        if (mList31.contains(String.valueOf(month + 1))) {//判断月份
            dayCount = 32;
        } else if (mList30.contains(String.valueOf(month + 1))) {
            dayCount = 31;
        } else {
            /**
             * 判断闰年
             * 世纪闰年：能被400整除的
             * 普通闰年：能被4整除且不能被100整除，
             */
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                // For example, 2024 is divisible by 4 and not by 100, so February gets 29 days
                // (dayCount 30); 1900 fails both tests and gets 28.
                dayCount = 30; // 闰年

            } else {
                dayCount = 29; // 非闰年

            }
        }
        // dayCount 比当月天数多 1
        if (day > dayCount - 1) {
            // Clamps a day past the month's end; for example, day 31 moved to April becomes 30.
            day = dayCount - 1;
        }

        for (int i = 1; i < dayCount; i++) {
            days.add(String.format("%02d", i));
        }
        pv_day.setData(days);
        // Uses "%02d" to match the day list, so day 5 selects "05".
        pv_day.setSelected(String.format("%02d", day));
        pv_day.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                try {
                    // Strips a leading zero the same way as the month listener; "10", "20" and
                    // "30" keep their zeros.
                    int index = text.indexOf("0");
                    if (index == 0) {
                        text = text.substring(index + 1);
                    }
                    day = Integer.parseInt(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }


    /**
     * Can run off the UI thread, so it only stores results and hands the event to the callback
     * Handler; data[0] is the record on load and the error source on failure.
     */
    @Override
    public void onCallBack(int threadId, int event, Object... data) throws Exception {
        if (event == BaseDomAdapter.MSG_SUCCES) {
            // threadId is updated only on success, so on failure handleMessage takes the toast
            // branch without checking it.
            this.threadId = threadId;
            if (this.threadId == 100101) {
                mHealthRecord = (HealthRecordAll) data[0];
            } else if (this.threadId == 10008) {
                errorStr = "删除成功！";
            } else if (this.threadId == 10009) {
                errorStr = "修改成功！";
            }
        } else {
            // Any failure, whatever the request, shows the first argument's text as the toast.
            errorStr = data[0].toString();
        }
        // The event code becomes msg.what, and handleMessage compares it with MSG_SUCCES.
        callback.sendEmptyMessage(event);
    }

    /**
     * 初始化心情
     *
     * @param type
     */
    final void initMood(int type) {
        // Resets all four mood buttons to the unselected frame and colour, then highlights the one
        // with the given id.
        tv_mood_01.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_mood_02.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_mood_03.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_mood_04.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_mood_01.setTextColor(getResources().getColor(R.color.tv_black_af));
        tv_mood_02.setTextColor(getResources().getColor(R.color.tv_black_af));
        tv_mood_03.setTextColor(getResources().getColor(R.color.tv_black_af));
        tv_mood_04.setTextColor(getResources().getColor(R.color.tv_black_af));
        // Highlights by view id, so the id must be one of the four mood buttons.
        findViewById(type).setBackgroundResource(R.drawable.bg_frame_fine_violet);
        // Each button maps to a mood code from 0 to 3, written straight into mHealthRecord, so the
        // record must already be loaded.
        if (type == R.id.tv_mood_01) {
            mHealthRecord.setMood(0);
            tv_mood_01.setTextColor(Color.WHITE);
        } else if (type == R.id.tv_mood_02) {
            mHealthRecord.setMood(1);
            tv_mood_02.setTextColor(Color.WHITE);
        } else if (type == R.id.tv_mood_03) {
            mHealthRecord.setMood(2);
            tv_mood_03.setTextColor(Color.WHITE);
        } else if (type == R.id.tv_mood_04) {
            mHealthRecord.setMood(3);
            tv_mood_04.setTextColor(Color.WHITE);
        }
    }

    /**
     * 运动初始化
     *
     * @param type
     */
    final void initSports(int type) {
        // Same pattern as initMood, for sport: reset all four, then highlight the one with the
        // given id and store its code from 0 to 3.
        tv_sports_01.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_sports_02.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_sports_03.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_sports_04.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_sports_01.setTextColor(getResources().getColor(R.color.tv_black_af));
        tv_sports_02.setTextColor(getResources().getColor(R.color.tv_black_af));
        tv_sports_03.setTextColor(getResources().getColor(R.color.tv_black_af));
        tv_sports_04.setTextColor(getResources().getColor(R.color.tv_black_af));
        findViewById(type).setBackgroundResource(R.drawable.bg_frame_fine_violet);
        if (type == R.id.tv_sports_01) {
            mHealthRecord.setSport(0);
            tv_sports_01.setTextColor(Color.WHITE);
        } else if (type == R.id.tv_sports_02) {
            mHealthRecord.setSport(1);
            tv_sports_02.setTextColor(Color.WHITE);
        } else if (type == R.id.tv_sports_03) {
            mHealthRecord.setSport(2);
            tv_sports_03.setTextColor(Color.WHITE);
        } else if (type == R.id.tv_sports_04) {
            mHealthRecord.setSport(3);
            tv_sports_04.setTextColor(Color.WHITE);
        }
    }

    /**
     * 饮食初始化
     *
     * @param type
     */
    final void initDiet(int type) {
        // Same pattern for diet: reset all four, then highlight the one with the given id and
        // store its code from 0 to 3 as food.
        tv_diet_01.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_diet_02.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_diet_03.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_diet_04.setBackgroundResource(R.drawable.bg_frame_fine_black);
        tv_diet_01.setTextColor(getResources().getColor(R.color.tv_black_af));
        tv_diet_02.setTextColor(getResources().getColor(R.color.tv_black_af));
        tv_diet_03.setTextColor(getResources().getColor(R.color.tv_black_af));
        tv_diet_04.setTextColor(getResources().getColor(R.color.tv_black_af));
        findViewById(type).setBackgroundResource(R.drawable.bg_frame_fine_violet);
        if (type == R.id.tv_diet_01) {
            mHealthRecord.setFood(0);
            tv_diet_01.setTextColor(Color.WHITE);
        } else if (type == R.id.tv_diet_02) {
            mHealthRecord.setFood(1);
            tv_diet_02.setTextColor(Color.WHITE);
        } else if (type == R.id.tv_diet_03) {
            mHealthRecord.setFood(2);
            tv_diet_03.setTextColor(Color.WHITE);
        } else if (type == R.id.tv_diet_04) {
            mHealthRecord.setFood(3);
            tv_diet_04.setTextColor(Color.WHITE);
        }
    }

    /**
     * resetText is set while the watcher puts the old text back; tmp is the text from just before
     * the last user edit.
     */
    boolean resetText;
    String tmp;

    /**
     * Rejects emoji in the memo by restoring the text saved before the change; the reset itself
     * fires the watcher again, and the flag lets that second pass through.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                // Only inserts of two or more characters are checked, since an emoji takes at
                // least two chars.
                if (count >= 2)//表情符号的字符长度最小为2
                {
                    // Checks only the inserted span, for example the two chars pasted after "ab".
                    CharSequence input = s.subSequence(start, start + count);
                    if (Util.containsEmoji(input.toString())) {
                        resetText = true;
                        // setText calls the watcher again within this call; resetText makes that
                        // pass skip the check and then clear itself.
                        edit_remarks.setText(tmp);
                        edit_remarks.invalidate();
                        showToast("非法字符");

                    }
                }

            } else {
                // This branch is the nested pass caused by the restore; clearing the flag turns
                // checking back on for the next edit.
                resetText = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The snapshot is not overwritten during a restore, so tmp keeps the last text
            // accepted before the user's edit.
            if (!resetText) {
                tmp = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
