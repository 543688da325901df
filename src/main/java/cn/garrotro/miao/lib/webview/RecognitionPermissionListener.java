/*
 * Reports a denied recognition permission to the page by calling recognitionResult with status 2
 * and an empty string. A grant or a rationale sends nothing to the page.
 */
package cn.garrotro.miao.lib.webview;

import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;

class RecognitionPermissionListener implements MiaoPermissionRequestListener {

    final H5Activity host;

    RecognitionPermissionListener(H5Activity activity) {
        this.host = activity;
    }

    @Override
    public void permissionDenied(int requestCode) {
        String url = String.format("javascript:recognitionResult(\"%d\",\"%s\")",
                2, "");
        host.loadUrl(url);
    }

    @Override
    public void permissionGranted(int requestCode) {

    }

    @Override
    public void permissionRationale(int requestCode) {

    }

}
