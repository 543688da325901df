/*
 * Button click callback; the dialogs here pass themselves in, so handlers can dismiss them.
 */
package cn.garrotro.miao.custom.dialogfragment;

public interface DialogFragmentOnClickListener {

    public void onClick(BaseDialog baseDialog);
}
