/*
 * Concrete dialog that needs no subclass: the caller sets the layout with setLayoutId() and fills
 * the views through a ViewConvertListener called from BaseDialog.onCreateView(). setLayoutId()
 * must run before onCreate(), which reads the field back through intLayoutId().
 */
package cn.garrotro.miao.custom.dialogfragment;

import androidx.annotation.LayoutRes;

public class CommonDialog extends BaseDialog {

    private ViewConvertListener convertListener;

    public static CommonDialog init() {
        CommonDialog dialog = new CommonDialog();
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // With no listener set, the inflated layout is shown as is.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    public CommonDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    public CommonDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

}
