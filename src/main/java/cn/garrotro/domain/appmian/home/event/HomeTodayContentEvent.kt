package cn.garrotro.domain.appmian.home.event

/**
 * 首页，今日详情界面，数据刷新事件
 */
class HomeTodayContentEvent
