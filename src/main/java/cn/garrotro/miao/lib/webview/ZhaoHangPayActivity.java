/*
 * Overrides two hooks of BaseZhaoHangPayActivity. A jump to the mall success page opens it in the
 * AllH5V screen and closes this activity. Each URL passed to setDeal gets its cookies synced, and
 * the given result is returned unchanged.
 */
package cn.garrotro.miao.lib.webview;

import android.content.Intent;

import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.lib.webview.utils.H5Utils;
import cn.garrotro.miao.pay.pingxx.BaseZhaoHangPayActivity;
import cn.garrotro.miao.utils.CommonLog;

public class ZhaoHangPayActivity extends BaseZhaoHangPayActivity {

    private static final String logTag = ZhaoHangPayActivity.class.getSimpleName();

    @Override
    public void outJumpToH5Activity(String url) {
        // Other URLs are ignored and leave this activity open.
        if (url.contains("src/html/mall/success.html")) {//本地跳转到H5成功页面
            Intent intent = new Intent();
            intent.putExtra("url", url);
            ModuleJumpUtil_New.toJump(ZhaoHangPayActivity.this, "AllH5V", intent, false);
            finish();
        }
    }

    @Override
    public boolean setDeal(String url,boolean result) {
        CommonLog.d(logTag, "shouldOverrideUrlLoading url = " + url);
        H5Utils.synCookies(this, url);
        return result;
    }
}
