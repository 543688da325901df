package cn.garrotro.miao.permissions;

/**
 * 权限请求结果监听
 */
public interface MiaoPermissionRequestListener {
    /**
     * request success
     */
    void permissionGranted(int requestCode);

    /**
     * request failure
     */
    void permissionDenied(int requestCode);

    /**
     * 需要提示理由时回调
     */
    void permissionRationale(int requestCode);
}
