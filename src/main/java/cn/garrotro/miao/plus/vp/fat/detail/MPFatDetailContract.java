/*
 * Declares the fat-detail MVP pair: the view receives the loaded day list in onFatDetailCallback,
 * and presenters extend MPFatDetailPresenterBase and implement loadDetail(date).
 */
package cn.garrotro.miao.plus.vp.fat.detail;

import cn.garrotro.data.entity.MPFatDateHistoryListBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

public class MPFatDetailContract {
    interface IMPFatDetailView extends BaseMvpView {
        void onFatDetailCallback(MPFatDateHistoryListBean mpFatDetailListBean);
    }
    abstract static class MPFatDetailPresenterBase extends BaseMvpPresenter<IMPFatDetailView>{

        protected abstract void loadDetail(long date);
    }

}
