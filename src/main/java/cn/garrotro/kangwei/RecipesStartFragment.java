/*
 * Shows the intro page of a food or sports task. initView adds a list header, wires the back and
 * continue buttons and requests task info chosen by the task type: 5 uses request 10019 and 7 uses
 * request 10021. onCallBack stores the description, title, title-bar text, list rows and a linked
 * task, then posts to updateUI, which fills the header, title bar and list on the handler's
 * thread; failures post to taskHandelr for a toast. The continue button opens a fragment matching
 * the linked task's type and stays inert until a successful response has set linkTask.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import java.util.List;

public class RecipesStartFragment extends BaseFragment implements View.OnClickListener, DomCallBackListener {
    /**
     * Chooses which request is sent and supplies its task code and day.
     */
    private TaskInfo taskInfo;
    ListView listview;
    private View header;
    TextView foodrecommend_title;
    TextView foodrecommend_childtitle;

    /**
     * All null until a successful callback fills them; updateUI skips empty texts, so the layout's
     * defaults stay in that case.
     */
    String desc = null;
    String title = null;
    String titlebar = null;
    List<String> list = null;
    private TaskInfo linkTask = null;
    int threadId = -1;

    public static RecipesStartFragment newInstance(TaskInfo taskInfo) {
        return new RecipesStartFragment(taskInfo);
    }

    public RecipesStartFragment(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.foodrecommend_fragment;
    }

    @Override
    public void initView() {
        listview = (ListView) findViewById(R.id.foodrecommend_list);
        createListHeaderView(listview);
        initViewOnClick();
        requestTaskInfo();
    }

    /**
     * The header is inflated once and removed before being added again, so a second call does not
     * add it twice.
     */
    private void createListHeaderView(ListView listview) {
        if (header == null) {
            header = LayoutInflater.from(this.mContext).inflate(R.layout.foodrecommend_list_head, null);
        } else {
            listview.removeHeaderView(header);
        }
        listview.addHeaderView(header);
        foodrecommend_title = (TextView) findViewById(R.id.foodrecommend_title);
        foodrecommend_childtitle = (TextView) findViewById(R.id.foodrecommend_childtitle);
    }

    private void initViewOnClick() {
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.btn_goon).setOnClickListener(this);
    }

    private void requestTaskInfo() {
        // A task type other than 5 or 7 sends no request, so onCallBack is not reached from here.
        showProgressDialog("请稍等……");
        // type 5: food task (request 10019); type 7: sports task (request 10021)
        if (taskInfo.getType() == 5) {
            DomFactory.qinFoodTaskInfo(
                    10019,
                    getActivity(),
                    "" + ConfigDataManager.getUserId(getActivity()),
                    taskInfo.getTaskCode(), this);
        } else if (taskInfo.getType() == 7) {
            DomFactory.sportsTaskInfo(
                    10021,
                    getActivity(),
                    "" + ConfigDataManager.getUserId(getActivity()),
                    taskInfo.getTaskCode(),
                    taskInfo.getTaskSeq() + "", this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_title_back) {
            onBackPress();
        } else if (id == R.id.btn_goon) {
            // The linked task's type picks the screen. Types 1 and 9 open the web page with the
            // task code and a true flag, while 12 and 13 open it with the task ID and a false
            // flag. Type 5 opens this fragment again for the linked task, and a type outside the
            // listed values does nothing.
            if (linkTask != null) {
                if (linkTask.getType() == 1 || linkTask.getType() == 9) {  //链接类型
                    toFragment(ReadTaskWebFragment.newInstance(linkTask.getTitle(),
                            linkTask.getTaskCode(),
                            linkTask.getTaskSeq(),
                            linkTask.getType(),
                            linkTask.getTaskStatus(),
                            true), true);
                } else if (linkTask.getType() == 2) {
                    toFragment(QuestionTaskFragment.newInstance(linkTask.getTaskSeq(),
                            linkTask.getTaskCode()), true);
                } else if (linkTask.getType() == 3) {
                    toFragment(SugarTaskFragment.newInstance(linkTask.getTaskCode(),
                            linkTask.getTaskSeq()), true);
                } else if (linkTask.getType() == 4) {
                    toFragment(RecordAddFragment
                            .newInstance(), true);
                } else if (linkTask.getType() == 5) {
                    toFragment(RecipesStartFragment.newInstance(linkTask), true);
                } else if (linkTask.getType() == 6) {
                    toFragment(RecipesResultFragment.newInstance(
                            linkTask.getTaskCode(),
                            linkTask.getTaskSeq(),
                            linkTask.getTaskStatus()), true);
                } else if (linkTask.getType() == 8) {
                    toFragment(OverCheckFragment.newInstance(linkTask.getTaskCode(),
                            linkTask.getTaskSeq(), linkTask.getTaskStatus()), true);
                } else if (linkTask.getType() == 10) {
                    toFragment(NewRecipesInfoFragment.newInstance(linkTask.getTaskID(),
                            linkTask.getTaskSeq(), linkTask.getTaskStatus()), true);
                } else if (linkTask.getType() == 11) {
                    toFragment(NewRecipesResultFragment.newInstance(linkTask.getTaskCode()),
                            true);
                } else if (linkTask.getType() == 12 || linkTask.getType() == 13) {
                    toFragment(ReadTaskWebFragment.newInstance(linkTask.getTitle(),
                            linkTask.getTaskID(),
                            linkTask.getTaskSeq(),
                            linkTask.getType(),
                            linkTask.getTaskStatus(),
                            false), true);
                }
            }
        }
    }

    private Handler updateUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Switches on the stored threadId; both request ids share one layout, so they are
            // drawn the same way.
            switch (threadId) {
                case 10019:
                case 10021:
                    if (!TextUtils.isEmpty(title)) {
                        foodrecommend_title.setText(title);
                    }
                    if (!TextUtils.isEmpty(desc)) {
                        foodrecommend_childtitle.setText(desc);
                    }
                    if (!TextUtils.isEmpty(titlebar)) {
                        TextView titlebar1 = (TextView) findViewById(R.id.tv_title);
                        titlebar1.setText(titlebar);
                    }
                    String[] data = null;
                    // With no list the adapter receives null instead of an empty array.
                    if (list != null) {
                        data = list.toArray(new String[list.size()]);
                    }
                    SugarTaskListAdapter adapter = new SugarTaskListAdapter(data, getActivity());
                    listview.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    };

    private Handler taskHandelr = new Handler() {
        public void handleMessage(Message msg) {
            showToast(errorStr);
        }
    };
    String errorStr;

    /**
     * 接口回调
     */
    @Override
    public void onCallBack(int threadId, int messageCode, Object... values) throws Exception {
        cancelProgressDialog();
        if (messageCode == BaseDomAdapter.MSG_SUCCES) {
            this.threadId = threadId;
            switch (threadId) {
                case 10019:
                case 10021:
                    // Values are read by position: description, title, title-bar text, rows, then
                    // the linked task; both requests must return them in this order.
                    desc = (String) values[0];
                    title = (String) values[1];
                    titlebar = (String) values[2];
                    list = (List) values[3];
                    linkTask = (TaskInfo) values[4];
                    break;
                default:
                    break;
            }
            // The request id is sent as msg.what, but updateUI reads the field instead.
            updateUI.sendEmptyMessage(this.threadId);
        } else {
            errorStr = values[0].toString();
            taskHandelr.sendEmptyMessage(messageCode);
        }
    }

    @Override
    public boolean onBackPress() {
        // Back always returns to the index page in the host activity and reports true.
        GarrotroHealthActivity garrotroHealthActivity = (GarrotroHealthActivity) getActivity();
        garrotroHealthActivity.toIndexMainFragment();
        return true;
    }
}
