/*
 * Every click routes through ARouter to the home task list screen, whichever view was clicked.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object HomeTaskListClickListener: View.OnClickListener{
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/home/activity/HomeTaskListActivity").navigation()
    }
}
