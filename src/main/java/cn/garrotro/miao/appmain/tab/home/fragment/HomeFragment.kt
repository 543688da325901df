package cn.garrotro.miao.appmain.tab.home.fragment

import androidx.fragment.app.Fragment

/**
 * 旧版首页Tab：已不再创建，健康数据列表据此区分埋点来源
 */
open class HomeFragment : Fragment()
