/*
 * Declares the alarm screen's contract: the presenter fetches an OldWarnInfo from a map of request
 * parameters, and the view receives it in one callback.
 */
package cn.garrotro.miao.careold.mvp.oldwarn;

import cn.garrotro.data.entity.OldWarnInfo;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.Map;

public interface IOldWarnContract {

    interface IOldWarnView extends IBaseView<IOldWarnPresenter> {
        void onOldWarnInfoCallback(OldWarnInfo data);
    }

    interface IOldWarnPresenter extends IBasePresenter {
        void getOldWarnInfo(Map<String,Object> maps);
    }
}
