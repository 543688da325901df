package cn.garrotro.miao.permissions;

/**
 * 自定义理由提示监听
 */
public interface MiaoPermissionCustomRationaleListener {
    /**
     * @param requestCode 请求码
     */
    void permissionCustomRationale(int requestCode);
}
