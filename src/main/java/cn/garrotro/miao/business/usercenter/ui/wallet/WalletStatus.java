/*
 * Shows a fixed withdrawal screen titled "提现" that loads no data. Its only action is the close
 * button, which finishes the activity and returns to the previous screen.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import android.os.Bundle;
import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;

public class WalletStatus extends MiaoActivity {

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_wallet_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("提现");
        titleBarView.setDividerHeight(0);

        getViewById(R.id.btnClose).setOnClickListener(this);
        AutoUtils.auto(getViewById(R.id.llContent));
    }

    /**
     * Left empty because the screen's content comes entirely from the mycenter_wallet_status
     * layout.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.btnClose) {
            finish();
        }
    }
}
