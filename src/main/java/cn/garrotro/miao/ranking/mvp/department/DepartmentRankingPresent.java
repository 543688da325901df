/*
 * Fetches one enterprise's ranking for a given day and type through RankingModel and passes the
 * result to the attached view. attachView must be called before getEnterpriseDetail, because both
 * callbacks call the view directly. The single disposable field holds the one live request. A new
 * request disposes the previous one, and detachView disposes it and drops the view. A failed
 * request reaches the view as a null result.
 */
package cn.garrotro.miao.ranking.mvp.department;

import cn.garrotro.data.entity.department.RankingEnterpriseBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.ranking.model.RankingModel;

import io.reactivex.disposables.Disposable;

public class DepartmentRankingPresent<V extends IDepartmentRankingContract.IDepartmentRankingView> implements IDepartmentRankingContract.IDepartmentRankngPresent {

    private IDepartmentRankingContract.IDepartmentRankingView view;
    private Disposable disposable;

    @Override
    public void attachView(IDepartmentRankingContract.IDepartmentRankingView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        view = null;
    }

    @Override
    public void getEnterpriseDetail(int enterprise_id, String day, int type) {
        // Disposing the earlier request first means only the most recent call can deliver data to
        // the view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = RankingModel.getInstance()
                .getRankingEnterprise(enterprise_id, day, type, new ProgressSuscriber<RankingEnterpriseBean>() {
                    @Override
                    protected void onErro(int code, String msg) {
                        // The view gets null here, so its callback must treat null as failure.
                        super.onErro(code, msg);
                        view.onRnterpriseDetailDataCallback(null);
                    }

                    @Override
                    public void onNext(RankingEnterpriseBean rankingEnterpriseBean) {
                        super.onNext(rankingEnterpriseBean);
                        view.onRnterpriseDetailDataCallback(rankingEnterpriseBean);
                    }
                });
    }
}
