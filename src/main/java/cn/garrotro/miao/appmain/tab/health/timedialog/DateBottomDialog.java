/*
 * Bottom popup that lets the user pick a query time range, either from four preset radio choices
 * or from a custom start and end date chosen on a date picker. onCreate wires everything: one
 * panel holds the presets and the other the picker, and the start/end date views and the picker's
 * OK and cancel buttons switch between them, with pickerTarget recording which date view the
 * picker will fill. The search button builds a TimeBean from whichever mode applies, posts it on
 * the LiveEventBus channel DATA_TIME_DURATION, calls the optional select listener, then dismisses.
 */
package cn.garrotro.miao.appmain.tab.health.timedialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerView;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.StringUtil;

import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class DateBottomDialog extends BottomPopupView {

    /**
     * 日期区间
     */
    public static String DATA_TIME_DURATION =StringUtil.getEventKey();

    public interface OnDataSelectListener {
        void onItemSelect(TimeBean timeBean);
    }
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private TextView searchView;
    private DatePickerView datePicker;
    private TextView startDateView;
    private TextView endDateView;
    private LinearLayout selectLayout;
    private LinearLayout dateLayout;
    private TextView cancelView;
    private TextView okView;

    /**
     * Preset radio ids, read in order in onCreate; index 0 is checked by default, and radioButtons
     * must have the same length.
     */
    private Integer[] radioIds = {R.id.rb01, R.id.rb02, R.id.rb03, R.id.rb04};
    private RadioButton[] radioButtons = new RadioButton[4];
    private RadioButton checkedRadio; // 选中的单选框

    /**
     * Starts as today in dashed form so it can seed the picker; later picker changes overwrite it
     * in slash form.
     */
    private String selectedDate = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");
    private int pickerTarget = 0; // 0-未选; 1-开始日期; 2-结束日期

    /**
     * Maps each preset radio's text to how many days back the range starts; filled in onCreate, so
     * the radio labels must match these keys exactly.
     */
    private HashMap<String, Integer> dayOffsets = new HashMap<>();
    /**
     * One day in milliseconds, 86,400,000; as a Long it makes int offset times dayMillis a long
     * product, so 365 days (31,536,000,000) does not overflow int.
     */
    private Long dayMillis = 24*60*60*1000L;
    private OnDataSelectListener dataSelectListener;
    /**
     * Keeps the radios mutually exclusive by hand: when a different button changes, the old
     * checked one is unchecked and the new one becomes the reference. Unchecking the old one fires
     * this listener again while checkedRadio still points at it, so that call takes the same-id
     * branch and returns instead of looping.
     */
    CompoundButton.OnCheckedChangeListener radioCheckListener = (compoundButton, b) -> {
        if (compoundButton.getId() == checkedRadio.getId()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            return;
        }
        checkedRadio.setChecked(false);
        checkedRadio = (RadioButton) compoundButton;
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    };
    private String netType;

    public DateBottomDialog(@NonNull Context context, String netType) {
        super(context);
        this.netType=netType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.health_dialog_date;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The header cancel runs the caller's cancel listener first, then closes the popup.
        findViewById(R.id.tvCancel).setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        dayOffsets.put("近7日", 6);
        dayOffsets.put("近1个月", 30);
        dayOffsets.put("近3个月", 90);
        dayOffsets.put("近1年", 365);

        searchView = findViewById(R.id.tvSearch);
        datePicker = findViewById(R.id.date_picker);
        startDateView = findViewById(R.id.tvDateStart);
        endDateView = findViewById(R.id.tvDateEnd);
        selectLayout = findViewById(R.id.ll_01);
        dateLayout = findViewById(R.id.ll_02);
        cancelView = findViewById(R.id.tv02_cancel);
        okView = findViewById(R.id.tv02_ok);
        for (int i = 0; i < radioIds.length; i++) {
            radioButtons[i] = findViewById(radioIds[i]);
            radioButtons[i].setOnCheckedChangeListener(radioCheckListener);
        }
        checkedRadio = radioButtons[0];
        radioButtons[0].setChecked(true);

        // Seeds the picker from the dashed date with month and day passed minus one, so a month
        // field of 03 becomes 2; any parse failure is swallowed and leaves the picker's own
        // defaults.
        if (!TextUtils.isEmpty(selectedDate)) {
            try {
                String[] dts = selectedDate.split("-");
                datePicker.setDefaultYear(Integer.parseInt(dts[0]));
                datePicker.setDefaultMonth(Integer.parseInt(dts[1]) - 1);
                datePicker.setDefaultDay(Integer.parseInt(dts[2]) - 1);
            } catch (Exception e) {}
        }

        // Each picker change stores the date as zero-padded yyyy/MM/dd, the form the search step
        // parses; a reported year of 1990 is replaced with today's date.
        datePicker.setOnChangeListener(dates -> {
            if (dates[0] == 1990) {
                selectedDate = CommonTimeUtil.getCurrentTime("yyyy/MM/dd");
            } else {
                selectedDate = dates[0] + "/" + String.format("%02d", dates[1]) + "/" + String.format("%02d", dates[2]);
            }
        }).init();

        // Opening the picker for either date unchecks the current preset, so if a date is still a
        // placeholder at search time the isChecked test fails and a prompt is shown instead of a
        // preset range.
        endDateView.setOnClickListener(v -> {
            selectLayout.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
            pickerTarget = 2;
            checkedRadio.setChecked(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        startDateView.setOnClickListener(v -> {
            selectLayout.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
            pickerTarget = 1;
            checkedRadio.setChecked(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Writes the last picker value into whichever date view opened the picker; with
        // pickerTarget still 0 nothing is written.
        okView.setOnClickListener(v -> {
            selectLayout.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
            if (pickerTarget == 1) {
                startDateView.setText(selectedDate);
            } else if (pickerTarget == 2) {
                endDateView.setText(selectedDate);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Returns to the preset panel and leaves both date texts as they were.
        cancelView.setOnClickListener(v -> {
            selectLayout.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        searchView.setOnClickListener(v -> {
            TimeBean bean = new TimeBean();
            String startDate = startDateView.getText().toString();
            String endDate = endDateView.getText().toString();
            // The placeholder texts mark an unset date; if either remains, the checked preset
            // decides the range.
            if ("日期起".equals(startDate) || "日期止".equals(endDate)) {
                if (!checkedRadio.isChecked()) {
                    MToast.showToast("请选要查询的时间段");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String desc = checkedRadio.getText().toString();
                // Example: 近7日 maps to 6, so the start is 6 × 86,400,000 = 518,400,000 ms before
                // now and the end is now.
                int dayOffset = dayOffsets.get(desc);
                bean.setStarTime(System.currentTimeMillis()-dayOffset*dayMillis);
                bean.setEndTime(System.currentTimeMillis());
                bean.setDesc(desc);
            } else {
                // Plain string comparison is chronological here because both dates are zero-padded
                // yyyy/MM/dd; an end equal to or before the start is rejected.
                if (endDate.compareTo(startDate) <= 0) {
                    MToast.showToast("结束时间不能小于等于开始时间");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                bean.setStarTime(TimeUtils.string2Millis(startDate, "yyyy/MM/dd"));
                bean.setEndTime(TimeUtils.string2Millis(endDate, "yyyy/MM/dd"));
                bean.setDesc(startDate+" - "+endDate);
            }
            // The netType given to the constructor is copied onto every result.
            bean.setNetType(this.netType);
            LiveEventBus.get().with(DATA_TIME_DURATION, TimeBean.class).post(bean);
            if (dataSelectListener != null) {
                dataSelectListener.onItemSelect(bean);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Returns this for chaining; the listener runs when the header cancel is tapped, before
     * dismissal.
     */
    public DateBottomDialog setOnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Called after the event-bus post, with the same TimeBean.
     */
    public void setOnDataSelectListener(OnDataSelectListener listener) {
        this.dataSelectListener = listener;
    }

    /**
     * Stores the listener and returns this for chaining.
     */
    public DateBottomDialog setOnOKListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }
}
