/*
 * Loads a check task's details when the view is built (request id 10017) and shows its title,
 * button text and item list. Pressing the finish button sends a completion request (id 10016); on
 * success it opens OverCheckFinishFragment with the three returned strings. onCallBack stores
 * results in fields and posts an empty message, so the views are touched only inside the handlers.
 * The shared threadId field tells updateUI which result to apply. Failures and unknown ids show
 * retStr as a toast.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

public class OverCheckFragment extends BaseFragment implements View.OnClickListener,DomCallBackListener{

	/**
	 * taskSeq goes with the detail request, and task_status goes with the completion request.
	 */
	public OverCheckFragment(String taskCode, int taskSeq, int task_status) {
		super();
		this.taskCode = taskCode;
		this.taskSeq = taskSeq;
		this.task_status = task_status;
	}
	private int task_status;
	private String taskCode;
	private int taskSeq;
	String content;
	String desc;
	String desc1;
	CheckTaskDetail taskDetail;
	String retStr;
	/**
	 * This holds the id of the last successful request and is read by updateUI instead of the
	 * message.
	 */
	int threadId;
	ListView listView;
	SugarTaskListAdapter mAdapter;
	
	
	public static OverCheckFragment newInstance(String taskCode, int taskSeq, int task_status){
		return new OverCheckFragment(taskCode, taskSeq, task_status);
	}
	
    /**
     * A Handler built with no Looper argument posts to the thread that created the fragment.
     */
    private Handler updateUI = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			// The switch uses the threadId field set just before sending; msg.what carries
			// resultCode and is ignored.
			switch (threadId) {
			case 10016://完成血糖测试任务
				toFragment(OverCheckFinishFragment.newInstance(content, desc, desc1),true);
				break;
			// taskDetail was assigned in onCallBack before this message was sent.
			case 10017://请求任务详情
				((TextView)findViewById(R.id.tv_title)).setText(taskDetail.getTitlebar());
				((Button)findViewById(R.id.btn_finish)).setText(taskDetail.getButton());
				mAdapter = new SugarTaskListAdapter(taskDetail.getList(),getContext());
				listView.setAdapter(mAdapter);
				break;
			default:
				break;
			}
        }
     };
     
     private Handler callback = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			showToast(retStr);
        }
     };
	
	@Override
	public int getViewLayoutId() {
		return R.layout.overcheckstart_fragment;
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.overcheck_list);
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.btn_finish).setOnClickListener(this);
		// The detail request runs on every view creation, so recreating the view fetches the task
		// again.
		requestCheckTask();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_title_back) {
			onBackPress();
		} else if (id == R.id.btn_finish) {
			requestCompleteState();
		}
	}
	
	
	private void requestCompleteState() {
		showProgressDialog("请稍后...");
		DomFactory.finishCheckTask(10016,getApplicationContext(), ConfigDataManager.getUserId(getContext())+"", taskCode, task_status + "", this);
	}
	
	private void requestCheckTask() {
		showProgressDialog("正在加载检查任务...");
		DomFactory.getCheckTask(10017,getContext(), ConfigDataManager.getUserId(getContext())+"", taskCode, taskSeq + "", this);
	}

	@Override
	public void onCallBack(int threadId, int resultCode, Object... values) throws Exception {
		// The dialog is dismissed before the result is checked, so failures clear it as well.
		cancelProgressDialog();
		if (resultCode == BaseDomAdapter.MSG_SUCCES) {
			// Only successful replies update threadId; a failure leaves the previous value in
			// place.
			this.threadId = threadId;
			if(10016==threadId){//完成测量任务结果
				this.content = values[0].toString();
				this.desc = values[1].toString();
				this.desc1 = values[2].toString();
				updateUI.sendEmptyMessage(resultCode);
			}else if(10017==threadId){//任务详情结果
				this.taskDetail = (CheckTaskDetail)values[0];
				updateUI.sendEmptyMessage(resultCode);
			}else{
				retStr = values[0].toString();
				callback.sendEmptyMessage(resultCode);
			}
		}else{
			// On failure, values[0] is treated as the message to show.
			retStr = values[0].toString();
			callback.sendEmptyMessage(resultCode);
		}
	}

	/**
	 * Both hardware back and the title back button go to the main index screen instead of one step
	 * back; this needs a GarrotroHealthActivity host.
	 */
	@Override
	public boolean onBackPress() {
		((GarrotroHealthActivity)getActivity()).toIndexMainFragment();
		return true;
	}
}
