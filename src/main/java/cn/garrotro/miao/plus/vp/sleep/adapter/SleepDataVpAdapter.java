/*
 * Pages a ViewPager through a Map whose values are lists of SleepGvBean. The map's size is the
 * page count, and data.get(position) is looked up with the boxed page index, so the keys have to
 * be the Integers 0 to size - 1. Each page is a SleepDataHolder whose two-column grid shows its
 * list through a SleepGvdapter. Holders are cached per position in mViews while a page exists and
 * are dropped in destroyItem.
 */
package cn.garrotro.miao.plus.vp.sleep.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.garrotro.data.entity.sleep.SleepGvBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.plus.vp.device.devicebind.BaseHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SleepDataVpAdapter extends PagerAdapter {
    private Map data;
    private Context context;
    public SparseArray<BaseHolder> mViews = new SparseArray<BaseHolder>();

    public SleepDataVpAdapter(Context context, Map data) {
        this.data = data;
        this.context = context;
    }

    /**
     * This only swaps the map; getCount and any later instantiateItem calls read the new one.
     */
    public void setVpData(Map data){
        this.data = data;
    }

    public Map getVpData(){
        return data;
    }

    @Override
    public int getCount() {
        return data!= null?data.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's root view as its key, so an identity check is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached holder is reused only while its page has not been destroyed, because
        // destroyItem removes it from mViews. The value stored for this position must be a List,
        // or the cast below fails.
        BaseHolder h = mViews.get(position);
        if (h == null) {
            h = new SleepDataHolder();
            mViews.put(position, h);
        }
        //设置新数据
        h.setData((List<SleepGvBean>) data.get(position),position);
        container.addView(h.getItemView());
        return h.getItemView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // After this, the next instantiateItem for the position builds a fresh holder and inflates
        // a new view.
        mViews.remove(position);

    }

    public class SleepDataHolder extends BaseHolder<List<SleepGvBean>> {
        private SleepGvdapter adapter;

        @Override
        protected void initViews() {
            RecyclerView rvData = (RecyclerView) get(R.id.gvSleepData);
            // Two columns per page, with dividers drawn by DividerGridItemDecoration from the
            // context's theme. The grid adapter starts out empty and is filled in bindData.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            rvData.setLayoutManager(layoutManager);
            rvData.addItemDecoration(new DividerGridItemDecoration(context));
            adapter = new SleepGvdapter(new ArrayList());
            rvData.setAdapter(adapter);
        }

        @Override
        public View initRootView() {
            return View.inflate(context, R.layout.mp_sleep_report_vp_item,null);
        }

        @Override
        protected void bindData(int position) {
            // 使用本 holder 自己的数据，而不是外部的 Map
            adapter.setList((List) this.data);
            adapter.notifyDataSetChanged();
        }
    }
}
