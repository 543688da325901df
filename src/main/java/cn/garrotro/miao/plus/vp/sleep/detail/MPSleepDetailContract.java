/*
 * Pairs the sleep detail view interface with the abstract base presenter bound to that view type;
 * neither adds members beyond its base type.
 */
package cn.garrotro.miao.plus.vp.sleep.detail;

import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

/**
 * 睡眠详情列表.
 */
public class MPSleepDetailContract {

    interface IMPSleepDetailView extends BaseMvpView {

    }

    abstract static class SleepDetailBasePresenter extends BaseMvpPresenter<IMPSleepDetailView> {

    }
}
