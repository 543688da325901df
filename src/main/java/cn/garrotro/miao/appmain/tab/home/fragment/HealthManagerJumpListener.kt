/*
 * Opens the IM conversation screen through ARouter when the listener reports isShow as false; true
 * does nothing.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import cn.garrotro.domain.model.healthmanager.HealthServiceInfoVo
import cn.garrotro.miao.ui.healthmanager.ImUserManager
import com.alibaba.android.arouter.launcher.ARouter

object HealthManagerJumpListener: ImUserManager.OnJumpListener{
    override fun whereNeedJump(isShow: Boolean?, data: HealthServiceInfoVo?) {
        // isShow must not be null, and data is not read.
        if (!isShow!!){
            ARouter.getInstance().build("/miao/imConversationActivity").navigation()
        }
    }
}
