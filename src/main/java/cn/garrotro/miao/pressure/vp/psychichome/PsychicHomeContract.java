/*
 * Defines the MVP contract for the psychology home screen: the presenter loads each section's
 * data, and the view takes each result through a matching callback.
 */
package cn.garrotro.miao.pressure.vp.psychichome;

import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.entity.psychichome.HeaderBean;
import cn.garrotro.data.entity.psychichome.HomeFreeBean;
import cn.garrotro.data.entity.psychichome.InformationsBean;
import cn.garrotro.data.entity.psychichome.PsychicClassBean;
import cn.garrotro.data.entity.psychichome.PsychicTestBean;
import cn.garrotro.data.entity.psychichome.RecommendBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public abstract class PsychicHomeContract {

    /**
     * PsychicHomeActivity implements these callbacks, one per section, to refill its lists;
     * onError carries a code and message.
     */
    interface IHomeView extends BaseMvpView<IHomePresnet> {
        void onMusicWaterDataBack(List<MusicListBean> bean);
        void onRecommendDataBack(RecommendBean recommendBean);
        void onReducePressDataBack(List<HomeFreeBean> list);
        void onPsychicClassDataBack(PsychicClassBean bean);
        void onPsychicTestDataBack(PsychicTestBean bean);
        void onInformationDataBack(InformationsBean bean);
        void onError(int code, String msg);
    }

    /**
     * getHeaderData returns its entries directly. The other getters return nothing, so their
     * results reach the view only through IHomeView.
     */
    public static abstract class IHomePresnet extends BaseMvpPresenter<IHomeView> {
        abstract void getMusicWaterData();
        abstract List<HeaderBean> getHeaderData();
        abstract void getRecommendData();
        abstract void getReducePressData();
        abstract void getPsychicClassData();
        abstract void getBannerData();
        abstract void getInformationData();
        abstract void getPsychicTestData();
    }
}
