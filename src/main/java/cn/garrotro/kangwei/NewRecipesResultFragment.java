/*
 * Shows the food-plan summary and records the user's choice. The data comes either from a
 * Food_Task_Info passed in or from request 1026 when only a task code is given, and bindingData
 * writes the content, description and first desc1 line into three text views. The two choice
 * buttons send "2" or "1" through request 1027, and on success the page returns to the index.
 * onCallBack stores the request id and posts to updateUI, or on failure to taskHandelr, which
 * shows the error text.
 */
package cn.garrotro.kangwei;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;

/**
 * 食谱总结页
 */
@SuppressLint("ValidFragment")
public class NewRecipesResultFragment extends BaseFragment implements View.OnClickListener, DomCallBackListener {

	/**
	 * Null when the task-code-only constructor is used, until request 1026 fills it.
	 */
	Food_Task_Info info;

	public NewRecipesResultFragment(Food_Task_Info info, String taskCode) {
		this.info = info;
		this.taskCode = taskCode ;
	}

	public NewRecipesResultFragment(String taskCode) {
		this.taskCode = taskCode;
	}
	
	public static NewRecipesResultFragment newInstance(Food_Task_Info info , String taskCode){
		return new NewRecipesResultFragment(info, taskCode);
	}
	
	public static NewRecipesResultFragment newInstance(String taskCode){
		return new NewRecipesResultFragment(taskCode);
	}
	private String taskCode;

	@Override
	public int getViewLayoutId() {
		return R.layout.diesummaryfragment;
	}

	private TextView tv_title ;
	private TextView tv_title_summary_2 ; 
	private TextView tv_summary_die_content ; 
	
	@Override
	public void initView() {
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.btn_receive_task).setOnClickListener(this); //听从建议
		findViewById(R.id.btn_their_own_arrangements).setOnClickListener(this); //自行安排
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_summary_2 = (TextView) findViewById(R.id.tv_title_summary_2);
		tv_summary_die_content = (TextView) findViewById(R.id.tv_summary_die_content);
		// Binds at once when the previous page supplied the data, and otherwise fetches it.
		if (info != null) {
			bindingData();
		}else {
			requestResult();
		}
	}
	/**
	 * 获取结果 
	 */
	private void requestResult() { 
		showProgressDialog("正在加载……");
		DomFactory.foodTaskResult(1026, getActivity(), taskCode, this);
	}
	/**
	 * 提交保存饮食选择 1-代表自行安排，2-代表听从建议
	 */
	private void finishFoodTask(String str) { 
		showProgressDialog("正在加载……");
		DomFactory.finishFoodTaskResult(1027, getActivity(), taskCode, str, this);
	}
	
	/**
	 * Reads desc1[0], so it needs desc1 to have at least one element.
	 */
	final void bindingData(){
		tv_title.setText(info.getContent());
		tv_title_summary_2.setText(info.getDesc());
		tv_summary_die_content.setText(info.getDesc1()[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back: //不做任何选择
			toIndexMainFragment();
			break;
		case R.id.btn_receive_task: //听从建议
			finishFoodTask("2");
			break;
		case R.id.btn_their_own_arrangements://自行安排
			finishFoodTask("1");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBackPress() {
		toIndexMainFragment();
		return true;
	}

	String errorStr;
	int threadId = -1;

	@Override
	public void onCallBack(int taskID, int what, Object... args)
			throws Exception {
		cancelProgressDialog();
		if (what == BaseDomAdapter.MSG_SUCCES) {
			// Set only on success. For 1027 no data is read, and the reply only triggers the
			// return.
			threadId=taskID;
			switch (taskID) {
			case 1026: //取得食谱结果
				info = (Food_Task_Info)args[0];
				break;
			default:
				break;
			}
			updateUI.sendEmptyMessage(what);
		} else {
			// args[0] becomes the toast text shown by taskHandelr.
			errorStr = args[0].toString();
			taskHandelr.sendEmptyMessage(what);
		}
	}

	private Handler updateUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (threadId) {
			case 1026: //取得食谱结果
				if (info != null) {
					bindingData();
				}
				break;
			case 1027: //提交选择后关闭自己
				toIndexMainFragment();
				break;
			default:
				break;
			}
		}
	};

	private Handler taskHandelr = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showToast(errorStr);
		}
	};

	/**
	 * The cast requires the host activity to be GarrotroHealthActivity.
	 */
	final void toIndexMainFragment() {
		((GarrotroHealthActivity) getActivity()).toIndexMainFragment();
	}

}
