/*
 * Collects a patient's name, ID number, sex, age and a checkbox flag, then posts them as a new
 * patient record. One shared AlertDialog serves both the sex and age pickers, and its content view
 * is swapped on each click. Each choice is written into a TextView, and the sex code is also kept
 * in a field. Submit reads the inputs and validates them in order, then shows a loading dialog and
 * posts the record. The request callbacks dismiss the loading dialog, and a success status closes
 * the screen.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.module_home.widget.LoadingDialog;
import cn.garrotro.miao.widget.registeringservice.NumericWheelAdapter;
import cn.garrotro.miao.widget.registeringservice.WheelView3;

import java.util.HashMap;

import org.json.JSONObject;

public class AddIllPerson extends MiaoActivity implements OnClickListener,DomCallbackListener {
    private HttpRequest request;
    private TextView sexText;
    private TextView ageText;
    private AlertDialog dialog;
    private AppContext appContext;
    /**
     * Stays -1 until a sex is picked; on this screen male is 1 and female is 2, and the code is
     * posted as text, e.g. "1".
     */
    protected int sex = -1;
    /**
     * Set again on every submit from the checkbox: 2 when checked, 1 when not.
     */
    private int isFix = -1;
    private EditText nameEdit;
    private EditText cardIdEdit;
    private LoadingDialog loadingDialog;
    private String name;
    private String cardId;
    private WheelView3 ageWheel;
    private CheckBox fixCheck;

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
        // This one dialog is reused by both pickers; each picker click replaces the window
        // content, so listeners bound to the previous layout's views go away with it.
        dialog = new AlertDialog.Builder(this,R.style.hcb_dialog).create();
        setHeaderTitleName("添加就诊人");
        findViewById(R.id.ll_ill_person_item_sex).setOnClickListener(this);
        findViewById(R.id.ll_age_item_sex).setOnClickListener(this);
        sexText = (TextView) findViewById(R.id.tv_set_sex);
        ageText = (TextView) findViewById(R.id.tv_set_age);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_addperson_name);
        cardIdEdit = (EditText) findViewById(R.id.et_addperson_cardId);
        fixCheck = (CheckBox) findViewById(R.id.cb_fix);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getContentViewName() {
        return R.layout.add_ill_person;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ill_person_item_sex:

                // show() comes before setContentView so that the custom layout replaces the
                // content the dialog installs when it is first shown.
                dialog.show();
                Window window_1 = dialog.getWindow();
                window_1.setContentView(R.layout.ms_sex);
                // The dialog closes only through one of its options, not by tapping outside.
                dialog.setCanceledOnTouchOutside(false);
                window_1.findViewById(R.id.tv_men).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexText.setText("男");
                        sex = 1;
                        dialog.dismiss();
                    }
                });

                window_1.findViewById(R.id.tv_women).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexText.setText("女");
                        sex = 2;
                        dialog.dismiss();
                    }
                });

                window_1.findViewById(R.id.tv_delete).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.ll_age_item_sex:
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.ms_age);
                dialog.setCanceledOnTouchOutside(false);

                // The wheel cycles through values 1 to 100 with five rows visible, so wheel index
                // 0 stands for age 1.
                ageWheel = (WheelView3) window.findViewById(R.id.wl_age);
                ageWheel.setVisibleItems(5);
                ageWheel.setCyclic(true);
                ageWheel.setAdapter(new NumericWheelAdapter(1, 100));

                // wheel items start at age 1
                window.findViewById(R.id.tv_delete).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Converts the wheel index to an age, e.g. current item 29 is written as
                        // "30".
                        ageText.setText((ageWheel.getCurrentItem() + 1) + "");
                        dialog.dismiss();
                    }
                });

                break;

            case R.id.bt_submit:
                // Values are kept in fields rather than locals because the parameter map built in
                // submit reads them.
                name = nameEdit.getText().toString().trim();
                cardId = cardIdEdit.getText().toString().trim();
                String sexStr = sexText.getText().toString().trim();
                String ageStr = ageText.getText().toString().trim();
                if(fixCheck.isChecked()){
                    isFix = 2;
                }else{
                    isFix = 1;
                }
                // The loading dialog is shown only when validation passes, and only the request
                // callbacks dismiss it.
                if (validateInput(sexStr, ageStr)) {
                    loadingDialog.show();
                    submit();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Checks name, ID number, sex text and age text in that order; the first empty one shows a
     * toast and returns false, and later fields are not checked.
     */
    private Boolean validateInput(String sexStr, String ageStr) {
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(getApplicationContext(), "姓名不能为空");
            return false;
        } else if (StringUtils.isEmpty(cardId)) {
            ToastUtils.show(getApplicationContext(), "身份证号不能为空");
            return false;
        } else if (StringUtils.isEmpty(sexStr)) {
            ToastUtils.show(getApplicationContext(), "性别不能为空");
            return false;
        } else if (StringUtils.isEmpty(ageStr)) {
            ToastUtils.show(getApplicationContext(), "年龄不能为空");
            return false;
        }
        return true;
    }

    private void submit() {
        // The tag "myregistration_service" identifies this request and is passed back as the
        // module argument of the callbacks.
        request = new HttpRequest(this, "myregistration_service");
        request.setCallback(this);
        // Double-brace initialisation: an anonymous HashMap subclass fills itself in its instance
        // initialiser, reading the activity fields as they are at that moment.
        HashMap<String, String> parmas = new HashMap<String, String>() {
            {  
                put("true_name", name);
                put("card_id", cardId);
                String phoneStr  = AccountManager.getInstance(appContext).getPhone();
                if(StringUtils.isEmpty(phoneStr)){
                	// fall back to the phone number stored locally
                	String phone = "" + SharedPreferencesUtil.getInstance(AddIllPerson.this, "common").get("phone","");
                	// This preference key is the same one Certification writes on submit, under
                	// the "common" store.
                	put("phone", phone+"");
                }else{
                	put("phone", phoneStr);
                }
                put("sex",sex+"");
                put("is_fix",isFix+"");
            }  
  
        };  
          
        // The response arrives later in onDataChanged or onError, not as a return value.
        request.post(URLs.ACTION_PATIENT_ADD,parmas);
    }

	@Override
	public void onDataChanged(String moudel, Object objectData) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Reads the nested "data" object; a status of 1 closes the screen and shows success, and
		// any other value shows a failure toast and keeps the form open.
		JSONObject data = ((JSONObject)objectData).optJSONObject("data");
		if(1==data.optInt("status")){
			finish();
			ToastUtils.show("添加成功");
		}else{
			ToastUtils.show("添加失败");
		}
	}


	@Override
	public void onError(String moudel, String errorMsg) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The error text from the request layer is shown unchanged.
		ToastUtils.show(errorMsg);
	}

}
