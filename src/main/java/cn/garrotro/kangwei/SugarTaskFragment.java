/*
 * Loads one blood-sugar task, lists its content and enables the entry button only on the task's
 * start day. initView finds the views and calls requestSugarTask, which shows a progress dialog
 * and asks DomFactory for the task under request id 10018, with this fragment as listener.
 * onCallBack stores the result and signals one of two Handlers: updateUI fills the title, list and
 * button state, and callback shows the error text as a toast. whenInput compares the task's start
 * date with today and fills the date fields read by the reminder message.
 */
package cn.garrotro.kangwei;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.text.ParseException;
import java.util.Calendar;

public class SugarTaskFragment extends BaseFragment implements View.OnClickListener,
        DomCallBackListener {

    Button bt_entry;

    ListView listView;

    SugarTaskDetail task;

    SugarTaskListAdapter mAdapter;

    String errorStr;

    /**
     * Request id of the last successful callback; updateUI switches on this field, not on
     * msg.what, which carries the result code.
     */
    int whatId = -1;

    private int inputYear; //任务input完成的时间（数据库记录的时间--年）

    int inputMonth; //任务input完成的时间（数据库记录的时间--月）

    int inputDay; //任务input完成的时间（数据库记录的时间--日）

    private int nowYear; //当前时间（年）

    private int nowMonth; //当前时间（月）

    private int nowDay; //当前时间（日）

    /**
     * Handler() with no looper binds to the looper of the thread that builds the fragment, so the
     * UI work requested from onCallBack runs there.
     */
    private Handler updateUI = new Handler() {
        public void handleMessage(Message msg) {
            switch (whatId) {
            case 10018:
                ((TextView) findViewById(R.id.tv_title)).setText(task
                        .getTitlebar());
                ((TextView) findViewById(R.id.sugartask_title)).setText(task
                        .getTitle());
                mAdapter = new SugarTaskListAdapter(task.getContent(),
                        getContext());
                listView.setAdapter(mAdapter);
                // whenInput runs again in the else-if and reparses the start date; each call
                // refreshes inputMonth and inputDay before the message below uses them.
                if (whenInput() == 0) {
                    bt_entry.setOnClickListener(SugarTaskFragment.this);
                    bt_entry.setBackgroundResource(R.drawable.lanzi);
                    bt_entry.setTextColor(getActivity().getResources()
                            .getColor(R.color.white));
                } else if (whenInput() == -1) {
                    String string = String.format("亲，任务时间未到，别忘了%s月%s号来完成任务！",
                            inputMonth + 1, inputDay);
                    buidleDialog(string);
                    bt_entry.setEnabled(false);
                    bt_entry.setClickable(false);
                    bt_entry.setBackgroundResource(R.drawable.bg_btn_no_click);
                    bt_entry.setTextColor(getActivity().getResources()
                            .getColor(R.color.white));
                } else {
                    String string = "您来晚了，任务已经过期了，下次记得要准时哦！";
                    buidleDialog(string);
                    bt_entry.setEnabled(false);
                    bt_entry.setClickable(false);
                    bt_entry.setBackgroundResource(R.drawable.bg_btn_no_click);
                    bt_entry.setTextColor(getActivity().getResources()
                            .getColor(R.color.white));
                }

                break;
            }
        };
    };

    private Handler callback = new Handler() {
        public void handleMessage(android.os.Message msg) {
            showToast(errorStr);
        };
    };

    private String taskCode;

    private int taskSeq;

    /**
     * taskCode and taskSeq identify the task sent with the request; taskSeq is sent as text.
     */
    public SugarTaskFragment(String taskCode, int taskSeq) {
        this.taskCode = taskCode;
        this.taskSeq = taskSeq;
    }

    public static SugarTaskFragment newInstance(String taskCode, int taskSeq) {
        return new SugarTaskFragment(taskCode, taskSeq);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.sugartask_fragment;
    }

    @Override
    public void initView() {
        bt_entry = (Button) findViewById(R.id.submit_entry);
        listView = (ListView) findViewById(R.id.sugartask_list);
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        // Passing null clears any click listener on the menu button, so taps on it do nothing.
        findViewById(R.id.btn_title_menu).setOnClickListener(null);
        requestSugarTask();
    }

    /**
     * 任务开始日期与当天的比较：1 已过期，0 当天，-1 未到（解析失败也视为 -1）
     */
    final int whenInput() {
        // Starts as expired. Only a later year, a later month, or the same month with a later day
        // turns it to -1, and only the exact same day turns it to 0. For example, the same year
        // and month with start day 10 and today's day 12 matches no branch, so 1 is returned.
        int index = 1;
        try {
            Calendar nowCalendar = Calendar.getInstance();
            // A start time that does not match yyyy-MM-dd throws ParseException, which is caught
            // below as -1, so the user sees the not-yet-due message.
            Calendar inputCalendar = TimeUtil.getTimeFromString(task
                    .getStarttime(), "yyyy-MM-dd");
            inputYear = inputCalendar.get(Calendar.YEAR);
            inputMonth = inputCalendar.get(Calendar.MONTH);
            inputDay = inputCalendar.get(Calendar.DAY_OF_MONTH);
            nowYear = nowCalendar.get(Calendar.YEAR);
            nowMonth = nowCalendar.get(Calendar.MONTH);
            nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
            if (inputYear == nowYear) {
                if (inputMonth > nowMonth) {
                    index = -1;
                } else if (inputMonth == nowMonth && inputDay == nowDay) {
                    index = 0;
                } else if (inputMonth == nowMonth && inputDay > nowDay) {
                    index = -1;
                }
            } else if (inputYear > nowYear) {
                index = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            index = -1;
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_title_back:
            FragmentMrg.toBack(SugarTaskFragment.this);
            break;
        case R.id.submit_entry:
            //跳转到录入页面
            toFragment(RecordAddFragment.newInstance(), true);
            break;
        }

    }

    /** 取血糖任务请求 */
    private void requestSugarTask() {
        showProgressDialog("正在加载血糖任务...");
        DomFactory.getSugarTask(10018,
                getContext(),
                ConfigDataManager.getUserId(getContext()) + "", taskCode, taskSeq
                        + "", this);
    }

    @Override
    public void onCallBack(final int whatId, final int code,
            final Object... results) throws Exception {
        // The progress dialog is closed first, so it goes away on success and on failure alike.
        cancelProgressDialog();
        if (code == BaseDomAdapter.MSG_SUCCES) {
            this.whatId = whatId;
            if (10018 == whatId) {
                // The first result is cast to SugarTaskDetail; updateUI reads task, so it must be
                // set before the message is sent.
                task = (SugarTaskDetail) results[0];
            }
            updateUI.sendEmptyMessage(code);
        } else {
            // On failure, the first result's text becomes the toast message that callback shows.
            errorStr = results[0].toString();
            callback.sendEmptyMessage(code);
        }
    }

    final void buidleDialog(String showContent) {
        ComveeAlertDialog.Builder builder = new ComveeAlertDialog.Builder(
                getActivity());
        builder.setMessage(showContent);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
