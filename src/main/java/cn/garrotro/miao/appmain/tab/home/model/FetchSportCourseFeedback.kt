package cn.garrotro.miao.appmain.tab.home.model

/**
 * 获取运动课程打卡反馈数据
 * @param profileId 档案id
 */
internal suspend fun fetchSportCourseFeedback(profileId: Long) = HomeHealthApi.getInstance().mService
        .getSportCourseFeedback(profileId)
