/*
 * Shows a day-by-day recipe task. On start it picks a meal slot from the current hour and requests
 * that day's task info (request 10020) while a progress dialog is shown; the response arrives in
 * onCallBack. A success stores the result in info and posts to updateUI, which chooses one of two
 * pages: a per-meal page with breakfast, lunch and dinner tabs and day navigation when pagetype is
 * 1, or otherwise a single-description page. A failure stores the error text and posts to
 * taskHandelr, which shows it as a toast. The tabs only change timetype and redraw the list, while
 * the yesterday and tomorrow buttons change taskSeq and request again; initDataList needs info and
 * the tab views assigned by createListHeaderView1 before it runs.
 */
package cn.garrotro.kangwei;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecipesResultFragment extends BaseFragment implements View.OnClickListener, DomCallBackListener {
    /**
     * Task identity from the constructor, sent as strings on every request; taskSeq also moves
     * with the day buttons and is overwritten by the day number the server returns.
     */
    private String taskCode;
    int taskSeq;
    private int task_status;
    ListView foodrecommend_list;
    SugarTaskListAdapter adapter;
    private View header;
    private View header1;
    TextView foodrecommend_title;
    private TextView foodrecommend_childtitle;
    TextView foodrecommend_title1;
    TextView foodrecommend_childtitle1;
    Button btnTomorrow;
    TextView foodrecommend_list_breakfirst;
    TextView foodrecommend_list_lunch;
    TextView foodrecommend_list_dinner;
    /**
     * Meal-tab listener: sets timetype to 1, 2 or 3 and rebuilds the list from the already loaded
     * info, without a new request.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.foodrecommend_list_breakfirst) {
                timetype = 1;
                initDataList();
            } else if (id == R.id.foodrecommend_list_lunch) {
                timetype = 2;
                initDataList();
            } else if (id == R.id.foodrecommend_list_dinner) {
                timetype = 3;
                initDataList();
            }
        }
    };

    public static RecipesResultFragment newInstance(String taskCode, int taskSeq, int task_status) {
        return new RecipesResultFragment(taskCode, taskSeq, task_status);
    }

    /**
     * Stores the task identity only; nothing is loaded until initView runs.
     */
    public RecipesResultFragment(String taskCode, int taskSeq, int task_status) {
        this.taskCode = taskCode;
        this.taskSeq = taskSeq;
        this.task_status = task_status;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.foodrecommend_fragment;
    }

    /**
     * Looks up the list, wires the buttons, chooses the starting meal slot and then requests data,
     * so the list exists before any response is applied.
     */
    @Override
    public void initView() {
        foodrecommend_list = (ListView) findViewById(R.id.foodrecommend_list);
        initViewOnClick();

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);// 当前的小时数
        // Hours 4 to 10 choose breakfast (1) and 11 to 16 choose lunch (2); everything else
        // chooses dinner (3), for example 17:00 or 02:00.
        if (hour >= 4 && hour < 11) {
            timetype = 1;
        } else if (hour >= 11 && hour < 17) {
            timetype = 2;
        } else {
            timetype = 3;
        }
        loadData();
    }

    /**
     * info stays null until the first successful response, so the day buttons do nothing before
     * then; timetype is 1 to 3, and any other value is drawn as breakfast by initDataList.
     */
    Food_Task_Info info = null;
    List<TaskInfo> list = null;
    int threadId = -1;
    int timetype = 1;

    private void loadData() {
        // onCallBack cancels this dialog on both the success and the failure path; the numeric ids
        // are turned into strings by concatenating them with "".
        showProgressDialog("正在加载数据……");
        // 10020: food task info request
        DomFactory.foodTaskInfo(
                10020,
                getActivity(),
                "" + ConfigDataManager.getUserId(getActivity()),
                taskCode,
                "" + taskSeq,
                "" + task_status, this);
    }

    /**
     * btnTomorrow is kept in a field because updateUI changes its label after each load.
     */
    private void initViewOnClick() {
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.btn_goon).setOnClickListener(this);
        findViewById(R.id.btn_yesterday).setOnClickListener(this);
        btnTomorrow = (Button) findViewById(R.id.btn_tomorrow);
        btnTomorrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_title_back) {
            backToIndex();
        } else if (id == R.id.btn_goon) {
            backToIndex();
        } else if (id == R.id.btn_yesterday) {
            // Going back needs a loaded day and taskSeq of at least 2, for example 3 becomes 2 and
            // is reloaded; on day 1 only a toast appears. taskSeq is decremented before loadData
            // because loadData sends it.
            if (info != null && taskSeq >= 2) {
                taskSeq--;
                loadData();
            } else {
                showToast("已经是第一天了！");
            }
        } else if (id == R.id.btn_tomorrow) {
            Log.e("tnb", info + "---" + taskSeq);
            // Advances when taskSeq is below info.getMsgseq() or equals info.getTotal(); for
            // example, with msgseq 5, day 3 becomes 4, while day 6 does nothing and shows no
            // message.
            if (info != null && (taskSeq < info.getMsgseq() || taskSeq == info.getTotal())) {
                taskSeq++;
                loadData();
            }
        }
    }

    /**
     * Casts the host activity to GarrotroHealthActivity, so this fragment works only inside that
     * activity.
     */
    private void backToIndex() {
        GarrotroHealthActivity garrotroHealthActivity = (GarrotroHealthActivity) getActivity();
        garrotroHealthActivity.toIndexMainFragment();
    }

    /**
     * Reports true after switching to the index page.
     */
    @Override
    public boolean onBackPress() {
        backToIndex();
        return true;
    }

    /**
     * Handlers created as field initializers bind to the looper of the thread that constructs the
     * fragment. This one switches on the threadId field, not on msg.what, which carries the
     * message code.
     */
    private Handler updateUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (threadId) {
                case 10020:
                    if (info != null) {
                        // On the last day the tomorrow button reads "我看完了" instead of the normal
                        // label.
                        if (info.getTotal() == info.getSeq()) {
                            btnTomorrow.setText("我看完了");
                        } else {
                            btnTomorrow.setText(R.string.tv_btn_tomorrow);
                        }
                        if (info.getPagetype() == 1) {
                            findViewById(R.id.foodrecommend_onebtn).setVisibility(View.GONE);
                            findViewById(R.id.foodrecommend_twobtn).setVisibility(View.VISIBLE);
                            createListHeaderView1(foodrecommend_list);
                            // Only the calorie value is colored: for example, "1200" gives
                            // "1200卡路里食谱", and violet covers characters 0 to 3.
                            String desc = info.getCalorie();

                            String detail = info.getCalorie() + "卡路里食谱";
                            SpannableStringBuilder span = new SpannableStringBuilder(detail);
                            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_violet)), 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            foodrecommend_title1.setText(span);
                            foodrecommend_childtitle1.setText(String.format("第%d天", info.getSeq()));
                            // The server's day number replaces taskSeq, so later navigation starts
                            // from the day actually shown.
                            taskSeq = info.getSeq();

                            findViewById(R.id.btn_yesterday).setClickable(true);
                            findViewById(R.id.btn_yesterday).setEnabled(true);
                            findViewById(R.id.btn_yesterday).setBackgroundResource(R.drawable.lanzi);
                            // The yesterday button is always enabled here but hidden on day 1.
                            if (taskSeq == 1) {
                                findViewById(R.id.btn_yesterday).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.btn_yesterday).setVisibility(View.VISIBLE);
                            }
                            Log.e("tnb", info.getTotal() + "---" + taskSeq);
                            // Because && binds tighter than ||, taskSeq equal to the total enables
                            // the button on its own, just as a day below msgseq does.
                            if (info != null && taskSeq < info.getMsgseq() || taskSeq == info.getTotal()) {
                                findViewById(R.id.btn_tomorrow).setClickable(true);
                                findViewById(R.id.btn_tomorrow).setEnabled(true);
                                findViewById(R.id.btn_tomorrow).setBackgroundResource(R.drawable.lanzi);
                            } else {
                                findViewById(R.id.btn_tomorrow).setClickable(false);
                                findViewById(R.id.btn_tomorrow).setEnabled(false);
                                findViewById(R.id.btn_tomorrow).setBackgroundResource(R.drawable.bg_btn_no_click);
                            }
                            // Must follow createListHeaderView1, which assigns the tab views that
                            // initDataList restyles.
                            initDataList();
                        } else {
                            // Single-description page: the header title and the title bar are only
                            // replaced when the server text is non-empty, and the list rows come
                            // from getDesc1().
                            findViewById(R.id.foodrecommend_onebtn).setVisibility(View.VISIBLE);
                            findViewById(R.id.foodrecommend_twobtn).setVisibility(View.GONE);
                            createListHeaderView3(foodrecommend_list);
                            if (!TextUtils.isEmpty(info.getDesc())) {
                                foodrecommend_title.setText(info.getDesc());
                            }
                            if (!TextUtils.isEmpty(info.getContent())) {
                                TextView titlebar = (TextView) findViewById(R.id.tv_title);
                                titlebar.setText(info.getContent());
                            }
                            adapter = new SugarTaskListAdapter(info.getDesc1(), getActivity());
                            foodrecommend_list.setAdapter(adapter);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On failure of a per-meal page, taskSeq is reset to the last loaded day, which undoes the
     * change made by the day buttons, before the error text is shown.
     */
    private Handler taskHandelr = new Handler() {
        public void handleMessage(Message msg) {
            if (info != null && info.getPagetype() == 1) {
                taskSeq = info.getSeq();
            }
            showToast(errorStr);
        }
    };
    String errorStr;

    /**
     * header1 is inflated once and removed before it is added again, so repeated loads never stack
     * copies; the other header is removed so that only one header is shown. The tab views are
     * looked up through the fragment, not through header1.
     */
    final void createListHeaderView1(ListView listview) {
        if (header1 == null) {

            header1 = LayoutInflater.from(this.mContext).inflate(R.layout.foodrecommend_list_head2, null);
        } else {
            listview.removeHeaderView(header1);
        }
        if (header != null) {
            listview.removeHeaderView(header);
        }
        listview.addHeaderView(header1);

        foodrecommend_title1 = (TextView) header1.findViewById(R.id.foodrecommend_title);
        foodrecommend_childtitle1 = (TextView) header1.findViewById(R.id.foodrecommend_childtitle);
        foodrecommend_list_breakfirst = (TextView) findViewById(R.id.foodrecommend_list_breakfirst);
        foodrecommend_list_lunch = (TextView) findViewById(R.id.foodrecommend_list_lunch);
        foodrecommend_list_dinner = (TextView) findViewById(R.id.foodrecommend_list_dinner);

        foodrecommend_list_breakfirst.setOnClickListener(onClickListener);
        foodrecommend_list_lunch.setOnClickListener(onClickListener);
        foodrecommend_list_dinner.setOnClickListener(onClickListener);
    }

    /**
     * Mirror of createListHeaderView1 for the single-description layout; it also hides the
     * subtitle.
     */
    final void createListHeaderView3(ListView listview) {
        if (header == null) {

            header = LayoutInflater.from(this.mContext).inflate(R.layout.foodrecommend_list_head, null);
        } else {
            listview.removeHeaderView(header);
        }
        if (header1 != null) {
            listview.removeHeaderView(header1);
        }
        listview.addHeaderView(header);

        foodrecommend_title = (TextView) header.findViewById(R.id.foodrecommend_title);
        foodrecommend_childtitle = (TextView) header.findViewById(R.id.foodrecommend_childtitle);
        foodrecommend_childtitle.setVisibility(View.GONE);
    }

    /**
     * 接口回调
     */
    @Override
    public void onCallBack(int threadId, int messageCode, Object... values) throws Exception {
        // The dialog is cancelled first, on every outcome.
        cancelProgressDialog();
        if (messageCode == BaseDomAdapter.MSG_SUCCES) {
            // threadId is only updated on success, so updateUI keeps drawing for the last
            // successful request type.
            this.threadId = threadId;
            switch (threadId) {
                case 10020:
                    // The results are read by position: index 0 is the task info and index 1 is
                    // the task list.
                    info = (Food_Task_Info) values[0];
                    list = (List) values[1];
                    break;

                default:
                    break;
            }
            updateUI.sendEmptyMessage(messageCode);
        } else {
            // The failure path expects the error as the first value; its string form is shown
            // later by taskHandelr.
            errorStr = values[0].toString();
            taskHandelr.sendEmptyMessage(messageCode);
        }
    }

    /**
     * 切换列表数据
     */
    final void initDataList() {

        // Resets all three tabs to the default background and black text, then highlights the
        // selected one and fills the rows with the main dish and its addition, skipping empty
        // text, which gives 0 to 2 rows. For example, lunch "A" with an empty addition gives
        // ["A"]. This dereferences info, so it must not run before a successful load.
        List<String> list = new ArrayList<String>();
        String[] data = null;
        foodrecommend_list_breakfirst.setBackgroundResource(R.drawable.foodrecommend_liner_bg);
        foodrecommend_list_lunch.setBackgroundResource(R.drawable.foodrecommend_liner_bg);
        foodrecommend_list_dinner.setBackgroundResource(R.drawable.foodrecommend_liner_bg);

        int color = getActivity().getResources().getColor(R.color.black);
        foodrecommend_list_breakfirst.setTextColor(color);
        foodrecommend_list_lunch.setTextColor(color);
        foodrecommend_list_dinner.setTextColor(color);
        switch (timetype) {
            // default covers timetype 1 and every value other than 2 and 3.
            default:
                //早餐
                list.clear();
                if (!TextUtils.isEmpty(info.getBreakfast())) {
                    list.add(info.getBreakfast());
                }
                if (!TextUtils.isEmpty(info.getBreakfastadd())) {
                    list.add(info.getBreakfastadd());
                }
                foodrecommend_list_breakfirst.setTextColor(Color.BLACK);
                foodrecommend_list_breakfirst.setBackgroundResource(R.drawable.lanzi);
                break;
            case 2:
                //午餐
                if (!TextUtils.isEmpty(info.getLunch())) {
                    list.add(info.getLunch());
                }
                if (!TextUtils.isEmpty(info.getLunchadd())) {
                    list.add(info.getLunchadd());
                }
                foodrecommend_list_lunch.setTextColor(Color.BLACK);
                foodrecommend_list_lunch.setBackgroundResource(R.drawable.lanzi);
                break;
            case 3:
                //晚餐
                if (!TextUtils.isEmpty(info.getDinner())) {
                    list.add(info.getDinner());
                }
                if (!TextUtils.isEmpty(info.getDinneradd())) {
                    list.add(info.getDinneradd());
                }
                foodrecommend_list_dinner.setTextColor(Color.BLACK);
                foodrecommend_list_dinner.setBackgroundResource(R.drawable.lanzi);
                break;
        }
        // Converted to an array for the adapter; when both entries are empty the array has length
        // 0.
        data = list.toArray(new String[list.size()]);
        adapter = new SugarTaskListAdapter(data, getActivity());
        foodrecommend_list.setAdapter(adapter);

    }
}
