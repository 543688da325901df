/*
 * Binds search history entries to list rows, putting each entry's key into the row's food name
 * text.
 */
package cn.garrotro.miao.diet.mvp.homefoodsearch;

import cn.garrotro.miao.diet.bean.homesearch.HomeSearchHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.diet.widget.CustomBRecyclerViewAdapter;

import java.util.List;

public class SearchHistoryAdapter extends CustomBRecyclerViewAdapter<HomeSearchHistoryBean> {


    public SearchHistoryAdapter(List<HomeSearchHistoryBean> data) {
        super(data);
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH h, HomeSearchHistoryBean item, int position) {
        h.setText(R.id.tv_food_name, item.getKey());
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every item uses this one layout, whatever the viewType is.
        return R.layout.diet_item_search_history;
    }
}
