/*
 * Callback interface taking a BaseDialog through its single onBind method.
 */
package cn.garrotro.miao.custom.dialogfragment;

public interface DialogFragmentBindListener {
    void onBind(BaseDialog dialog);
}
