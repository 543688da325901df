/*
 * Observes ErrorBGBean updates and, for status 1, builds a priority-2 dialog from bg_dialog_notify
 * with a 2000 ms delayed show. It attaches a listener that fills the dialog from that bean, then
 * hands the dialog to the dialog manager.
 */
package cn.garrotro.miao.appmain

import androidx.lifecycle.Observer
import cn.garrotro.domain.appmian.dialog.ErrorBGBean
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl
import cn.garrotro.miao.R

class ContainerActivityDealBGDialog1(val activity: ContainerActivity) :
    Observer<ErrorBGBean> {

    override fun onChanged(bean: ErrorBGBean) {
        // Any other status value is ignored and no dialog is built.
        if (bean.status == 1) {
            val dialogLifecycleImpl = DialogLifecycleImpl(activity.mContext,R.layout.bg_dialog_notify)
            val dialogConfig = DialogConfig.Builder().setPriority(2)
                .setDialogId("showBGDialog")
                .setDelayShowMillisecond(2000)
                .setDialogLifeCycleImpl(dialogLifecycleImpl)
                .build()
            dialogLifecycleImpl.setDialogLifecycleListener(ContainerActivityDealBGDialogListener(this,bean,dialogConfig))
            dialogConfig.show()
        }
    }
}
