/*
 * Pairs the manual glucose entry view with its presenter: the presenter uploads a parameter map,
 * and the view receives the resulting record id.
 */
package cn.garrotro.miao.bloodglucose.vp.normalinput;

import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.HashMap;

public class BgNormalInputContract {
    public interface IBgNormalInputView extends IBaseView<IBgNormalInputPresenter> {
        void onUploadCallback(long record_id);
    }

    public interface IBgNormalInputPresenter extends IBasePresenter{
        void bgUpload(HashMap<String, Object> param);
    }
}
