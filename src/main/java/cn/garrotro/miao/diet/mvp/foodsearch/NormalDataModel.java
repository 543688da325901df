/*
 * Keeps recent search keywords for the food search: the list is loaded from SaveObjectUtil storage
 * named DIET under historyList, changed in memory, and written back only when saveSearchHistory is
 * called.
 */
package cn.garrotro.miao.diet.mvp.foodsearch;

import android.content.Context;

import cn.garrotro.miao.diet.bean.homesearch.HomeSearchHistoryBean;
import cn.garrotro.miao.cache.sharedPreferences.SaveObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class NormalDataModel implements IDietFSContract.IDietFSModel {

    private SaveObjectUtil cache;

    private Context context;

    private List<HomeSearchHistoryBean> history;

    public NormalDataModel(Context context) {
        this.context = context;
        cache = new SaveObjectUtil(this.context,"DIET");
        history = cache.getObject("historyList", List.class);
        // When nothing is stored the list starts empty, so the other methods need no null check on
        // it.
        if(history==null){
            history = new ArrayList<>();
        }
    }

    @Override
    public void cacheSearchHistory(String keyword) {
        for(int i = 0;i<history.size();i++){
           if( history.get(i).getKey().equals(keyword)){
              history.remove(i);
           }
        }
        // The keyword goes to the front, newest first. Example: with 6 entries a new keyword makes
        // 7, and the one at index 6, the oldest, is dropped.
        history.add(0,new HomeSearchHistoryBean(keyword));
        if (history.size()>6){
            history.remove(6);
        }
    }

    @Override
    public List<HomeSearchHistoryBean> getSearchHistoryData() {
        // Returns the live list rather than a copy, so later changes made here show in anything
        // holding it.
        return history;
    }

    @Override
    public void saveSearchHistory() {
        if (history == null) {
            return;
        }
        cache.setObject("historyList", history);

    }



}
