/*
 * Shows the company messages tab: loadData fetches the message list through AppNetModel and passes
 * each response to the base class's onMsgBeanLoaded, which fills the shared list. Each
 * subscription is added to disposables so the base class can dispose it in onDestroy.
 */
package cn.garrotro.miao.ui.message.fragment;

import android.content.Intent;

import cn.garrotro.data.entity.message.CompanyMsgBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.model.AppNetModel;
import cn.garrotro.miao.utils.CommonNetUtil;

import io.reactivex.disposables.Disposable;

public class MessageOfCompany extends MessageOfBase {

    public static MessageOfCompany newInstance() {
        MessageOfCompany companyFragment = new MessageOfCompany();
        return companyFragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Set after the first load starts; it is only read when a response reaches
        // onMsgBeanLoaded.
        msgType = 115;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the detail screen opened from onListItemClick.
        if (requestCode == 1) {
            selectedMsg = null;
        }
    }

    @Override
    protected void loadData(int page, int loadMode) {
        // The mode is stored before the checks, so it is updated even when no request is sent.
        this.loadMode = loadMode;

        // Modes other than 1 to 3, or a missing network, return without a request and without a
        // toast.
        if (loadMode == 2 || loadMode == 3 || loadMode == 1) {
            if (!CommonNetUtil.chackNetStatus(context))
                return;
        } else {
            return;
        }
        Disposable disposable = AppNetModel.getInstance().getCompanyMsg(new ProgressSuscriber<CompanyMsgBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postHideAll();
            }


            @Override
            public void onNext(CompanyMsgBean companyMsgBean) {
                super.onNext(companyMsgBean);
                postHideAll();
                onMsgBeanLoaded(companyMsgBean);

            }
        });
        disposables.add(disposable);

    }


}
