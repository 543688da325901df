/*
 * Pairs the food recognition presenter with its view. The view asks the presenter to identify an
 * uploaded image and to start or stop progress. The presenter answers through the success, error
 * and progress callbacks.
 */
package cn.garrotro.miao.diet.mvp.foodrecognition;

import cn.garrotro.data.entity.identifyresult.IdentifyResultBean;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;

import java.util.ArrayList;

public class IRecognitionContract {
    interface IRecognitionPresenter extends IBasePresenter {
        void IdentifyingFood(OsUrlBean osUrl);
        void progress(int progress);
    }

    interface IRecognitionView extends IBaseView<IRecognitionPresenter> {
        void onIdentifyingFood(ArrayList<IdentifyResultBean>foodBeans, OsUrlBean osUrlBean);
        void onError(int code, String msg, OsUrlBean osUrlBean);
        void onProgress(int progress);
    }
}
