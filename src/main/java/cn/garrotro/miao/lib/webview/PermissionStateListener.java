/*
 * Collects the results of a two-permission request into lists shared across calls, and reports
 * once to the page through permissionState when the pair is settled. The first argument is 1 only
 * when both permissions are granted, and the second is always 0.
 */
package cn.garrotro.miao.lib.webview;

import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;

import java.util.List;

class PermissionStateListener implements MiaoPermissionRequestListener {

    final List denied;
    final List granted;
    final H5Activity host;

    PermissionStateListener(H5Activity activity, List granted, List denied) {
        this.host = activity;
        this.granted = granted;
        this.denied = denied;
    }

    @Override
    public void permissionDenied(int requestCode) {
        denied.add(requestCode);
        // Example: deny then deny gives size 2 and reports (0,0); grant then deny gives a denied
        // size of 1 with one grant and reports (0,0).
        if (denied.size() == 2 || granted.size() == 1) {
            String url = String.format("javascript:permissionState(" +
                    "\"%d\"," +
                    "\"%d\")", 0, 0);
            host.loadUrl(url);
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        granted.add(requestCode);
        // Example: grant then grant reports (1,0), and deny then grant reports (0,0). The sizes
        // are checked after each add, so a report needs both results in the lists.
        if (granted.size() == 2 || denied.size() == 1) {
            String url = String.format("javascript:permissionState(" +
                    "\"%d\"," +
                    "\"%d\")", granted.size() == 2 ? 1 : 0, 0);
            host.loadUrl(url);
        }
    }

    @Override
    public void permissionRationale(int requestCode) {

    }

}
