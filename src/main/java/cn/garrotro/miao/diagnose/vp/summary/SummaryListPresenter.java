/*
 * Fetches paged consultation summaries for the list view. refresh always requests page 1 and
 * reports through onRefresh; load requests the given page and reports through onLoad with the
 * server's page number. Both responses set noMorePages when a page holds fewer than 10 records.
 * While it is set, load calls forceStopLoad instead of the server, and a later refresh computes it
 * again. Errors show the server message and stop the indicators. unBind disposes the collected
 * subscriptions and drops the view.
 */
package cn.garrotro.miao.diagnose.vp.summary;

import cn.garrotro.data.entity.SummaryListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.diagnose.model.DiagnoseModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class SummaryListPresenter implements ISummaryContract.ISummaryListPresenter {
    private ISummaryContract.ISummaryListView view;
    private DiagnoseModel model;
    /**
     * The total page count from the most recent response.
     */
    private int totalPages;
    private ArrayList<Disposable> disposables;

    /**
     * Set from the size of the last page against 10. For example, a page of 7 records sets it
     * true, while a full page of 10 leaves it false, so one more request is made.
     */
    private boolean noMorePages = false;


    public SummaryListPresenter(ISummaryContract.ISummaryListView view) {
        this.view = view;
        this.view.setPresenter(this);
        model = DiagnoseModel.getInstance();
        disposables = new ArrayList<>();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {
        // refresh does not check noMorePages, so pulling down always reaches the server and can
        // clear the flag.
        Disposable sumaryListSubscriber = model.getSumaryList(1, new ProgressSuscriber<SummaryListBean>() {

            @Override
            protected void onErro(int code, String errormsg) {
                super.onErro(code, errormsg);
                if (view != null) {
                    view.showMsg(errormsg);
                    view.forceStopLoad();
                }
            }

            @Override
            public void onNext(SummaryListBean suscriberBean) {
                super.onNext(suscriberBean);
                if (suscriberBean != null) {
                    totalPages = suscriberBean.getTotalPage();
                    if (suscriberBean.getRecordList() != null) {
                        // A null record list leaves the flag at its previous value.
                        noMorePages = suscriberBean.getRecordList().size() < 10;
                    }
                    if (view != null) {
                        view.onRefresh(suscriberBean.getRecordList());
                    }
                }
            }
        });
        disposables.add(sumaryListSubscriber);
    }

    @Override
    public void load(int page) {
        // For example, after a refresh returns 4 records, every pull-up stops at once without a
        // request until the next refresh.
        if (noMorePages) {
            if (view != null) {
                view.forceStopLoad();
            }
            return;
        }
        Disposable sumaryListSubscriber = model.getSumaryList(page, new ProgressSuscriber<SummaryListBean>() {


            @Override
            protected void onErro(int code, String errormsg) {
                super.onErro(code, errormsg);
                if (view != null) {
                    view.forceStopLoad();
                    view.showMsg(errormsg);
                }
            }

            @Override
            public void onNext(SummaryListBean suscriberBean) {
                super.onNext(suscriberBean);
                totalPages = suscriberBean.getTotalPage();
                if (suscriberBean != null) {
                    if (suscriberBean.getRecordList() != null) {
                        noMorePages = suscriberBean.getRecordList().size() < 10;
                    }
                    if (view != null) {
                        view.onLoad(suscriberBean.getRecordList(), suscriberBean.getPageNo());
                    }
                }
            }
        });
        disposables.add(sumaryListSubscriber);
    }

    @Override
    public void unBind() {
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
        // Disposed requests deliver nothing further, and the null view makes any callback already
        // running skip its view calls.
        view = null;
    }

    @Override
    public void bindView(ISummaryContract.ISummaryListView view) {
        this.view = view;
    }
}
