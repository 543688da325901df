/*
 * Binds food search results to list rows that show each food's name and its energy per 100 grams.
 */
package cn.garrotro.miao.diet.mvp.homefoodsearch;

import cn.garrotro.data.entity.homesearch.HomeSearchResultBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.diet.widget.CustomBRecyclerViewAdapter;

import java.util.List;

public class SearchResultAdapter extends CustomBRecyclerViewAdapter<HomeSearchResultBean> {

    public SearchResultAdapter(List<HomeSearchResultBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        // One layout serves every viewType.
        return R.layout.diet_item_search_result;
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH h, HomeSearchResultBean item, int position) {
        h.setText(R.id.tv_food_name, item.getName());
        // Adds the unit 千卡/100克 (kilocalories per 100 grams), so a calory of 52 shows as
        // "52千卡/100克".
        h.setText(R.id.tv_food_calory, item.getCalory() + "千卡/100克");
    }
}
