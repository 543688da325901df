/*
 * Handles the result of a permission request made before a sport feature opens. Whether the
 * permission is granted or not is what decides the next step.
 */
package cn.garrotro.miao.lib.webview;

import android.content.Intent;

import cn.garrotro.miao.lib.webview.extensions.SportEarnMoney;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;

class MiaoPermissionSportListener implements MiaoPermissionRequestListener {

    final H5Activity host;
    final int type;
    final int jumpPosition;


    MiaoPermissionSportListener(H5Activity activity, int type, int jumpPosition) {
        this.host = activity;
        this.type = type;
        this.jumpPosition = jumpPosition;
    }

    @Override
    public void permissionGranted(int requestCode) {
        // The type is recorded in both branches before the jump.
        MiaoCloudManager.getInstance().setCurrentType(type);
        // Types 5 and 6 open SportEarnMoney with the type as an extra; every other type goes
        // through jumptoBodyAction with jumpPosition.
        if (type == 5 || type == 6) {
            Intent intent = new Intent(host.context, SportEarnMoney.class);
            intent.putExtra("type", type);
            host.startActivity(intent);
        } else {
            MiaoCloudManager.getInstance().jumptoBodyAction(host, jumpPosition);
        }
    }

    /**
     * Denial and rationale take no action, so the feature simply does not open.
     */
    @Override
    public void permissionDenied(int requestCode) {

    }

    @Override
    public void permissionRationale(int requestCode) {

    }

}
