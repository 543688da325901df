/*
 * The constructor gives each value row its item index once. After that, getView builds each row's
 * widgets from its map. Edits and picks write into both the row map and the shared TaskBeanData
 * for the record type. save reads the items back from TaskBeanData in index order, checks the
 * typed ones, and sends the record on a worker thread. The Context must be an Activity whose
 * Application is an AppContext.
 */
package net.velsaro.app.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.torvero.app.ApiException;
import net.torvero.app.AppContext;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.ApiResult;
import net.velsaro.app.bean.TaskBeanData;

/**
 * The rows of the data-entry screen for a record type (0 blood pressure, 1 blood sugar, 2
 * weight, 3 sport, 4 sleep, 9 weight goal). Each row is a map: "type" is its kind, "text" its
 * label, "value", "hint" and "unit" what it shows. Kinds: 0 a number typed in, 1 the record's
 * date, 2 a date, 3 "also update the profile's weight", 4 the save button, 5 a choice among the
 * value's ";"-separated options, 6 a time. The rows holding a value (0, 2, 5, 6) are the record's
 * items in order (item 0, 1, ...) in TaskBeanData, which checks them against their rules; save
 * sends the record and closes the screen with RESULT_OK.
 */
public class InputDataAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, Object>> rows;
    private final int recordType;
    private final TaskBeanData data = TaskBeanData.getInstance();
    /**
     * For each row, this holds its item index in TaskBeanData, or -1 for rows without a value
     * (kinds 1, 3 and 4). It is filled only in the constructor, so the row list must not change
     * afterwards.
     */
    private final List<Integer> itemOfRow = new ArrayList<Integer>();
    /**
     * This holds the kind-3 box's state, which is sent with the record. It lives in the adapter
     * because the CheckBox is rebuilt on every getView.
     */
    private boolean updateProfile;

    public InputDataAdapter(Context context, List<Map<String, Object>> rows, int recordType) {
        this.context = context;
        this.rows = rows;
        this.recordType = recordType;
        int item = 0;
        for (Map<String, Object> row : rows) {
            String kind = kind(row);
            // Only value rows advance the counter. For example, rows of kinds 1, 0, 0, 3, 4 get
            // -1, 0, 1, -1, -1.
            itemOfRow.add("0".equals(kind) || "2".equals(kind) || "5".equals(kind) || "6".equals(kind) ? item++ : -1);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Map<String, Object> row = getItem(position);
        final int item = itemOfRow.get(position);
        String kind = kind(row);
        // convertView is never reused and each call builds new widgets. Anything that must outlast
        // scrolling is therefore kept in the row map, in TaskBeanData or in updateProfile.
        if ("4".equals(kind)) {
            Button save = new Button(context);
            save.setText(String.valueOf(row.get("text")));
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
            return save;
        }
        if ("3".equals(kind)) {
            CheckBox box = new CheckBox(context);
            box.setText(String.valueOf(row.get("text")));
            box.setChecked(updateProfile);
            box.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
                    updateProfile = checked;
                }
            });
            return box;
        }
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.CENTER_VERTICAL);
        // This turns 12 dp into pixels; at density 2.0 the padding is 24 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        line.setPadding(pad, pad, pad, pad);
        TextView label = new TextView(context);
        label.setText(String.valueOf(row.get("text")));
        // A width of 0 with weight 1 lets the label and the value view share the line equally.
        line.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if ("0".equals(kind)) {
            EditText input = new EditText(context);
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setHint(text(row, "hint"));
            input.setText(text(row, "value"));
            // The watcher is added after setText, so filling in the stored value does not write it
            // back.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The row map keeps the text so a rebuilt row shows it, and TaskBeanData keeps
                    // it for save.
                    row.put("value", s.toString());
                    data.setItemValue(recordType, item, s.toString(), null);
                }
            });
            line.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unit = new TextView(context);
            unit.setText(text(row, "unit"));
            line.addView(unit);
        } else {
            final TextView value = new TextView(context);
            // A choice row shows the label at its stored option index, with "0" used when none is
            // stored. Other rows show their "value" text.
            value.setText("5".equals(kind) ? option(row, data.getItemValue(recordType, item, "0")) : text(row, "value"));
            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(row, item, value);
                }
            });
            line.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return line;
    }

    /** Lets the user pick the row's date, time or option, and keeps what was picked. */
    private void pick(final Map<String, Object> row, final int item, final TextView shown) {
        String kind = kind(row);
        Calendar now = Calendar.getInstance();
        if ("5".equals(kind)) {
            // For a choice row, "value" holds the option list and not the choice, so "a;b;c"
            // offers three options.
            final String[] options = text(row, "value").split(";");
            new android.app.AlertDialog.Builder(context).setItems(options, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    // Only the index is stored (picking "b" stores "1"), and the row map is left
                    // alone so the option list survives.
                    data.setItemValue(recordType, item, String.valueOf(which), null);
                    shown.setText(options[which]);
                }
            }).show();
        } else if ("6".equals(kind)) {
            new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    // Both fields are zero-padded, so hour 9 and minute 5 give "09:05".
                    String time = String.format(Locale.CHINA, "%02d:%02d", hour, minute);
                    row.put("value", time);
                    data.setItemValue(recordType, item, time, null);
                    shown.setText(time);
                }
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
        } else {
            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // DatePickerDialog months start at 0, hence the +1. Month 2, day 7 gives
                    // "-03-07" after the year.
                    String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
                    row.put("value", date);
                    // The record's date row (kind 1) has no item index, so its pick becomes the
                    // record date; a kind-2 row stores its pick as an item.
                    if (item < 0) {
                        data.setDate(recordType, date);
                    } else {
                        data.setItemValue(recordType, item, date, null);
                    }
                    shown.setText(date);
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /** Checks the typed numbers against their rules, then sends the record off the main thread. */
    private void save() {
        final List<String> values = new ArrayList<String>();
        // Values are collected in row order, so each value's list index equals its item index.
        for (int i = 0; i < rows.size(); i++) {
            int item = itemOfRow.get(i);
            if (item < 0) {
                continue;
            }
            // Only typed numbers are checked; dates, times and choices go through as they are. The
            // first failed check shows a message and stops the save.
            if ("0".equals(kind(rows.get(i)))) {
                String broken = data.checkItem(recordType, item);
                if (broken != null) {
                    Toast.makeText(context, "请输入正确的" + broken, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // An item never set is sent as "".
            values.add(data.getItemValue(recordType, item, ""));
        }
        // These casts throw ClassCastException when the adapter was built with a Context that is
        // not an Activity, or whose Application is not an AppContext.
        final Activity activity = (Activity) context;
        final AppContext app = (AppContext) activity.getApplication();
        // The network call runs off the main thread. The result comes back through runOnUiThread,
        // because Toast and finish need the UI thread.
        new Thread() {
            @Override
            public void run() {
                ApiResult result;
                try {
                    result = ApiClient.saveRecord(app, app.getLoginUid(), recordType, data.getDate(recordType),
                            values, updateProfile);
                } catch (ApiException e) {
                    result = new ApiResult();
                    result.setErrorMessage("保存失败，请检查网络");
                }
                final ApiResult answer = result;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answer.isOk()) {
                            // RESULT_OK tells the screen that started this one that a record was
                            // saved.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, answer.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }

    private static String kind(Map<String, Object> row) {
        // String.valueOf makes an Integer 0 and a String "0" both match "0". A missing type gives
        // "null", which matches no kind: the row gets -1 and is drawn as a label with a value
        // text.
        return String.valueOf(row.get("type"));
    }

    private static String text(Map<String, Object> row, String key) {
        Object value = row.get(key);
        // A missing key gives "", so rows without a hint or unit show nothing there.
        return value == null ? "" : value.toString();
    }

    /** The option of the choice row at the stored index. */
    private static String option(Map<String, Object> row, String index) {
        String[] options = text(row, "value").split(";");
        int i = net.velsaro.app.common.DateUtil.toInt(index, 0);
        // An index outside the options gives an empty label rather than an exception.
        return i >= 0 && i < options.length ? options[i] : "";
    }
}
