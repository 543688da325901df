package cn.garrotro.miao.plus.vp.sleep.detail;

/**
 * 睡眠详情列表.
 */
public class MPSleepDetailPresenter extends MPSleepDetailContract.SleepDetailBasePresenter {

}
