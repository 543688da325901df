/*
 * A base fragment for the history views. It creates a BpHistoryPresenter bound to itself in
 * initData and unbinds it in onDestroy. Every view callback is empty, so subclasses override only
 * what they use and must call super.initData before touching presenter.
 */
package cn.garrotro.miao.bloodpressure.vp.bphistory;

import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.data.entity.BpRecordByDateBean;
import cn.garrotro.miao.custom.fragment.MiaoFragment;

import java.util.List;

//血压历史记录基类
public class BpHistoryFragment extends MiaoFragment implements BpHistoryContract.IBpHistoryView {

    protected BpHistoryPresenter presenter;

    @Override
    public void initData() {
        // Created in initData rather than initView, so presenter is null until initData runs.
        presenter = new BpHistoryPresenter(this, activity);
    }


    @Override
    public void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a fragment destroyed before initData created the presenter.
        if (null == presenter) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void setPresenter(BpHistoryContract.IBpHistoryPresenter presenter) {

    }

    @Override
    public void setHistoryList(List<BpHistoryBean> historyBeans) {

    }

    @Override
    public void setListByDate(List<BpRecordByDateBean> beans) {

    }

    @Override
    public void onError(int errorCode,String errorMsg) {

    }
}
