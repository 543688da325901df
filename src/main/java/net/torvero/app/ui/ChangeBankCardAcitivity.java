/*
 * Shows the bank card bound for a relation, with the relation and card number taken from intent
 * extras and the number masked. The change button is handled by ChangeClickListener, and a screen
 * that returns result code 111 closes this one too.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.widget.HeaderView;

public class ChangeBankCardAcitivity  extends BaseActivity implements HeaderView.OnHeaderViewListener{
    private HeaderView headerView;
    private TextView cardNameText;
    private TextView cardNumberText;
    private Button btnChange;
    String privateId,relation,currentId,bankName,nickName,cardNumber;
    private final int closeResultCode = 111;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_bank_card);
        // initView must come first: initData writes into cardNameText and cardNumberText, which
        // are null until found.
        initView();
        initData();
    }
    public void initView(){
        headerView = (HeaderView)findViewById(R.id.headview);
        headerView.setTitleText("绑定的银行卡");
        headerView.setHeaderViewListener(this);
        btnChange=(Button) findViewById(R.id.btn_change);
        cardNameText=(TextView) findViewById(R.id.card_name);
        cardNumberText=(TextView) findViewById(R.id.card_number);
        btnChange.setOnClickListener(new ChangeClickListener(this));
    }
    public void initData(){
        Intent intent=getIntent();
        privateId=intent.getStringExtra("privateId");
        nickName=intent.getStringExtra("nickName");
        currentId=intent.getStringExtra("currentId");
        cardNumber=intent.getStringExtra("cardNumber");
        relation=intent.getStringExtra("relation");
        bankName=intent.getStringExtra("bankName");
        cardNameText.setText(relation+"的银行卡：");
        // Numbers longer than 8 characters keep their first 6 and end with 12 asterisks, e.g.
        // 6222021234567890 becomes 622202************. Shorter or empty ones show as given, and a
        // missing extra shows the text null through string concatenation.
        if(!TextUtils.isEmpty(cardNumber)&&cardNumber.length()>8){
            cardNumberText.setText(cardNumber.substring(0,6)+"************");
        }else{
            cardNumberText.setText(cardNumber+"");
        }

    }

    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("test", "resultCode===" + resultCode);
        // Switches on resultCode rather than requestCode, so any started screen that finishes with
        // 111 closes this one as well. closeResultCode is a constant, which makes it legal as a
        // case label.
        switch (resultCode) {
            case closeResultCode:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
