package cn.garrotro.domain.appmian.home

/**
 * FileName: HomePageStatusEvent
 */
class HomePageStatusEvent
