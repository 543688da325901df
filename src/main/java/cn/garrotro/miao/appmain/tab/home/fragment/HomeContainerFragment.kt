package cn.garrotro.miao.appmain.tab.home.fragment

/**
 * 新计划（状态 1、3）时首页容器里的计划页：今日任务与健康数据，见 HomeFragment。
 */
class HomeContainerFragment : HomeFragment()
