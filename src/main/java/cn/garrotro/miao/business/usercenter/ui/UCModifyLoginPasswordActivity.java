/*
 * Lets the user change the login password. Submit copies the three inputs into fields,
 * isPswInputStatusOK validates those fields locally, and only then is
 * AccountCenterManager.toACModifyUserPsw called with the old and new passwords. A response whose
 * data is 1 shows a success toast and finishes the screen; any other response shows a failure
 * toast. The DomCallbackListener callbacks only hide the progress dialog, and onError also
 * forwards the error text through a handler message.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改登录密码
 * 
 */
public class UCModifyLoginPasswordActivity extends MiaoActivity implements
        View.OnClickListener, DomCallbackListener{

 // 原密码 EditText
 protected EditText oldPasswordInput;
 // 新密码 EditText
 protected EditText newPasswordInput;
 // 确认密码 EditText
 protected EditText confirmPasswordInput;
 // 提交 Button
 protected Button submitButton;
 // 原密码
 private String oldPassword;
 // 新密码
 private String newPassword;
 // 确认密码
 private String confirmPassword;

 @Override
 public int getContentViewName() {
  return R.layout.activity_ucmodify_login_password;
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
 }

 @Override
 protected void onResume() {
  // The tag is assigned before super.onResume() runs.
  statistisTag = "修改密码";
  super.onResume();
 }

 @Override
 protected void onPause() {
  super.onPause();
 }

 @Override
 public void initView() {
  setHeaderTitleName("");
  titleBarView.setBackgroundColor(getResources().getColor(
          R.color.transparent));
  titleBarView.setDividerHeight(0);
  ((ImageView)titleBarView.getLeftViewAt(0)).setImageResource(R.drawable.base_back_white);

  oldPasswordInput = (EditText) findViewById(R.id.et_modify_login_password_old_password);
  // Each hint is wrapped in a 16sp size span so hint text keeps that size independent of the
  // field's font, which settingCommonNumberFonts changes next.
  SpannableString ss = new SpannableString("原密码");//定义hint的值
  AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16,true);//设置字体大小（true表示单位是sp）
  ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  oldPasswordInput.setHint(new SpannedString(ss));
  CommonUtils.settingCommonNumberFonts(context,oldPasswordInput);

  newPasswordInput = (EditText) findViewById(R.id.et_modify_login_password_new_password);
  SpannableString ss1 = new SpannableString("新密码");//定义hint的值
  AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(16,true);//设置字体大小（true表示单位是sp）
  ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  newPasswordInput.setHint(new SpannedString(ss1));
  CommonUtils.settingCommonNumberFonts(context,newPasswordInput);

  confirmPasswordInput = (EditText) findViewById(R.id.et_modify_login_password_confirm_password);
  SpannableString ss2 = new SpannableString("确认密码");//定义hint的值
  AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(16,true);//设置字体大小（true表示单位是sp）
  ss2.setSpan(ass2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  confirmPasswordInput.setHint(new SpannedString(ss2));
  CommonUtils.settingCommonNumberFonts(context,confirmPasswordInput);

  submitButton = (Button) findViewById(R.id.btn_modify_login_password_submit);
  submitButton.setOnClickListener(this);
 }

 @Override
 public void initData() {

 }


 @Override
 protected boolean isTooltipTitleBar() {
  return true;
 }

 @Override
 public void onDataChanged(String url, final Object result) {
  hideProgressBar();
 }

 @Override
 public void onError(String url, String error) {
  hideProgressBar();
  sendHandlerMessage(135176, 0, 0, error);
 }

 @Override
 public void onNoDoubleClick(View v) {
  if (v.getId() == R.id.btn_modify_login_password_submit) {
   // 更新登录密码
   if (oldPasswordInput != null && oldPasswordInput.getText() != null
     && newPasswordInput != null && newPasswordInput.getText() != null
     && confirmPasswordInput != null
     && confirmPasswordInput.getText() != null) {
    oldPassword = oldPasswordInput.getText().toString();
    newPassword = newPasswordInput.getText().toString();
    confirmPassword = confirmPasswordInput.getText().toString();
    // Must follow the three assignments above, because validation reads the fields rather than the
    // inputs.
    if(isPswInputStatusOK())
    {
       changePassword(oldPassword, newPassword);
    }
   }
  }
 }

 /**
  * 修改用户登录密码
  *
  * @param oldPsw
  * @param newPsw
  */
 private void changePassword(String oldPsw, String newPsw) {
  showProgressBarDialog();
  AccountCenterManager
    .getInstance(this)
    .toACModifyUserPsw(oldPsw, newPsw,
      new IAccountCenterListener() {

       @Override
       public void onResponse(Object data, int errCode,
         String errMsg) {
        UCModifyLoginPasswordActivity.this.hideProgressBar();
        // Data is cast to Integer; only the value 1 counts as success, and null or any other value
        // shows "修改失败".
        if (data != null && (Integer) data == 1) {
         MToast.showToast("密码修改成功");
         UCModifyLoginPasswordActivity.this.finish();

        } else {
         MToast.showToast("修改失败");
        }
       }
      });
 }

 /**
  * 判断输入密码是否合理
  *
  * @return
  */
 public boolean isPswInputStatusOK(){
  if(!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)){
   if(!oldPassword.contains(" ")
           && !newPassword.contains(" ")
           && !confirmPassword.contains(" ")){
    if(confirmPassword.equals(newPassword)){
     //判断密码是否正确
     if(checkPassword(newPassword) && checkPassword(confirmPassword)){
      //密码全部符合
      return true;
     }else{
      MToast.showToast(getString(R.string.mycenter_password_least_six));
     }
    }else{
     MToast.showToast(this, "重复密码不一致");
    }
   }else{
    MToast.showToast(this, "密码不能包含空格");
   }
  }else{
   MToast.showToast(this, "密码不能为空");
  }
  return false;
 }

 @Override
 public void handleMessages(Message msg) {
  super.handleMessages(msg);
 }

 /**
  * 判断密码格式是否正确   8~15 数字大小写组合
  * @param pwd
  * @return
  */
 public boolean checkPassword(String pwd) {
  // The lookaheads require at least one digit, one lowercase and one uppercase letter, within 8 to
  // 15 characters of any kind. "Abcdefg1" matches; "abcdefg1" fails for lack of an uppercase
  // letter.
  String PWD_PATTERN = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,15}$";
  Pattern pattern = Pattern.compile(PWD_PATTERN);
  Matcher matcher = pattern.matcher(pwd);
  if(matcher.matches()){
   return true;
  }
  return false;
 }

 /**密码不支持特俗符号
  * 判断是否包含特殊符号  可接受非法字符 str
  * @param str
  * @return true包含  false不包含
  */
 public boolean hasSpecialPassword(String str) {
  String regEx = "[^[a-zA-Z0-9@#￥%……&amp*（）——+|{}【】‘；：”“’。，、？]{7,}$ ]";
  Pattern p = Pattern.compile(regEx);
  Matcher m = p.matcher(str);
  return m.find();
 }

}
