/*
 * Declares the model, presenter and view roles of the food search screen. The presenter requests
 * data, and the view receives common foods, search history, first-page results and appended pages.
 * The model keeps search history in memory until asked to save it.
 */
package cn.garrotro.miao.diet.mvp.foodsearch;

import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.miao.diet.bean.homesearch.HomeSearchHistoryBean;
import cn.garrotro.data.entity.homesearch.HomeSearchResultBean;
import cn.garrotro.miao.diet.base.IBaseModel;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.miao.diet.base.IBaseView;

import java.util.List;

public interface IDietFSContract {

    interface IDietFSModel extends IBaseModel<IDietFSPresenter>{

        List<HomeSearchHistoryBean> getSearchHistoryData();

        void cacheSearchHistory(String keyword);

        void saveSearchHistory();
    }

    interface IDietFSPresenter extends IBasePresenter {

        void getNormalFood();

        void getSearchFood(String keyword, int pageNum);

        void getSearchHistory();

        void loadMoreFood(int pageNum);

    }

    interface IDietFSView extends IBaseView<IDietFSPresenter>{

        void onNormalFood(List<FSNormalBean> fsNormalBeans);

        void onSearchHistory(List<HomeSearchHistoryBean> histories);

        void onSearchResult(List<HomeSearchResultBean> results);

        /**
         * hasData tells the view whether another page may follow.
         */
        void onLodMoreData(List<HomeSearchResultBean> results,boolean hasData);

        void refreshComplete(boolean isNetError, String msg);
    }
}
