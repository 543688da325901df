/*
 * Shows a PDF through the inherited browser activity and lets the user send the policy by email.
 * initData reads the policy number from the intent, then creates and attaches a MingYaPresent, and
 * onDestroy detaches it. A click on the send button opens a centered input dialog. Its OK handler
 * checks the address with checkEmail and passes an email and policy_no map to the presenter. The
 * presenter later answers through onUploadResult or onError, and only a success result dismisses
 * the dialog.
 */
package cn.garrotro.miao.business.usercenter.ui.insurance;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.PDFBrowserActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;

import com.lxj.xpopup.core.BasePopupView;
import com.xuexiang.xui.widget.dialog.CenterPopDialog;
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder;
import com.xuexiang.xui.widget.dialog.strategy.bottom.TwoEqualsButtonStrategy;
import com.xuexiang.xui.widget.dialog.strategy.content.CenterInputContentStrategy;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MingYaInstanceActivity extends PDFBrowserActivity implements MingYaContract.IMingYaView {
    private MingYaPresent presenter;
    /**
     * Intent extra keys read in initData; code that starts this screen must put its values under
     * these same names.
     */
    public static final String emailAddress="mail";
    public static final String policyNumber="insuranceID";
    private Button sendEmailButton;
    private EditText emailInput;
    private CustomDialog customDialog;
    private String email = "";
    private String insuranceId = "";
    /**
     * The latest dialog built by onNoDoubleClick; each click replaces it, and onUploadResult
     * dismisses whichever one this field holds at that moment.
     */
    private CenterPopDialog popDialog;

    public boolean checkEmail(String email){
        String right="\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}";
        return Pattern.matches(right,email);
    }

    @Override
    public void initData() {
        super.initData();
        // Without an intent both fields keep their empty defaults; with one, a missing extra sets
        // the field to null, and that null is what later goes out as policy_no.
        Intent intent=getIntent();
        if(intent!=null){
            email=intent.getStringExtra(emailAddress);
            insuranceId=intent.getStringExtra(policyNumber);
        }
        // The presenter must be attached before any click can reach uploadEmail2, because its
        // replies are delivered to this view.
        presenter=new MingYaPresent(context);
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        super.initView();
        sendEmailButton=getViewById(R.id.btn_send_email);
        sendEmailButton.setOnClickListener(this);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.detachView();
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_ming_ya_instance;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public void showLoding(String msg) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void onError(int code, String msg) {
        MToast.showToast(msg);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if(v.getId()==R.id.btn_send_email){
            popDialog=new CenterPopDialog(this);
            popDialog.setIcon(R.drawable.mycenter_email_icon)
                    .setBottomStrategy(new TwoEqualsButtonStrategy(this)
                            .setStrategyBuilder(new BottomStrategyBuilder().setOkListener(new BottomStrategyBuilder.OnClickListenerForStrategy() {
                                @Override
                                public void onClick(@Nullable View v, @NotNull BasePopupView popupView) {
                                 EditText inputEdittext = popDialog.llContent.findViewById(R.id.etInput);
                                 // Built fresh on every OK press, so a retry after a failed check
                                 // sends only the current input.
                                 HashMap params=new HashMap(16);
                                 String inputText=inputEdittext.getText().toString();
                                 // Empty input gets the same invalid-format toast as a malformed
                                 // address, and nothing is sent.
                                 if(TextUtils.isEmpty(inputText)){
                                     MToast.showToast("您填写的邮箱格式不正确");
                                 }else {
                                     if(checkEmail(inputText)){
                                         params.put("email",inputText);
                                         params.put("policy_no",insuranceId);
                                         presenter.uploadEmail2(params);
                                     }else{
                                         MToast.showToast("您填写的邮箱格式不正确");
                                     }
                                 }
                                }

                            }).setCancelBg(R.drawable.email_dialog_btn_cancle).setCancelText("取消")
                                    .setCancelTextColor(getResources().getColor(R.color.uikit_text_color_orange))
                                    .setOkBg(R.drawable.email_dialog_btn_ok)
                                    .setOkTextColor(getResources().getColor(R.color.white)).setOkText("确定"))
                    ).setContentStrategy(new CenterInputContentStrategy(this)).classicShow();

        }
    }

    @Override
    public void onUploadResult(StatusBean statusBean) {
        // Only a status of 1 counts as sent; a null bean or any other status shows the retry toast
        // and does not dismiss the dialog.
        if(statusBean!=null){
            if(statusBean.getStatus()==1){
                MToast.showToast("发送成功");
                if(popDialog!=null){
                    popDialog.dismiss();
                }
            }else{
                MToast.showToast("发送失败，请稍后重试");
            }
        }else{
            MToast.showToast("发送失败，请稍后重试");
        }

    }
}
