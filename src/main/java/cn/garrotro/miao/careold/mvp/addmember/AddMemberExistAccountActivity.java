/*
 * Lets a logged-in user link a family member who already has an account by entering that account's
 * login name and password, a relation and a phone number. The inputs share one text watcher that
 * turns the confirm button on or off. Confirming builds a parameter map and hands it to
 * AddMemberPresenter, whose reply comes back through callBackStatus or onError. Relation and
 * mobile can arrive prefilled as intent extras, as the no-account screen's bind dialog sends them.
 * A successful add broadcasts Common.FOLLOW_ACTION, opens OldMainActivity and closes this screen.
 */
package cn.garrotro.miao.careold.mvp.addmember;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.data.entity.OldAddMemberBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.careold.Common;
import cn.garrotro.miao.careold.mvp.invite.OldInviteActivity;
import cn.garrotro.miao.careold.mvp.oldmain.OldMainActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 有账号的添加家人
 */

public class AddMemberExistAccountActivity extends MiaoActivity implements IAddMemberContract.IAddMemberView,TextWatcher {

    /**
     * Created in initView and released in onDestroy. Until then it holds this activity as its
     * view.
     */
    private AddMemberPresenter presenter;
    private EditText accountInput;//账号

    private EditText passwordInput;//密码
    private TextView relationText;//关系
    private Button confirmButton;//确认添加
    private EditText phoneInput;//手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_add_member_exist_account;
    }


    @Override
    public void setHeadPic(String url) {

    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        // Built here, before any click can reach submitAddMember, which calls it without a null
        // check.
        presenter = new AddMemberPresenter(this,context);
        AutoUtils.auto(findViewById(R.id.rl_content));

        //标题
        titleBarView.setTitleText("添加家人");

        confirmButton = (Button) findViewById(R.id.btn_add_exist_member_confirm);
        confirmButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling has to come after it. The button
        // stays off until afterTextChanged finds the required inputs filled.
        confirmButton.setClickable(false);
        accountInput = (EditText) findViewById(R.id.et_add_member_exist_account);
        accountInput.addTextChangedListener(this);
        passwordInput = (EditText) findViewById(R.id.et_add_member_exist_password);
        passwordInput.addTextChangedListener(this);
        // The phone field gets no text watcher, so it has no part in enabling the confirm button.
        phoneInput = (EditText) findViewById(R.id.et_add_member_exist_phone);
        relationText = (TextView) findViewById(R.id.tv_family_relation_exist_account);
        // Because the relation text is watched, a choice made in the picker also re-runs the
        // enable check.
        relationText.addTextChangedListener(this);
        findViewById(R.id.ll_family_relation_exist_account).setOnClickListener(this);
        // 去邀请
        findViewById(R.id.tv_go_invite).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both extras may be absent when the screen is opened directly. A null mobile leaves the
        // phone field empty.
        String relation_name = getIntent().getStringExtra("relation_name");
        String mobile = getIntent().getStringExtra("mobile");
        phoneInput.setText(mobile);
        /** 可以不填关系,默认显示 请选择*/
        if(TextUtils.isEmpty(relation_name)){
            // The placeholder also marks "not chosen": afterTextChanged keeps the button disabled
            // while the relation text equals it.
            relation_name = "请选择";
        }
        relationText.setText(relation_name);
    }

    protected void onResume() {
        statistisTag = "添加老人--有账号";
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void callBackStatus(OldAddMemberBean bean) {
        hideProgressBar();
        // A null result only hides the progress indicator, and the user stays on the form.
        if(bean == null){
            return;
        }

        // Only status 1 counts as success. Any other status just hides the progress indicator and
        // leaves the form filled.
        if (1 == bean.getStatus()){
            MToast.showToast("添加成功");
            sendBroadcast(new Intent(Common.FOLLOW_ACTION).addFlags(16777216));
            Intent intent = new Intent(this, OldMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        hideProgressBar();
        // Code 10076 gets a fixed message saying this family relation already exists. Every other
        // code shows the server message unchanged.
        errorMsg = 10076 == code ? "该家人关系已存在,请勿重复添加" : errorMsg;
        MToast.showToast(errorMsg);
    }


    @Override
    public void setPresenter(IAddMemberContract.IAddMemberPresenter iAddMemberPresenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null == presenter){
            return;
        }
        // unBind releases this activity as the presenter's view. The field is then cleared, so a
        // second call returns early at the null check.
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);

        if (view.getId() == R.id.ll_family_relation_exist_account){
            //老人关系
            relationChoices.clear();
            for (String relationName : relationNames){
                relationChoices.add(relationName);
            }
            StringPickerDialog.Builder builder = new StringPickerDialog.Builder(this);
            builder.setData(relationChoices)
                    .setSelection(0) //默认选中索引
                    .setTitle("") //可以设置自定义标题
                    .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(String relationName) {
                            relationText.setText(relationName);
                        }
                    })
                    .create().show();
        }else if (view.getId() == R.id.btn_add_exist_member_confirm){
            //确认添加
            StatisticsUtil.statisticsOnEvent(this,"38-01-005","有家人账号“确认添加”按钮");
            // Reached only while the button is clickable, that is, after afterTextChanged has seen
            // account, password and relation filled.
            submitAddMember();
        }else if (view.getId() == R.id.tv_go_invite){
            StatisticsUtil.statisticsOnEvent(this,"38-01-006","有家人账号“”点击邀请对方“按钮");
            Intent intent=new Intent(this, OldInviteActivity.class);
            startActivity(intent);
        }
    }

    //提交添加家人信息
    private void submitAddMember() {
        // When the user is not logged in, nothing happens: no progress indicator and no request.
        if (UserManager.getInstance(this).isLogin()){
            final String login_name = accountInput.getText().toString().trim();
            final String login_token = passwordInput.getText().toString().trim();
            final String relation_name = relationText.getText().toString().trim();
            final String mobile = phoneInput.getText().toString().trim();
            showProgressBarDialog();
            // Anonymous HashMap subclass whose initializer reads the final locals above. is_new is
            // "0" here, against "1" on the no-account screen. The password field is sent under
            // login_token.
            HashMap params = new HashMap<String,String>(){
                {
                    put("is_new","0");
                    put("login_name", login_name);
                    put("login_token", login_token);
                    put("mobile", mobile);
                    put("relation_name", relation_name);
                    put("relation_type", "1");
                }
            };
            presenter.addMember(params);
        }
    }

    //老人关系
    private String[] relationNames = {"爸爸","妈妈","爷爷","奶奶","外公","外婆","老公","老婆","岳父","岳母","公公","婆婆","儿子","女儿"};
    /**
     * Scratch list handed to the picker and refilled from relationNames on each open.
     */
    private List<String> relationChoices = new ArrayList<String>();
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One handler serves every watched field, so it ignores the Editable passed in and
        // re-reads all inputs. Example: account "abc" with an empty password leaves the button off
        // on grey. Typing a password and choosing a relation other than the placeholder turns it
        // on with a purple background.
        if (accountInput != null && !TextUtils.isEmpty(accountInput.getText()) &&
                passwordInput != null && !TextUtils.isEmpty(passwordInput.getText()) &&
                relationText != null && !relationText.getText().toString().trim().equals("请选择")){
            confirmButton.setClickable(true);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.old_987de6));

        }else{
            confirmButton.setClickable(false);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.old_bcbcbc));
        }
    }
}
