package cn.garrotro.domain.appmian.home

/**
 * FileName: HomeHaveRiskEntity
 * Description： 首页 有风险的数据源
 */
class HomeHaveRiskEntity
