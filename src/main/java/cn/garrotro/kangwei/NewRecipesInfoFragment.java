/*
 * Shows one day of a food-task plan loaded from the server and lets the user move between days and
 * between breakfast, lunch and dinner. initView wires the buttons and calls loadData, which
 * requests the day through DomFactory under id 10020 with this fragment as the callback.
 * onCallBack stores the returned Food_Task_Info and task list and posts to updateUI on success or
 * to taskHandelr on failure. updateUI picks a layout from the page type: meal tabs with a calorie
 * header, a jump to the summary page, a list of linked tasks, or plain description lines. The
 * click handlers, the handlers and initDataList share the fields info, taskSeq, timetype and
 * isOnClick.
 */
package cn.garrotro.kangwei;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewRecipesInfoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,DomCallBackListener {
    /**
     * Sent with every request. The tomorrow button compares it with 1 to decide whether finishing
     * the last day returns to the index page.
     */
    private int task_status;
    /**
     * 记录type事件ID
     */
    String taskCode;
    /**
     * 记录type事件序号
     */
    int taskSeq;

    ListView foodrecommend_list;

    /**
     * These are two alternative list headers. Each is inflated once, reused on later loads, and
     * only one is attached to the list at a time.
     */
    private View header, header1;
    TextView foodrecommend_title, foodrecommend_childtitle, foodrecommend_childtitle1, foodrecommend_childtitle2, foodrecommend_title1;

    /**
     * Holds either the chosen meal's lines or the description lines, and is rebuilt on every
     * redraw.
     */
    SugarTaskListAdapter adapter;
    /**
     * Bound only for page type 3. onItemClick reads rows from it, so it must match tasklist.
     */
    FoodTaskRemindListAdapter remindadapter;

    /**
     * 当前显示的餐次：1-早餐，2-午餐，3-晚餐
     */
    int timetype = 1;

    /**
     * True only while the reminder list of TaskInfo rows is shown. It stops row taps on the other
     * adapters from being read as tasks.
     */
    boolean isOnClick = false;
    /**
     * Shared by the three meal tabs and attached in createListHeaderView1. Each branch stores the
     * meal and redraws, so info must already be loaded.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        /**
         * 早餐/午餐/晚餐切换监听
         */
        @Override
        public void onClick(View v) {
        	int index = v.getId();
        	if (index == R.id.foodrecommend_list_breakfirst) {
				timetype = 1;
				initDataList();
			}else if (index == R.id.foodrecommend_list_lunch) {
				timetype = 2;
				initDataList();
			}else if (index == R.id.foodrecommend_list_dinner) {
				timetype = 3;
				initDataList();
			}
        }
    };
    Button btnTomorrow;

    /**
     * The arguments are kept in plain fields and fed straight into loadData's request.
     */
    public NewRecipesInfoFragment(String taskCode, int seq, int task_status) {
        this.taskCode = taskCode;
        this.taskSeq = seq;
        this.task_status = task_status;
    }

    public static NewRecipesInfoFragment newInstance(String taskCode, int seq, int task_status) {
        return new NewRecipesInfoFragment(taskCode, seq, task_status);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.foodrecommend_fragment;
    }

    @Override
    public void initView() {
        foodrecommend_list = (ListView) findViewById(R.id.foodrecommend_list);
        foodrecommend_list.setOnItemClickListener(this);
        initViewOnClick();
        loadData();
    }
  
    /**
     * Called on first display and after every day change. The id 10020 comes back in onCallBack
     * and routes the reply in updateUI, and all values are sent as strings.
     */
    private void loadData() {
        showProgressDialog("正在加载数据……");
        DomFactory.newfoodTaskInfo(10020, getActivity(), "" + ConfigDataManager.getUserId(getActivity()), taskCode,
                "" + taskSeq, "" + task_status, this);
    }

    private void initViewOnClick() {
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.btn_goon).setOnClickListener(this);
        findViewById(R.id.btn_yesterday).setOnClickListener(this);
        // Kept as a field because updateUI relabels this button after each load.
        btnTomorrow = ((Button) findViewById(R.id.btn_tomorrow));
        btnTomorrow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_back:
                backToIndex();
                break;
            case R.id.btn_goon:
                backToIndex();
                break;
            // Goes back only when data is loaded and the day is at least 2, so the sequence never
            // drops below 1. For example, day 2 becomes day 1 and the fragment reloads.
            case R.id.btn_yesterday:
            	if (info != null && taskSeq>=2) {
					taskSeq--;
					loadData();
				}else {
					showToast("已经是第一天了！");
				}
                break;
            case R.id.btn_tomorrow:
            	// Ignored until the first load has arrived, since the checks below read info.
            	if (info == null) break;
            	// On the last day with task_status 1 the button leaves the page. Otherwise it
            	// advances only under the same condition updateUI uses to enable it: with msgseq
            	// 4, day 3 becomes day 4, while day 4 does nothing.
            	if (info.getTotal() == taskSeq && task_status == 1) {
            		backToIndex();
				}else {
					Log.e("tnb", info+"---"+taskSeq);
					if ((info!=null  && taskSeq<info.getMsgseq()) || (taskSeq == info.getTotal())) {
						taskSeq++;
						loadData();
					}
				}
                break;
            default:
                break;
        }
    }

    /**
     * The cast requires the host activity to be GarrotroHealthActivity.
     */
    private void backToIndex() {
        ((GarrotroHealthActivity) getActivity()).toIndexMainFragment();
    }

    /**
     * Returning true consumes the back press, so it always goes to the index page instead of the
     * normal back handling.
     */
    @Override
    public boolean onBackPress() {
        backToIndex();
        return true;
    }

    /**
     * Makes header1 the only header. It is removed before being re-added, so repeated loads do not
     * stack copies, and the tab listeners are attached again on each call.
     */
    final void createListHeaderView1(ListView list) {
        if (header1 == null) {
            header1 = LayoutInflater.from(mContext).inflate(R.layout.foodrecommend_list_head2, null);
        } else {
            list.removeHeaderView(header1);
        }
        if (header != null) {
            list.removeHeaderView(header);
        }
        list.addHeaderView(header1);

        foodrecommend_title1 = (TextView) header1.findViewById(R.id.foodrecommend_title);
        foodrecommend_childtitle1 = (TextView) header1.findViewById(R.id.foodrecommend_childtitle);
        
        findViewById(R.id.foodrecommend_list_breakfirst).setOnClickListener(onClickListener);
        findViewById(R.id.foodrecommend_list_lunch).setOnClickListener(onClickListener);
        findViewById(R.id.foodrecommend_list_dinner).setOnClickListener(onClickListener);
    }

    /**
     * Makes header the only header. Both child titles start hidden, so a line reappears only when
     * the new response has text for it.
     */
    final void createListHeaderView3(ListView list) {
        if (header == null) {
            header = LayoutInflater.from(mContext).inflate(R.layout.foodrecommend_list_head, null);
        } else {
            list.removeHeaderView(header);
        }
        if (header1 != null) {
            list.removeHeaderView(header1);
        }
        foodrecommend_title = (TextView) header.findViewById(R.id.foodrecommend_title);
        foodrecommend_childtitle = (TextView) header.findViewById(R.id.foodrecommend_childtitle);
        foodrecommend_childtitle2 = (TextView) header.findViewById(R.id.foodrecommend_childtitle2);
        foodrecommend_childtitle.setVisibility(View.GONE);
        foodrecommend_childtitle2.setVisibility(View.GONE);
        list.addHeaderView(header);
    }

    /**
     * Holds the most recently loaded day and stays null until the first successful response.
     */
    Food_Task_Info info = null;

    /**
     * The dialog is dismissed for both outcomes. On success for 10020, args[0] is the day and
     * args[1] is the task list. UI work is posted to handlers created with the fragment, so it
     * runs on the thread that built the fragment.
     */
    @Override
    public void onCallBack(int threadId, int what, Object... args) throws Exception {
        cancelProgressDialog();
        if (what == BaseDomAdapter.MSG_SUCCES) {
            // Recorded so that updateUI knows which request finished, because the message's what
            // value is not used for routing.
            this.threadId = threadId;
            switch (threadId) {
                case 10020:
                    info = (Food_Task_Info) args[0];
                    tasklist = (ArrayList<TaskInfo>) args[1];
                    break;
                default:
                    break;
            }
            updateUI.sendEmptyMessage(what);
        } else {
            // On failure, args[0] is shown to the user as the error text.
            errorStr = args[0].toString();
            taskHandelr.sendEmptyMessage(what);
        }
    }

    ArrayList<TaskInfo> tasklist = null;
    int threadId = -1;

    private Handler updateUI = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (threadId) {
                case 10020:
                	// Row taps are disabled first and re-enabled only if page type 3 binds the
                	// reminder list again.
                	isOnClick = false;
                    if (info != null) {
                    	// When the current day equals the total, the next button is labelled as
                    	// finished.
                    	if (info.getTotal() == info.getSeq()) {
                    		btnTomorrow.setText("我看完了");
						}else {
							btnTomorrow.setText(R.string.tv_btn_tomorrow);
						}
                        if (info.getPagetype() == 1) {
                            findViewById(R.id.foodrecommend_onebtn).setVisibility(View.GONE);
                            findViewById(R.id.foodrecommend_twobtn).setVisibility(View.VISIBLE);
                            createListHeaderView1(foodrecommend_list);
                            String calorie = info.getCalorie();
                            String text = info.getCalorie() + "卡路里食谱";
                            SpannableStringBuilder style = new SpannableStringBuilder(text);
                            // Only the calorie number is coloured. For calorie "1800", the text is
                            // "1800卡路里食谱" and the span covers characters 0 to 4.
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_violet)), 0, calorie.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            foodrecommend_title1.setText(style);
                            foodrecommend_childtitle1.setText(String.format("第%d天", info.getSeq()));
                            // Syncs the local day to the day the server actually returned, so
                            // later plus or minus steps start from the shown day.
                            taskSeq = info.getSeq();
                            findViewById(R.id.btn_yesterday).setClickable(true);
                            findViewById(R.id.btn_yesterday).setEnabled(true);
                            findViewById(R.id.btn_yesterday).setBackgroundResource(R.drawable.bg_btn);
                            // There is no earlier day to show on day 1, so the yesterday button is
                            // hidden.
                            if(taskSeq ==  1){
                                findViewById(R.id.btn_yesterday).setVisibility(View.GONE);
                            }else {
                                findViewById(R.id.btn_yesterday).setVisibility(View.VISIBLE);
                            }
                            Log.e("tnb",info.getTotal()+"---"+taskSeq);
                            // Mirrors the condition in onClick, so the enabled state matches what
                            // a click would do. With total 7 and msgseq 4, days 1 to 3 and day 7
                            // are enabled, and days 4 to 6 are disabled.
                            if ((info!=null  && taskSeq<info.getMsgseq()) || (taskSeq == info.getTotal())) {
                            	findViewById(R.id.btn_tomorrow).setClickable(true);
                                findViewById(R.id.btn_tomorrow).setEnabled(true);
                                findViewById(R.id.btn_tomorrow).setBackgroundResource(R.drawable.bg_btn);
                            }else {
                            	findViewById(R.id.btn_tomorrow).setClickable(false);
                                findViewById(R.id.btn_tomorrow).setEnabled(false);
                                findViewById(R.id.btn_tomorrow).setBackgroundResource(R.drawable.bg_btn_no_click);
                            }
                            // Uses the current timetype, so the chosen meal tab carries over when
                            // the day changes.
                            initDataList(); //显示食谱详情
                        }else if (info.getPagetype() == 10) {
                        	toFragment(NewRecipesResultFragment.newInstance(info,taskCode), true);
						} else if (info.getPagetype() == 3) {
                            findViewById(R.id.foodrecommend_onebtn).setVisibility(View.VISIBLE);
                            findViewById(R.id.foodrecommend_twobtn).setVisibility(View.GONE);
                            createListHeaderView3(foodrecommend_list);
                            String calorie = info.getCalorie();
                            String text = "您每日需要消耗" + info.getCalorie() + "卡路里";
                            SpannableStringBuilder style = new SpannableStringBuilder(text);
                            // The span is offset by the 7-character prefix. For calorie "1800", it
                            // covers characters 7 to 11.
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_violet)), "您每日需要消耗".length(),
                                    "您每日需要消耗".length() + calorie.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            foodrecommend_title.setText(style);
                            if (!TextUtils.isEmpty(info.getDesc())) {
                                foodrecommend_childtitle.setVisibility(View.VISIBLE);
                                foodrecommend_childtitle.setText(info.getDesc());
                                foodrecommend_childtitle.setGravity(Gravity.LEFT);
                            }
                            if (!TextUtils.isEmpty(info.getContent())) {
                                ((TextView) findViewById(R.id.tv_title)).setText(info.getContent());
                            }
                            // Only the first desc1 entry is shown, and only when the array exists
                            // and that entry is non-empty.
                            if (info.getDesc1() != null && info.getDesc1().length > 0 && !TextUtils.isEmpty(info.getDesc1()[0])) {
                                foodrecommend_childtitle2.setVisibility(View.VISIBLE);
                                foodrecommend_childtitle2.setText(info.getDesc1()[0]);
                            }

                           // After this list is bound, each row after the header maps to one entry
                           // of tasklist, which is why isOnClick turns on.
                           remindadapter = new FoodTaskRemindListAdapter(getActivity(),tasklist);
                           foodrecommend_list.setAdapter(remindadapter);
                           isOnClick = true;
                        } else {
                            // Any other page type uses desc as the header title and lists every
                            // desc1 line.
                            findViewById(R.id.foodrecommend_onebtn).setVisibility(View.VISIBLE);
                            findViewById(R.id.foodrecommend_twobtn).setVisibility(View.GONE);
                            createListHeaderView3(foodrecommend_list);
                            if (!TextUtils.isEmpty(info.getDesc())) {
                                foodrecommend_title.setText(info.getDesc());
                               
                            }
                            if (!TextUtils.isEmpty(info.getContent())) {
                                ((TextView) findViewById(R.id.tv_title)).setText(info.getContent());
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
     * On failure for page type 1, taskSeq is reset to the shown day, which undoes the step taken
     * before the request. For example, showing day 3, tapping yesterday sets 2, and a failure
     * resets it to 3.
     */
    private Handler taskHandelr = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (info != null && info.getPagetype() == 1) {
                taskSeq = info.getSeq();
            }
            // errorStr is set in onCallBack before this message is sent.
            showToast(errorStr);
        }
    };
    String errorStr;

    /**
     * 食谱数据填充
     */
    final void initDataList() { //显示食谱详情
        // First resets all three tab colours. Then it adds the chosen meal's main and extra lines
        // when they are non-empty and highlights that tab. Any timetype other than 2 or 3 shows
        // breakfast. It reads info, so info must not be null.
        List<String> list = new ArrayList<String>();
        int color = getActivity().getResources().getColor(R.color.bg_title);
        ((TextView) findViewById(R.id.foodrecommend_list_breakfirst)).setTextColor(color);
        ((TextView) findViewById(R.id.foodrecommend_list_lunch)).setTextColor(color);
        ((TextView) findViewById(R.id.foodrecommend_list_dinner)).setTextColor(color);
        switch (timetype) {
			case 2:
				if (!TextUtils.isEmpty(info.getLunch()))
					list.add(info.getLunch());
				if (!TextUtils.isEmpty(info.getLunchadd()))
					list.add(info.getLunchadd());
				((TextView) findViewById(R.id.foodrecommend_list_lunch)).setTextColor(Color.WHITE);
				findViewById(R.id.foodrecommend_list_breakfirst).setBackgroundResource(R.drawable.foodrecommend_liner_bg);
				findViewById(R.id.foodrecommend_list_lunch).setBackgroundResource(R.drawable.foodrecommend_true_bg);
				findViewById(R.id.foodrecommend_list_dinner).setBackgroundResource(R.drawable.foodrecommend_liner_bg);
				break;
			case 3: 
				if (!TextUtils.isEmpty(info.getDinner()))
					list.add(info.getDinner());
				if (!TextUtils.isEmpty(info.getDinneradd()))
					list.add(info.getDinneradd());
				((TextView) findViewById(R.id.foodrecommend_list_dinner)).setTextColor(Color.WHITE);
				findViewById(R.id.foodrecommend_list_breakfirst).setBackgroundResource(R.drawable.foodrecommend_liner_bg);
				findViewById(R.id.foodrecommend_list_lunch).setBackgroundResource(R.drawable.foodrecommend_liner_bg);
				findViewById(R.id.foodrecommend_list_dinner).setBackgroundResource(R.drawable.foodrecommend_true_bg);
				break;
			default:
				list.clear();
				if (!TextUtils.isEmpty(info.getBreakfast()))
					list.add(info.getBreakfast());
				if (!TextUtils.isEmpty(info.getBreakfastadd()))
					list.add(info.getBreakfastadd());
				((TextView) findViewById(R.id.foodrecommend_list_breakfirst)).setTextColor(Color.WHITE);
				findViewById(R.id.foodrecommend_list_breakfirst).setBackgroundResource(R.drawable.foodrecommend_true_bg);
				findViewById(R.id.foodrecommend_list_lunch).setBackgroundResource(R.drawable.foodrecommend_liner_bg);
				findViewById(R.id.foodrecommend_list_dinner).setBackgroundResource(R.drawable.foodrecommend_liner_bg);
				break;
			}
        // The list may be empty when both lines for the meal are blank.
        adapter = new SugarTaskListAdapter(list.toArray(new String[list.size()]), getActivity());
        foodrecommend_list.setAdapter(adapter);     //显示食谱详情
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The single header view occupies row 0, so tapping the first task gives position 1, which
        // becomes index 0.
        position-=1;
        // Taps outside the task rows, or while another adapter is bound, are ignored.
        if (isOnClick && tasklist !=null  && tasklist.size()>position && position >=0) {
			toLinkTask(remindadapter.getItem(position));
		}
    }
    /**
     * 任务的重定向
     */
    private void toLinkTask(TaskInfo ProtaskInfo) {
        // Dispatches on the task type. Types 1 and 9 open the web reader with the task code and a
        // true flag, while types 12 and 13 use the task ID and a false flag. Types not listed
        // here, such as 7, do nothing.
        if (ProtaskInfo.getType() == 1 || ProtaskInfo.getType() == 9) {
            toFragment(ReadTaskWebFragment.newInstance(ProtaskInfo.getTitle(), ProtaskInfo.getTaskCode(), ProtaskInfo.getTaskSeq(),
                    ProtaskInfo.getType(), ProtaskInfo.getTaskStatus(), true), true);
        } else if (ProtaskInfo.getType() == 2) {
            toFragment(QuestionTaskFragment.newInstance(ProtaskInfo.getTaskSeq(), ProtaskInfo.getTaskCode()), true);
        } else if (ProtaskInfo.getType() == 3) {
            toFragment(SugarTaskFragment.newInstance(ProtaskInfo.getTaskCode(), ProtaskInfo.getTaskSeq()), true);
        } else if (ProtaskInfo.getType() == 4) {
            toFragment(RecordAddFragment.newInstance(), true);
        } else if (ProtaskInfo.getType() == 5) {
        	toFragment(RecipesStartFragment.newInstance(ProtaskInfo), true);
        }else if (ProtaskInfo.getType() == 6) {
        	toFragment(RecipesResultFragment.newInstance(ProtaskInfo.getTaskCode() ,ProtaskInfo.getTaskSeq() , ProtaskInfo.getTaskStatus()), true);
		}else if (ProtaskInfo.getType() == 8) {
			toFragment(OverCheckFragment.newInstance(ProtaskInfo.getTaskCode(), ProtaskInfo.getTaskSeq(), ProtaskInfo.getTaskStatus()), true);
		}else if (ProtaskInfo.getType() == 10) {
			// Opens another instance of this fragment, passing the task ID where the constructor
			// expects taskCode.
			toFragment(newInstance(ProtaskInfo.getTaskID(), ProtaskInfo.getTaskSeq(), ProtaskInfo.getTaskStatus()), true);
		}else if (ProtaskInfo.getType() == 11) { //食谱结果页
			toFragment(NewRecipesResultFragment.newInstance(ProtaskInfo.getTaskCode()), true);
		}else if (ProtaskInfo.getType() == 12 || ProtaskInfo.getType() == 13) { 
			toFragment(ReadTaskWebFragment.newInstance(ProtaskInfo.getTitle(), ProtaskInfo.getTaskID(), ProtaskInfo.getTaskSeq(),
                    ProtaskInfo.getType(), ProtaskInfo.getTaskStatus(), false), true);
		}
    }

}
