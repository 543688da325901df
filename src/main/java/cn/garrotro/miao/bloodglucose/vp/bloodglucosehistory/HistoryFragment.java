/*
 * Hosts the glucose history view contract in a fragment. It builds its presenter in initData,
 * passing itself and the host activity, and releases the presenter in onDestroy. The list and
 * error callbacks from the contract take no action here.
 */
package cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory;

import cn.garrotro.data.entity.BloodGluceseRecordByDateBean;
import cn.garrotro.data.entity.HistoryBean;
import cn.garrotro.miao.custom.fragment.MiaoFragment;

import java.util.List;

public class HistoryFragment extends MiaoFragment implements
        BloodGlucoseHistoryContract.IBloodGlucoseHistoryView{

    protected BloodGlucoseHistoryPresenter presenter;

    @Override
    public void setPresenter(BloodGlucoseHistoryContract.IBloodGlucoseHistoryPresenter presenter) {

    }

    @Override
    public void initData() {
        presenter = new BloodGlucoseHistoryPresenter(this,activity);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setHistoryList(List<HistoryBean> list) {

    }

    @Override
    public void setListByDate(List<BloodGluceseRecordByDateBean> list) {

    }


    @Override
    public void onError(int errCode, String errMsg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initData may not have run before the fragment is destroyed, so a missing presenter is
        // skipped rather than unbound.
        if (presenter == null){
            return;
        }
        presenter.unBind();
        presenter = null;
    }

}
