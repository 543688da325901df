/*
 * Pairs the manual-entry view and presenter. The presenter receives the upload parameters, and the
 * view receives the resulting record id.
 */
package cn.garrotro.miao.bloodpressure.vp.normalinput;

import cn.garrotro.miao.bloodpressure.base.IBasePresenter;
import cn.garrotro.miao.bloodpressure.base.IBaseView;

import java.util.HashMap;

/**
 * 血压管理
 */

public class BpNormalInputContract {

    public interface IBpNormalInputView extends IBaseView<IBpNormalInputPresenter>{

        void onUploadCallback(long recordId);
    }

    public interface IBpNormalInputPresenter extends IBasePresenter{

        void bpUpload(HashMap<String,Object> params);
    }
}
