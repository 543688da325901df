/*
 * Password step with an EditText, a show/hide toggle and an OK button. The fragment watches its
 * own text field and makes OK clickable after the first edit. The toggle switches the input type
 * between visible and masked password. OK trims the text and passes it to buildPasswordParams when
 * at least six characters remain; otherwise it shows a toast. requestKeyboad polls until the field
 * exists, then focuses it and opens the soft keyboard.
 */
package cn.garrotro.miao.task.vp.typeininfo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class PasswordInputFragment extends BaseInputFragment implements TextWatcher {

    private EditText passwordInput;
    private ImageView visibleToggle;
    private TextView okButton;



    public PasswordInputFragment() {
        nextBtnVisibility=View.INVISIBLE;
    }

    /**
     * No arguments are set, so the fragment carries no initial state.
     */
    public static PasswordInputFragment newInstance(){
        PasswordInputFragment fragment=new PasswordInputFragment();
        return fragment;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This length is of the untrimmed text. So "  abcd" counts 6 here, while submitPassword
        // trims it to 4.
        if (passwordInput!=null&&!TextUtils.isEmpty(passwordInput.getText())&&passwordInput.getText().toString().length()>=6){
            okButton.setClickable(true);
        }else {
            okButton.setClickable(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View main= inflater.inflate(R.layout.task_fragment_password_input, container,false);
        return main;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordInput=view.findViewById(R.id.et_password);
        visibleToggle=view.findViewById(R.id.im_visible);
        okButton=view.findViewById(R.id.tv_ok);
        passwordInput.addTextChangedListener(this);
        CommonUtils.settingCommonNumberFonts(getActivity(),passwordInput);

        // OK starts unclickable; afterTextChanged makes it clickable on the first edit.
        okButton.setClickable(false);

        visibleToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The comparison is with the bare visible-password variation, which is exactly
                // what the else branch sets. The masked state adds the text class, so each tap
                // flips between the two. Any other starting type makes the first tap reveal the
                // text.
                if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    visibleToggle.setImageResource(R.mipmap.task_hide_passwd);   
                } else {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    visibleToggle.setImageResource(R.mipmap.task_show_passwd);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                submitPassword();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread. If onViewCreated has not run yet, the task reposts itself
     * every 600 ms with no retry limit.
     */
    public void requestKeyboad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (passwordInput == null) {
                    requestKeyboad();
                    return;
                }
                passwordInput.setFocusable(true);
                passwordInput.requestFocus();
                ((InputMethodManager) passwordInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).showSoftInput(passwordInput, 0);
            }
        }, 600);
    }

    /**
     * Puts the password under the key "pwd" in an anonymous HashMap subclass, using an instance
     * initializer.
     */
    private void buildPasswordParams(String pwd) {
        new HashMap<String, String>() {{
            put("pwd", pwd);
        }};
    }

    /**
     * The cast requires the host to be ActivityTypeinInfo; with no attached activity the call
     * throws NullPointerException.
     */
    private void goNext() {
        ((ActivityTypeinInfo)getActivity()).nextClick();
    }

    private void submitPassword(){
        // The six-character minimum is checked on the trimmed password.
        if(passwordInput != null && !TextUtils.isEmpty(passwordInput.getText())&&passwordInput.getText().toString().trim().length()>=6){
            // The trimmed value is the one passed on, so leading and trailing spaces never reach
            // the params.
            String pwd=passwordInput.getText().toString().trim();
            buildPasswordParams(pwd);
        }else{
            // Also shown for empty input; the field keeps whatever was typed.
            MToast.showToast("密码至少六位");
        }
    }
}
