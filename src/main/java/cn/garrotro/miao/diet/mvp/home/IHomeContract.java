/*
 * Pairs the home screen's view and presenter interfaces. The presenter, bound to an IHomeView
 * through IBasePresenter, fetches data for a given or current date, loads user info, and starts
 * analysis or food editing. The view receives banners, food, the panel, the date, user info and
 * the outcome of each refresh.
 */
package cn.garrotro.miao.diet.mvp.home;

import cn.garrotro.data.entity.home.BannerBean;
import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.entity.home.MainPanelBean;
import cn.garrotro.data.entity.userinfo.DietUserBean;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;

import java.util.List;

public interface IHomeContract {

    interface IHomeView extends IBaseView<IHomePresenter>{

        void onMainBanner(List<BannerBean> banners);
        void onFood(HomeFoodBean food);
        void analysis(HomeFoodBean food);
        void onPanel(MainPanelBean mainPanel);
        /**
         * isError is true with a message on failure; HomePresenter passes false with an empty
         * message when a request completes.
         */
        void refreshComplete(boolean isError,String msg);
        void setDate(String date);
        void editFood(DietBean dietBean);
        void onUserInfo(DietUserBean dietUserBean);
    }

    interface IHomePresenter extends IBasePresenter<IHomeView> {
        void getData(String date);
        void getData();
        void toAnalysis();
        void toEditFood(int position);
        void getUserInfo();
    }

}
