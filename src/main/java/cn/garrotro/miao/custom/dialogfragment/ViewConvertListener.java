/*
 * Callback with one method taking a ViewHolder and the BaseDialog it belongs to.
 */
package cn.garrotro.miao.custom.dialogfragment;

public interface ViewConvertListener {

    public void convertView(ViewHolder holder, BaseDialog dialog);
}
