package cn.garrotro.domain.appmian.home

/**
 * FileName: HomeFoodRecordEntity
 */
class HomeFoodRecordEntity
