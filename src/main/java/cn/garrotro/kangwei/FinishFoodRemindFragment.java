/*
 * Shows a food reminder whose text comes from a TaskQuestionResult and offers two choices: take
 * the task or make one's own arrangements. Either choice opens a progress dialog and sends request
 * 1029 through DomFactory.finishFoodRemind, with this fragment as listener. onCallBack closes the
 * dialog and hands the outcome to one of two Handlers. The updateUI handler returns to the index
 * screen on success, and the taskHandelr handler shows errorStr as a toast on failure.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;

public class FinishFoodRemindFragment extends BaseFragment implements
		View.OnClickListener, DomCallBackListener {

	private TaskQuestionResult result;
	
	public static FinishFoodRemindFragment newInstance(TaskQuestionResult result) {
		return new FinishFoodRemindFragment(result);
	}

	public FinishFoodRemindFragment(TaskQuestionResult result) {

		this.result = result;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.dietplan5fragment;
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.tv_warm_care)).setText(result.getContent());
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.btn_receive_task).setOnClickListener(this);
		findViewById(R.id.btn_their_own_arrangements).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			toIndexMainFragment();
			break;
		case R.id.btn_receive_task:
			finishFoodTask("2");
			break;
		case R.id.btn_their_own_arrangements:
			finishFoodTask("1");
			break;

		}
	}

	/**
	 * chooseIndex is "2" for taking the task and "1" for the user's own arrangements. The task
	 * code comes from result.
	 */
	private void finishFoodTask(String chooseIndex) {
		showProgressDialog("正在加载……");
		DomFactory.finishFoodRemind(1029, getActivity(),result.getTaskCode(),chooseIndex, this);
		
	}

	@Override
	public boolean onBackPress() {
		toIndexMainFragment();
		return true;
	}

	final void toIndexMainFragment() {
		((GarrotroHealthActivity) getActivity()).toIndexMainFragment();
	}

	@Override
	public void onCallBack(int threadId, int num, Object... args)
			throws Exception {
		cancelProgressDialog();
		// Handlers created without a Looper bind to the thread that built this fragment. UI work
		// therefore runs there, not on whichever thread calls onCallBack.
		if (num == BaseDomAdapter.MSG_SUCCES) {
			this.threadId = threadId;
			updateUI.sendEmptyMessage(num);
		} else {
			// On failure the first callback argument is taken as the message to show.
			errorStr = args[0].toString();
			taskHandelr.sendEmptyMessage(num);
		}
	}

	/**
	 * Id of the last successful request. It stays -1 until one arrives, and updateUI navigates
	 * only when it equals 1029.
	 */
	int threadId = -1;

	private Handler updateUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (threadId) {
			
			case 1029:
				toIndexMainFragment();
				break;
			default:
				break;
			}
		};
	};
	
	String errorStr;
	private Handler taskHandelr = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showToast(errorStr);
		};
	};

}
