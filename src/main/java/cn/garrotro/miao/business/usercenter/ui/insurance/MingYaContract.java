/*
 * Pairs a view that receives the email-upload result or an error code and message with an abstract
 * presenter whose uploadEmail2 sends a parameter map.
 */
package cn.garrotro.miao.business.usercenter.ui.insurance;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.Map;

public class MingYaContract {

    interface  IMingYaView extends BaseMvpView<IMingYaPresnet>{
         void onUploadResult(StatusBean str);
         void onError(int code,String msg);

    }
    public static  abstract class IMingYaPresnet extends BaseMvpPresenter<IMingYaView>{
         protected abstract void uploadEmail2(Map map);
    }
}
