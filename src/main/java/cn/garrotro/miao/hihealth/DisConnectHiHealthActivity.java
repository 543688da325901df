/*
 * Screen for the Huawei Health link. The clear-data action first checks that the com.huawei.health
 * app is installed, then asks HiHealthUtils for authorization. On result code 0 it stores connect
 * status 0, syncs data and closes the screen. On any other result it shakes the hint view. The
 * unbind action only stores status 2.
 */
package cn.garrotro.miao.hihealth;

import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.Utils;
import cn.garrotro.miao.view.SyncUserInfoDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.lxj.xpopup.XPopup;

/**
 * 断开
 */

@Route(path = "/app/DisConnectHiHealthActivity")
public class DisConnectHiHealthActivity extends MiaoActivity {

    /**
     * Hint view that HiHealthUtils.doShakeAnimator shakes when the Huawei app is missing or
     * authorization fails; it is assigned in initView.
     */
    private TextView snackView;

    @Override
    public int getContentViewName() {
        return R.layout.activity_disconnect_hi_health;
    }

    @Override
    public void initData() {

    }

    //清除数据
    public void clearDataClick(View view) {
        if (!Utils.isAppExist("com.huawei.health")) {
            HiHealthUtils.doShakeAnimator(snackView);
            return;
        }
        HiHealthUtils.requestPermission(this, new IAuthorizationListener() {
            @Override
            public void onResult(int resultCode, Object o) {
                //授权成功
                if (resultCode == 0) {
                    // The status is saved before the sync and finish(), so code that reads
                    // DataCenter later sees 0 even though this screen closes.
                    DataCenter.INSTANCE.saveHiHealthConnectStatus(0);
                    HiHealthUtils.syncData(DisConnectHiHealthActivity.this);
                    finish();
                } else {
                    //失败
                    HiHealthUtils.doShakeAnimator(snackView);
                }
            }
        });
    }

    //解绑
    public void disBindClick(View view) {
        // Only the stored status changes: the screen stays open and no HiHealth call is made.
        DataCenter.INSTANCE.saveHiHealthConnectStatus(2);

    }

    @Override
    public void initView() {
        titleBarView.addLeftText("乐活家",null);
        titleBarView.setDividerColor(getResources().getColor(R.color.transparent));
        snackView = findViewById(R.id.tv_snack);
    }

    public void showSyncUserInfoDialog(){
        // The 188 and 20 are passed to SyncUserInfoDialog as-is. Outside touches do not close the
        // popup and autoDismiss is off, so closing it is left to the dialog.
        SyncUserInfoDialog dialog = new SyncUserInfoDialog(this,188,20);
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show();
    }
}
