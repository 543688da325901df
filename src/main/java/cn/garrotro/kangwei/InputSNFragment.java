/*
 * Lets the user type a ten-digit device serial and binds that device to the account over the
 * network. initView enables the text box only when ConfigDataManager reports initialization and
 * otherwise warns that the user is not logged in. Pressing OK validates the input, appends a fixed
 * model code and starts a bind request with this fragment as listener. onCallBack stores the
 * server text in retStr and passes the result code to the Handler, which shows that text and, on
 * success, opens the device list.
 */
package cn.garrotro.kangwei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.garrotro.miao.R;

/**
 * 输入SN码添加设备的界面
 *
 */
public class InputSNFragment extends BaseFragment implements View.OnClickListener,DomCallBackListener {
	private final int BIND_TYPE = 2;
	private EditText edtSN;
	/**
	 * retStr is written in onCallBack before the message is sent, so handleMessage reads the text
	 * that belongs to this result.
	 */
	private Handler callback = new Handler(){
		public void handleMessage(Message msg) {
			showToast(retStr);
			if(msg.what == BaseDomAdapter.MSG_SUCCES){
				//绑定成功后跳转到设备列表
				((GarrotroHealthActivity)getActivity()).toFragmentAfterIndex(MachineListFragment.newInstance(), true);
			}
		};
	};
	
	public static InputSNFragment newInstance(){
		
		InputSNFragment f = new InputSNFragment();
		return f;
	}
	
	@Override
	public int getViewLayoutId() {
		return R.layout.input_sn_fragment;
	}

	@Override
	public void initView() {
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		
		edtSN = (EditText) findViewById(R.id.edt_sn);
		Util.setEditWithClearButton(edtSN, R.drawable.btn_txt_clear);
		
		edtSN.setEnabled(false);
		if(ConfigDataManager.getInitialization(mContext)){
			edtSN.setEnabled(true);
		}else{
			showToast("您未登录状态，无法绑定设备！");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			String machineSN = edtSN.getText().toString();
			requestAddMachine(machineSN);
		} else if (id == R.id.btn_title_back) {
			FragmentMrg.toBack(this);
		}
	}

	/**
	 * 服务器返回错误信息
	 */
	String retStr;
	
	/**
	 * 判断输入框输入的内容是否合法
	 * @return 合法返回true
	 */
	private boolean checkEdit(EditText edit){
		boolean success = false;
		
		final String machineSN = edit.getText().toString();
		
		// For example, "12345" is numeric but only five characters long, so it gets the ten-digit
		// error, while "12345abcde" gets the format error; only a ten-character numeric string
		// returns true.
		if(TextUtils.isEmpty(machineSN)){
			Util.showEditError(edit, "不能为空！");
		}
		else if(Util.isNumber(machineSN)){
			//判断SN码是否只含有数字
			if(machineSN.length() == 10)
				success = true;
			else
				Util.showEditError(edit, "设备SN码有十位数哦");
		}
		else{
			Util.showEditError(edit, "请输入正确的格式");
		}	
		return success;
	}
	
	private void requestAddMachine(String _machineSN){
		if(checkEdit(edtSN)){
			//@前为设备号，@后为型号
			String machineSN = _machineSN+"@02";
			if(TextUtils.isEmpty(machineSN) || !machineSN.contains("@")){
				showToast("输入的SN码并不是我们的设备");
				return;
			}
			
			showProgressDialog("正在绑定...");
			// The request code is 10001 and the bind type is 2; the result comes back through
			// onCallBack.
			DomFactory.bindMachine(10001,
					mContext,BIND_TYPE, machineSN.split("@")[0], machineSN.split("@")[1], this);
		}
	}

	@Override
	public void onCallBack(int requestType, int resultCode, Object... objs) throws Exception {
		cancelProgressDialog();
		retStr = objs[0].toString();
		callback.sendEmptyMessage(resultCode);
	}
}
