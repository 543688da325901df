/*
 * Shows an insurance product page with the original price struck through, and reports page start
 * and end to MobclickAgent under a fixed page name. Both the purchase-years row and the buy button
 * answer a tap with the same short toast.
 */
package net.torvero.app.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.widget.HeaderView;

public class ChildBaoxianActivity extends BaseActivity implements View.OnClickListener,HeaderView.OnHeaderViewListener{
    private HeaderView headerView;
    private TextView originalPrice;
    private LinearLayout yearsLayout;
    private Button buyButton;
    private final String pageName = "ChildBaoxianActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_insurance);
        initData();
        initView();
        loadData();
    }

    private void initData(){
    }
    private void initView(){
        headerView = (HeaderView)findViewById(R.id.headview);
        headerView.setTitleText("商品详情");
        headerView.setHeaderViewListener(this);
        originalPrice = (TextView)findViewById(R.id.tv_yuanjia);
        /*设置中划线*/
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        yearsLayout = (LinearLayout)findViewById(R.id.choice_buy_years);
        buyButton = (Button)findViewById(R.id.buy_now);
        yearsLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }
    private void loadData(){

    }
    /**
     * onPageEnd and onPageStart use the same pageName so MobclickAgent can pair each visit's start
     * and end.
     */
    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // choice_buy_years falls through to buy_now, so both views share one toast.
            case R.id.choice_buy_years:
            case R.id.buy_now:
                Toast.makeText(ChildBaoxianActivity.this,"功能正在开发中",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onMenuClick() {

    }
}
