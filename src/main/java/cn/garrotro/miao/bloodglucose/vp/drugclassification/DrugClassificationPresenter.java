/*
 * Turns each request from the drug category screen into a model call. Each call's subscriber
 * forwards the result to the matching view method and any error to view.onError. getData chooses
 * the call by type id, and the other two methods pass their parameter map through unchanged. Every
 * returned Disposable is added to the inherited disposables, and unBind clears the view after the
 * base class cleanup.
 */
package cn.garrotro.miao.bloodglucose.vp.drugclassification;

import android.content.Context;

import cn.garrotro.data.entity.DrugTypeBean;
import cn.garrotro.data.entity.NeedleListBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.base.BasePresent;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class DrugClassificationPresenter extends BasePresent implements DrugClassificationContract.IDrugClassificationPresenter {
    private DrugClassificationContract.IDrugClassificationView view;

    public DrugClassificationPresenter(DrugClassificationContract.IDrugClassificationView view, Context context) {
        super(context);
        this.view = view;
        // Registers itself with the view. The activity's setPresenter is empty, so the activity
        // keeps its own reference instead.
        this.view.setPresenter(this);
    }

    @Override
    public void getData(String module, String filterKey, int id) {
        // Starts null and stays null when id is neither 1 nor 2; in that case no request is made.
        Disposable subscribe = null;
        if (1 == id) {
            // Type 1 sends module, filterKey and the id to model.getDrugClassificationData.
            subscribe = model.getDrugClassificationData(module, filterKey, id, new ProgressSuscriber<List<DrugTypeBean>>() {
                @Override
                protected void onErro(int code, String msg) {
                    super.onErro(code, msg);
                    view.onError(code, msg);
                }

                @Override
                public void onNext(List<DrugTypeBean> data) {
                    super.onNext(data);
                    view.setData(data);
                }
            });
        } else if (2 == id) {
            // Type 2 takes no parameters, so module and filterKey are not used.
            subscribe = model.getNeedleListBean(new ProgressSuscriber<List<NeedleListBean>>() {
                @Override
                protected void onErro(int code, String msg) {
                    super.onErro(code, msg);
                    view.onError(code, msg);
                }

                @Override
                public void onNext(List<NeedleListBean> data) {
                    super.onNext(data);
                    view.setNeedleListData(data);
                }
            });
        }
        // Collected so the request is tracked with the presenter's other subscriptions.
        disposables.add(subscribe);
    }

    @Override
    public void getSpecificationKindData(Map params) {
        Disposable subscribe = model.getSpecificationKindData(params, new ProgressSuscriber<List<SearchDrugBean.DataBean>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                view.onError(code, msg);
            }

            @Override
            public void onNext(List<SearchDrugBean.DataBean> data) {
                super.onNext(data);
                view.setSpecificationKindData(data);
            }
        });
        disposables.add(subscribe);
    }

    @Override
    public void searchDrug(Map params) {
        // Search results reach setSearchDrugData as one SearchDrugBean; the view handles its null
        // and empty cases.
        Disposable subscribe = model.getSearchDrug(params, new ProgressSuscriber<SearchDrugBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                view.onError(code, msg);
            }

            @Override
            public void onNext(SearchDrugBean data) {
                super.onNext(data);
                view.setSearchDrugData(data);
            }
        });
        disposables.add(subscribe);
    }

    @Override
    public void unBind() {
        super.unBind();
        view = null;
    }
}
