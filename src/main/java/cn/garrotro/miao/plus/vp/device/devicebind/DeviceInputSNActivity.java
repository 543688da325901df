/*
 * Lets the user type a device SN by hand and then either binds it on the server or hands it back
 * to the calling screen. initView reads the device bean, type, bind type and follow profile id
 * from the launching intent. The OK button checks that the field is not empty, checks the network,
 * then calls submit. When type parses to 3, bindDevice posts the bean's SN and the typed code
 * through MPModel, and parseData reads the reply, shows a toast, broadcasts on success and
 * finishes. For any other type, the text goes back as the "scanCode" extra with result code 1.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述:智能设备手动输入SN或者扫描条形码获sn
 */
public class DeviceInputSNActivity extends MiaoActivity implements View.OnClickListener {
    /**
     * Application context, set in initView and used only for the network check in submit.
     */
    private Context context;
    /**
     * Comes from the "deviceInfo" extra. It must be present whenever type is 3, because bindDevice
     * and parseData both read its SN.
     */
    private MPDeviceBean deviceBean;
    /**
     * Raw "type" extra. Null or empty is treated as -1, and the value 3 selects the server bind. A
     * non-numeric value makes Integer.parseInt throw.
     */
    private String type;
    private DeviceBindDialog bindDialog;
    /**
     * Holds the bind request so onDestroy can dispose it.
     */
    private CompositeDisposable disposables;
    private EditText snEditText;
    /**
     * Appended to the success broadcast action. For example, "2" gives
     * "device_bind_success_aciton_2", and a null extra gives "device_bind_success_aciton_null".
     */
    private String bindType;
    private String followProfileId;//守护下默认使用的，非主profile的id.

    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_input_sn;
    }

    /**
     * Converts dp to pixels, rounding to nearest. For example, 50 dp at density 2.75 gives 137.5 +
     * 0.5 = 138.
     */
    public static int Dip2Px(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * snEditText must be looked up before setEditWithClearButton is called on it. clickListener is
     * already set when the dialog is built, because field initializers run at construction, before
     * initView.
     */
    @Override
    public void initView() {
        // Created here, so onDestroy's null check covers the case where initView never ran.
        disposables = new CompositeDisposable();
        setHeaderTitleName(R.string.sn_title);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        snEditText = (EditText) findViewById(R.id.edt_sn);
        bindDialog = new DeviceBindDialog(this, R.style.unbindDialog, clickListener);
        setEditWithClearButton(snEditText, R.drawable.mp_btn_txt_clear);
        context = getApplication();
        Intent intent = getIntent();
        deviceBean = intent.getParcelableExtra("deviceInfo");
        type = intent.getStringExtra("type");
        bindType = intent.getStringExtra("bind_type");
        followProfileId = intent.getStringExtra("follow_profile_id");
    }

    private final int stateOne = 1;
    private final int stateTwo = 2;
    /**
     * Handles the bind dialog's buttons. Confirm binds with the current field text, and cancel or
     * "i_know" finish the screen. Every click, matched or not, then dismisses the dialog and is
     * reported to Sensors analytics.
     */
    private View.OnClickListener clickListener= new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_sure) {
                bindDevice("to_bind_device", snEditText.getText().toString());
            } else if (id == R.id.button_cancel) {
                finish();
            } else if (id == R.id.i_know) {
                finish();
            }
            bindDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Does nothing but show the network toast when offline, leaving the screen open. With a
     * network, type 3 goes to the server bind and every other type returns the text with result
     * code 1, which DeviceScanCodeActivity forwards upward.
     */
    private void submit(String sn) {
        if (CommonNetUtil.chackNetStatus(context)) {
            int deviceType = -1;
            if (!TextUtils.isEmpty(type)) {
                // Guarded by the emptiness check, so null never reaches parseInt.
                deviceType = Integer.parseInt(type);
            }
            if(deviceType == 3){
                bindDevice("to_bind_device", snEditText.getText().toString());
            } else {
                Intent intent = new Intent();
                intent.putExtra("scanCode", snEditText.getText().toString());
                // Result code 1 is the value DeviceScanCodeActivity.onActivityResult checks before
                // passing the intent on.
                setResult(1, intent);
                finish();
            }
        } else {
            MToast.showNetToast();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rejects only an empty field. A value of spaces, such as "   ", passes and is submitted.
     */
    private boolean checkInput(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            showEditError(editText, "SN号不能为空！");
            return false;
        }

        return true;
    }

    @Override
    public void initData() {
    }

    /**
     * Only btn_ok is acted on. The early return also reports the click, so each click is tracked
     * once on either path.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            if(!checkInput(snEditText)){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            submit(snEditText.getText().toString());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Disposing the pending bind stops its callbacks from running parseData after the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }


    /**
     * A null reply is ignored, and malformed JSON is caught and printed without finishing. optInt
     * returns 0 for a missing "status", which falls to the generic failure. For example,
     * {"status":200,"data":{"status":1}} counts as success, while {"status":200,"data":{}} shows
     * the failure toast.
     */
    public void parseData(String result) {
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                int status = object.optInt("status");
                if (status == 200) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null && (data.has("usr_device_ref_id") || data.optInt("status") == 1)) {
                        MToast.showToast("绑定成功");

                        Intent intent = new Intent();
                        // Listeners register per bind type, so only receivers for this bindType
                        // get the device SN.
                        intent.setAction("device_bind_success_aciton_" + bindType);
                        intent.putExtra("device_sn", deviceBean.getDevice_sn());
                        // 0x01000000: also deliver to receivers of background apps
                        intent.addFlags(16777216);
                        sendBroadcast(intent);

                        // A second broadcast with a fixed action, sent whatever the bindType.
                        Intent i = new Intent("device_bind_success_finish_activity");
                        i.addFlags(16777216);
                        sendBroadcast(i);

                        finish();
                    } else {
                        MToast.showToast("绑定失败");
                        finish();
                    }
                } else if (status == 10090) {
                    MToast.showToast("SN码不正确");
                    finish();
                } else if (status == 40005) {
                    MToast.showToast("手机号不能为空");
                    finish();
                } else {
                    MToast.showToast("绑定失败");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Three listeners share the EditText's tag as a Boolean meaning "clear icon shown", and all
     * three touch only the right drawable slot.
     */
    public void setEditWithClearButton(final EditText editText, final int iconResId) {

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // getCompoundDrawables returns left, top, right, bottom. Indexes 0, 1 and 3 are
                // passed back unchanged so other icons survive.
                Drawable[] compoundDrawables = editText.getCompoundDrawables();
                if (hasFocus && editText.getText().toString().length() > 0) {
                    editText.setTag(true);
                    editText.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], editText.getContext().getResources().getDrawable(iconResId), compoundDrawables[3]);
                } else {
                    editText.setTag(false);
                    editText.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
                }
            }
        });

        // The tap zone for clearing is the rightmost 50 dp. For example, at density 3 on a 1000 px
        // wide field, x must exceed 1000 - 150 = 850.
        final int CLEAR_DRAWABLE_WIDTH = Dip2Px(editText.getContext(), 50);

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //获取X坐标
                    int x = (int) event.getX();
                    if (x > v.getWidth() - CLEAR_DRAWABLE_WIDTH) {
                        if (TextUtils.isEmpty(editText.getText())) {
                            return false;
                        }
                        // The tag is null until focus or text first changes it, so a tap before
                        // then does not clear.
                        if (editText.getTag() != null && (boolean) editText.getTag()) {
                            editText.setText("");
                            // The touch is passed on while input type is 0 (TYPE_NULL), so the
                            // EditText is not treated as a text editor and does not request the
                            // soft keyboard for this event. The original type is then restored.
                            int inputType = editText.getInputType();
                            editText.setInputType(0);
                            editText.onTouchEvent(event);
                            editText.setInputType(inputType);
                            // Consuming the event keeps the default handling from running a second
                            // time.
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable[] compoundDrawables = editText.getCompoundDrawables();
                if (editText.getText().toString().length() == 0) {
                    editText.setTag(false);
                    editText.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
                } else {
                    editText.setTag(true);
                    editText.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], editText.getContext().getResources().getDrawable(iconResId), compoundDrawables[3]);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Focus is requested first so the error popup appears on this field. The message is wrapped in
     * a red font tag and rendered through Html.fromHtml.
     */
    public void showEditError(EditText editText, String error) {
        editText.requestFocus();
        editText.setError(Html.fromHtml("<font color=#B2001F>" + error + "</font>"));
    }


    /**
     * Shows the progress dialog before checking type. On the type 3 path, both callbacks hide it
     * again. Other types return the field text with result code 1 and finish, as submit does.
     */
    private void bindDevice(final String sn, final String barcode) {
        showProgressBarDialog();
        int deviceType = -1;
        if (!TextUtils.isEmpty(type)) {
            deviceType = Integer.parseInt(type);
        }
        if(deviceType == 3){
            HashMap<String, String> params = new HashMap<String, String>() {{
                // A missing follow profile id is sent as an empty string.
                put("follow_profile_id", followProfileId == null ? "" : followProfileId);
                put("appid", "1");
                put("device_sn", deviceBean.getDevice_sn());
                // device_sn comes from the bean passed in, and device_no is the code the user
                // typed.
                put("device_no", barcode);
            }};

            Disposable temp = MPModel.getInstance().bindDeviceInputSN(params, new ProgressSuscriber<String>() {
                @Override
                protected void onErro(int code, String errorMsg) {
                    // The server's error message is shown as is, and the screen stays open for
                    // another try.
                    super.onErro(code, errorMsg);
                    MToast.showToast(errorMsg);
                    hideProgressBar();
                }

                @Override
                public void onNext(String value) {
                    super.onNext(value);
                    // The progress dialog is hidden before parseData, because every status branch
                    // there finishes the activity.
                    hideProgressBar();
                    parseData(value);
                }
            });
            // Registering the subscription lets onDestroy cancel it.
            disposables.add(temp);
        }else {
            Intent intent = new Intent();
            intent.putExtra("scanCode", snEditText.getText().toString());
            setResult(1, intent);
            finish();
        }
    }
}
