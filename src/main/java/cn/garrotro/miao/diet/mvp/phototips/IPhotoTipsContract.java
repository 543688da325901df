/*
 * Pairs a photo tips view, which receives a list of PhotoTipsBean, with a presenter whose
 * getPhotoTipsData produces that list for it.
 */
package cn.garrotro.miao.diet.mvp.phototips;

import cn.garrotro.data.entity.pthototips.PhotoTipsBean;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;

import java.util.List;

public class IPhotoTipsContract {
    interface IPhotoTipsView extends IBaseView<IPhotoTipsPresenter> {
        void onPhotoTipsDataBack(List<PhotoTipsBean> data);
    }

    interface IPhotoTipsPresenter extends IBasePresenter<IPhotoTipsView>{
        void getPhotoTipsData();
    }
}
