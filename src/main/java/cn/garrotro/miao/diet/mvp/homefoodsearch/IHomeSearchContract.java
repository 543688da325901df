/*
 * Declares the contract between the home food search screen and its presenter. The presenter takes
 * requests for a search, for cached history and for food detail, and the view has matching
 * callbacks for results, history, detail and tip messages.
 */
package cn.garrotro.miao.diet.mvp.homefoodsearch;

import cn.garrotro.data.entity.fooddetail.FoodDetailBean;
import cn.garrotro.miao.diet.bean.homesearch.HomeSearchHistoryBean;
import cn.garrotro.data.entity.homesearch.HomeSearchResultBean;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;

import java.util.List;

public interface IHomeSearchContract {
    interface IHomeSearchView extends IBaseView<IHomeSearchPresenter> {

        /**
         * Takes the same searchType argument that search takes.
         */
        void loaded(List<HomeSearchResultBean> list, int searchType);

        void refreshed(List<HomeSearchResultBean> list);

        void cache(List<HomeSearchHistoryBean> list);

        void showTips(String msg);

        void foodDetail(FoodDetailBean foodDetailBean);
    }

    interface IHomeSearchPresenter extends IBasePresenter<IHomeSearchView> {

        void search(String key, int searchType);

        void getCache();

        void getFoodDetail(String code, String qrcode);
    }
}
