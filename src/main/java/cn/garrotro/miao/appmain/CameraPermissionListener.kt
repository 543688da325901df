/*
 * Shows a fixed toast when the permission is denied; the granted and rationale callbacks do
 * nothing.
 */
package cn.garrotro.miao.appmain

import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener

class CameraPermissionListener : MiaoPermissionRequestListener {
    override fun permissionGranted(requestCode: Int) {

    }

    override fun permissionRationale(requestCode: Int) {

    }

    override fun permissionDenied(requestCode: Int) {
        MToast.showToast("相机权限被拒绝")
    }
}
