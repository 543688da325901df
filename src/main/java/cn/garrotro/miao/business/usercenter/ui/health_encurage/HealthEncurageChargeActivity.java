/*
 * Shows one health incentive record and lets the user convert its whole coin balance in one tap.
 * The record id comes from the launching intent. Each onResume asks the presenter for the detail,
 * and the presenter answers through info, which caches the bean and fills the views. The exchange
 * button sends the cached coin balance back through the presenter. onSuccess then reloads the
 * detail and shows a success dialog. Money amounts are divided by 100 for display.
 */
package cn.garrotro.miao.business.usercenter.ui.health_encurage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.HealthUpExchangeDetailBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.ui.mbank.MBankActivity;
import cn.garrotro.miao.business.usercenter.utils.HealthEncurageDialog;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HealthEncurageChargeActivity extends MiaoActivity implements IHealthEncurageExchargeContract.IHealthEncurageeExchargeView{
    private TextView leftMoneyText,sumMoneyText,coinChargeText,encurageEnableText,usefulLifeText,ratioText;
    private ImageView earnImage,exchangeImage;
    private HealthUpExchangeDetailBean exchangeDetail;
    /**
     * Record id taken from the "id" intent extra; it is sent unchanged with both the detail load
     * and the exchange request.
     */
    String detailsId;
    private HealthEncurageExchargePresenter presenter;
    @Override
    public int getContentViewName() {
        return R.layout.mycenter_activity_health_up;
    }

    @Override
    public void initData() {
        // Read once here; HealthEncurageListActivity launches this screen with the row's details
        // id under this same key.
        detailsId=getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        // The presenter is built here so it already exists when onResume calls loadDetail.
        createPresenter();
        leftMoneyText=findViewById(R.id.tv_left_money);
        sumMoneyText=findViewById(R.id.tv_sum_money);
        coinChargeText=findViewById(R.id.tv_coin_charge_enable);
        earnImage=findViewById(R.id.im_earn);
        encurageEnableText=findViewById(R.id.tv_encurage_enable);
        exchangeImage=findViewById(R.id.im_onekey_exchange);
        usefulLifeText=findViewById(R.id.tv_usefullife);
        ratioText=findViewById(R.id.tv_ratio);
        titleBarView.setTitleText("健康UP");
        titleBarView.addRightText("方案介绍", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                HealthEncurageDialog.projectIntro(HealthEncurageChargeActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Does nothing until info has cached a detail whose coin balance is positive. Otherwise
        // the whole balance is sent as a decimal string, e.g. 250 becomes "250".
        exchangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (exchangeDetail!=null){
                    int money=exchangeDetail.getMiaoBalance();
                    if (money>0){
                        presenter.exchangeMoney(detailsId,money+"");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Opens MBankActivity without extras.
        earnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent=new Intent(HealthEncurageChargeActivity.this,MBankActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void showLoding(String message) {
        showProgressBarView();
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    public void createPresenter() {
        presenter=new HealthEncurageExchargePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from MBankActivity shows fresh balances.
        presenter.loadDetail(detailsId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached so that late answers no longer reach this activity.
        if (presenter!=null){
            presenter.detachView();
        }
    }

    @Override
    public void onError(String msg) {
        MToast.showToast(msg);
    }

    @Override
    public void info(HealthUpExchangeDetailBean bean) {
        // Stored even when null, so a null answer disables the exchange click until the next
        // non-null load.
        exchangeDetail=bean;
        if (bean!=null){
            String date=bean.getExpirationDate();
            // The expiration value must be a decimal string of epoch milliseconds. It is formatted
            // as year-month-day in the device's default time zone.
            Date date1=new Date(Long.parseLong(date));
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
            // Amounts are divided by 100 and kept to two decimals, e.g. 12345 is shown as 123.45
            // followed by the yuan character.
            leftMoneyText.setText(String.format("%.2f",bean.getBalance()/100f)+"元");
            sumMoneyText.setText("总额度："+String.format("%.2f",bean.getTotalMoney()/100f)+"元");
            // The coin amount is shown as the raw number, unlike the other figures.
            coinChargeText.setText(bean.getMiaoMoney()+"");
            encurageEnableText.setText(String.format("%.2f",bean.getMiaoBalance()/100f)+"");
            usefulLifeText.setText("有效期至："+dateFormat.format(date1));
            ratioText.setText("妙币：健康激励金= "+bean.getRatio()+"：1");
            // The button turns grey when there is nothing to exchange, which matches the
            // positive-balance check in the click handler.
            if (bean.getMiaoBalance()>0){
                exchangeImage.setImageResource(R.drawable.mycenter_btn_yijianduihuan);
            }else {
                exchangeImage.setImageResource(R.drawable.mycenter_btn_yijianduihuan_gray);
            }
        }
    }

    @Override
    public void onSuccess(int money) {
        // Reloads first so the balances update, then shows the exchanged amount divided by 100,
        // e.g. 500 as 5.00.
        presenter.loadDetail(detailsId);
        HealthEncurageDialog.exchargeSuccess(this,String.format("%.2f",money/100f));
    }

}
