/*
 * Gathers real-name details (name, ID number, certificate type, sex, phone) before registering.
 * The details are then posted as a patient record through the same add-patient endpoint. When the
 * account already has a phone number, the phone field is locked, the verification-code row is
 * hidden and submit posts directly. Otherwise the user requests an SMS code, and a 60-second
 * countdown then blocks the button. Submit then binds the phone with that code through the account
 * center and posts the record only after the binding succeeds. A status of 1 opens
 * ConfirmReservation and closes this screen. On submit, the phone used is saved under the "common"
 * preferences key "phone", which AddIllPerson reads when the account has no phone.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.NetworkUtils;
import cn.garrotro.miao.module_home.widget.LoadingDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class Certification extends MiaoActivity implements OnClickListener,DomCallbackListener {
    private TextView sexText;
    private TextView certTypeText;
    private AlertDialog dialog;
    private Intent intent;
    /**
     * Stays -1 until picked; on this screen male is 0 and female is 1.
     */
    protected int sex = -1;
    private String[] types;
    private EditText nameEdit;
    private EditText cardIdEdit;
    private EditText phoneEdit;
    private EditText yzmEdit;
    
    private Button yzmButton;
    
    private String trueName;
    private String cardId;
    private String yzm;
    private String phone;
    
    private AppContext appContext;
    private RelativeLayout yzmLayout;
    private LoadingDialog loadingDialog;
    private ResendCountDown countDown;
    private HttpRequest request;
    
    /**
     * Reassigned on each code request to a handler on a newly started background looper.
     */
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDependencies();
        initViews();
    }
    
    private void initDependencies() {
		appContext = (AppContext) getApplication();
		loadingDialog = new LoadingDialog(this);
	}
    
    private void initViews() {
        dialog = new AlertDialog.Builder(this,R.style.hcb_dialog).create();
        setHeaderTitleName("实名认证");
        findViewById(R.id.ll_certification_item_sex).setOnClickListener(this);
        findViewById(R.id.ll_idcard_item).setOnClickListener(this);
        sexText = (TextView) findViewById(R.id.tv_set_sex);
        certTypeText = (TextView) findViewById(R.id.tv_set_idcard);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        // 60000 ms in 1000 ms steps gives sixty one-second ticks before the button is restored.
        countDown = new ResendCountDown(60000,1000);
        yzmButton = (Button) findViewById(R.id.bt_yzm);
        yzmButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_guahao_name);
        cardIdEdit = (EditText) findViewById(R.id.et_guahao_cardId);
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        yzmEdit = (EditText) findViewById(R.id.et_guahao_yzm);
        yzmLayout = (RelativeLayout) findViewById(R.id.rl_yzm);
        // a known account phone needs no verification code
        if(!StringUtils.isEmpty(AccountManager.getInstance(appContext).getPhone())){
        	phoneEdit.setText(AccountManager.getInstance(appContext).getPhone());
        	phoneEdit.setFocusable(false);
        	phoneEdit.setEnabled(false);
        	yzmLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
    	
    }

    @Override
    public void initData() {
    	
    }

    @Override
    public int getContentViewName() {
        return R.layout.certification;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Name and ID number are taken untrimmed here, unlike the sex text.
                trueName = nameEdit.getText().toString();
                cardId = cardIdEdit.getText().toString();
                // The account phone, when present, wins over whatever the phone field contains.
                if(StringUtils.isEmpty(AccountManager.getInstance(appContext).getPhone())){
                	phone = phoneEdit.getText().toString();
                }else{
                	phone = AccountManager.getInstance(appContext).getPhone();
                	
                }
                yzm = yzmEdit.getText().toString();
                String sexStr = sexText.getText().toString().trim();
                // The phone is stored before validation, so it is saved even when the checks below
                // reject the form.
                SharedPreferencesUtil.getInstance(this, "common").put("phone", phone);
                
                
                if (validateInput(sexStr)) {
                	// Without an account phone, both the code and the phone must be filled in, and
                	// binding must succeed before registration is posted; with one, registration
                	// is posted directly.
                	if (StringUtils.isEmpty(AccountManager.getInstance(appContext).getPhone())) {
                		if (StringUtils.isEmpty(yzm)||StringUtils.isEmpty(phone)){
                			ToastUtils.show(getApplicationContext(), "验证码和手机号不能为空");
                		} else {
                			loadingDialog.show();
                			verifyCode();
                		}
                	} else {
                		loadingDialog.show();
                		submitRegistration();
                	}
                }
                break;
            case R.id.ll_idcard_item:
                // The chosen certificate type only changes the label text; the posted parameters
                // carry no type.
                dialog.show();
                Window window_1 = dialog.getWindow();
                window_1.setContentView(R.layout.ms_voucher);
                dialog.setCanceledOnTouchOutside(false);
                window_1.findViewById(R.id.tv_idcard).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        certTypeText.setText("身份证");
                        dialog.dismiss();
                    }
                });
                window_1.findViewById(R.id.tv_gangao).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        certTypeText.setText("港澳居民证");
                        dialog.dismiss();
                    }
                });
                window_1.findViewById(R.id.tv_passport).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        certTypeText.setText("护照");
                        dialog.dismiss();
                    }
                });
                window_1.findViewById(R.id.tv_soldier).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        certTypeText.setText("军人证");
                        dialog.dismiss();
                    }
                });
                window_1.findViewById(R.id.tv_qita).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        certTypeText.setText("其他");
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.ll_certification_item_sex:
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.ms_sex);
                dialog.setCanceledOnTouchOutside(false);
                window.findViewById(R.id.tv_men).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexText.setText("男");
                        // These codes differ from AddIllPerson, where male is 1 and female is 2.
                        sex = 0;
                        dialog.dismiss();
                    }
                });

                window.findViewById(R.id.tv_women).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexText.setText("女");
                        sex = 1;
                        dialog.dismiss();
                    }
                });

                window.findViewById(R.id.tv_delete).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.bt_yzm:
                // The runnable proceeds only while this loading dialog is still showing when it
                // runs.
                loadingDialog.show();
                // request the code from a background thread
                Runnable r =new Runnable() {
					@Override
					public void run() {
						try {
							if(loadingDialog.isShowing()){
		                        if (NetworkUtils.isNetworkAvailable(appContext)) {
		                            // An empty phone dismisses the loading dialog at once;
		                            // otherwise the dialog stays until the SMS callback dismisses
		                            // it.
		                            if(phoneEdit.getText().toString().trim().equals("")){
		                            	loadingDialog.dismiss();
		                                ToastUtils.show("手机号码不能为空");
		                            }else{
		                            	sendSmsCode(phoneEdit.getText().toString().trim());
		                            }
		                        } else {
		                            ToastUtils.showNoNetwork();
		                            loadingDialog.dismiss();
		                        }
		                    }
		                    // The 200 ms pause runs after the request is started; an interrupt
		                    // during it dismisses the loading dialog.
		                    Thread.sleep(200);
		                } catch (InterruptedException e) {
		                    loadingDialog.dismiss();
		                    e.printStackTrace();
		                }
					}
				};
				// Each click starts its own thread. Posts on one handler run in order, so the
				// second runnable quits the looper only after the code request has been issued.
				final HandlerThread handlerThread = new HandlerThread("MyHandlerThread2");  
				handlerThread.start();
				handler = new Handler(handlerThread.getLooper());  
				handler.post(r);
				handler.post(new Runnable() {
					@Override
					public void run() {
						handlerThread.quit();
					}
				});
            // The code-request case has no break and falls into default, which only breaks.
            default:

                break;
        }

    }
    
    private void verifyCode(){
    	// Sends the entered code and phone. Only an Integer result of 1 continues to
    	// submitRegistration; any other result toasts the server's description. The loading dialog
    	// is dismissed before submitRegistration runs.
    	AccountCenterManager.getInstance(this).toACBindMobile(yzm, phone, new IAccountCenterListener() {
			
			@Override
			public void onResponse(Object dataMsg, int status, String resultDes) {
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				if(dataMsg != null && (Integer)dataMsg == 1){
					submitRegistration();
				}else{
					ToastUtils.show(resultDes);
				}
			}
		});
    }

    public void sendSmsCode(String phone) {
		// Passes the phone and the fixed value 3. On an Integer result of 1, the countdown starts,
		// which disables the button until it finishes.
		AccountCenterManager.getInstance(getApplicationContext()).toGetVerificationCode(phone,3,new IAccountCenterListener() {
			
			@Override
			public void onResponse(Object dataMsg, int status, String resultDes) {
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				if(dataMsg != null && (Integer)dataMsg == 1){
					ToastUtils.show("验证码发送成功");
					countDown.start();
				}else{
					ToastUtils.show(resultDes);
				}
			}
		});
	}
    
    private void submitRegistration() {
    	// onDataChanged filters on this tag, so only this request's response triggers navigation.
    	request = new HttpRequest(this, "myregistration_service");
    	request.setCallback(this);
    	HashMap<String, String> parmas = new HashMap<String, String>() {
    		{  
    			put("true_name", trueName);
    			put("card_id", cardId);
    			put("phone", phone);
    			put("sex",sex+"");
    			// Unlike AddIllPerson, is_fix is always sent as "2" here.
    			put("is_fix","2");
    		}  
    	};  
    	request.post(URLs.ACTION_PATIENT_ADD,parmas);
    }

    /**
     * Checks name, ID number and sex text in that order, stopping at the first empty one; phone
     * and code are checked separately in onClick.
     */
    private Boolean validateInput(String sexStr) {
        if (StringUtils.isEmpty(trueName)) {
            ToastUtils.show(getApplicationContext(), "姓名不能为空");
            return false;
        } else if (StringUtils.isEmpty(cardId)) {
            ToastUtils.show(getApplicationContext(), "身份证号不能为空");
            return false;
        } else if (StringUtils.isEmpty(sexStr)) {
            ToastUtils.show(getApplicationContext(), "性别不能为空");
            return false;
        }
        return true;
    }

	@Override
	public void onDataChanged(String moudel, Object objectData) {
		// A status other than 1 only dismisses the loading dialog, so the user stays on the form
		// with no message.
		if(moudel.equals("myregistration_service")){
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			JSONObject data = ((JSONObject)objectData).optJSONObject("data");
			if(1==data.optInt("status")){
				Intent intent = new Intent(Certification.this,ConfirmReservation.class);
				startActivity(intent);
				finish();
			}
		}
	}


	/**
	 * Only dismisses the loading dialog; the error text is not shown here.
	 */
	@Override
	public void onError(String moudel, String errorMsg) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Inner class, so it drives the activity's code button directly for the length of the
	 * countdown.
	 */
	class ResendCountDown extends CountDownTimer {
		public ResendCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the original label and makes the button tappable again.
			yzmButton.setText("获取验证码");
			yzmButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			yzmButton.setClickable(false);
			// Whole seconds left, truncated by integer division, e.g. 45999 ms shows "45秒".
			yzmButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
