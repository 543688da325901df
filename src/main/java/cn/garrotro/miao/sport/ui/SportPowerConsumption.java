/*
 * Shows a day's energy consumption as a list of sport items. A header shows total and basal
 * calories, and a footer shows the item of type 3. Data comes either from a SportMainBean passed
 * in the intent or from SportPowerPresenter, which loads the day given by the "date" extra or
 * today. In both cases the items end up in bindHeaderFooter. That method moves type-3 items out of
 * the list into the footer and attaches a header/footer adapter wrapper to the RecyclerView.
 */
package cn.garrotro.miao.sport.ui;

import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.baseactivity.core.UIUtils;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.ranking.mvp.departmentdetail.adapter.HeaderFooterAdapterWrapper;
import cn.garrotro.miao.sport.adapter.SportInfoAdapter;
import cn.garrotro.brisavan.sport.bean.SportInfoItem;
import cn.garrotro.brisavan.sport.bean.SportMainBean;
import cn.garrotro.miao.sport.mvp.BaseMvpActivity;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.miao.sport.mvp.power.SportPowerPresenter;
import cn.garrotro.miao.sport.mvp.power.SportPowerView;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SportPowerConsumption extends BaseMvpActivity<SportPowerView,SportPowerPresenter>
        implements MvpInteface.View {
    private RecyclerView recyclerView;
    /**
     * Supplies the header totals; it is either taken from the intent or replaced by the
     * presenter's answer in onDataBack.
     */
    private SportMainBean sportMainBean;
    private ArrayList<SportInfoItem> sportItems;

    @Override
    public int getContentViewName() {
        return R.layout.sport_power;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("");
        recyclerView = (RecyclerView) getViewById(R.id.rc_power);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // A passed-in bean is bound at once with no request. Otherwise the presenter is asked for
        // the given date and answers through onDataBack or onDataError.
        sportMainBean = getIntent().getParcelableExtra("sportBean");
        if(sportMainBean==null){
            if(getIntent().hasExtra("date")){
                presenter.getData(this,getIntent().getStringExtra("date"));
            }else presenter.getData(this, DateUtil.getToday());
        } else {
            sportItems = sportMainBean.getSport_items();
            bindHeaderFooter();
        }
    }

    @Override
    public void onDataBack(String type, Object object) {
        sportMainBean = (SportMainBean) object;
        // instanceof is false for null, so an answer without an item list is ignored; only answers
        // of type TYPE_SPORT_ITEMS are bound.
        if(sportMainBean.getSport_items() instanceof List && type == SportConstants.TYPE_SPORT_ITEMS){
            sportItems = sportMainBean.getSport_items();
            bindHeaderFooter();
        }
    }

    /**
     * Failures are ignored, so the RecyclerView keeps no adapter and the page stays empty.
     */
    @Override
    public void onDataError(String type, String error) {

    }

    @Override
    protected void onResume() {
        statistisTag = "运动－能量消耗详情";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A new header and footer are inflated on every call, and the header totals are set even when
     * there are no items.
     */
    private void bindHeaderFooter() {
        View header = UIUtils.inflate(this, R.layout.sport_power_item_heder, null);
        View footer = UIUtils.inflate(this, R.layout.sport_power_item_footer, null);
        TextView dayKcal = (TextView) header.findViewById(R.id.tv_day_kcal);
        TextView baseKcal = (TextView) header.findViewById(R.id.tv_base_kcal);
        baseKcal.setText(SportCalcUtil.format(sportMainBean.getBasal_metabolism())+"");
        dayKcal.setText(SportCalcUtil.format(sportMainBean.getTotal_calories())+"");

        TextView otherKcal = (TextView) footer.findViewById(R.id.tv_other_kcal);
        TextView deviceName = (TextView) footer.findViewById(R.id.tv_device_name);
        // With no item list nothing is attached, so the header is not shown either.
        if(sportItems!=null){
            HeaderFooterAdapterWrapper adapterWrapper = new HeaderFooterAdapterWrapper(new SportInfoAdapter(sportItems,context));
            // 类型为3的条目显示在底部，并从列表中移除
            int i = 0;
            // Removing at i shifts the next item into i, so continue skips the increment. For
            // types [1,3,3,2] both 3s are removed, leaving [1,2], and the footer keeps the values
            // of the last type-3 item.
            while(i<sportItems.size()){
                if(sportItems.get(i).getType()==3){
                    otherKcal.setText(SportCalcUtil.format(sportItems.get(i).getCalories())+"");
                    deviceName.setText(sportItems.get(i).getData_source());
                    sportItems.remove(i);
                    continue;
                }
                i++;
            }
            // The footer is hidden when no type-3 item gave it a device name.
            if(TextUtils.isEmpty(deviceName.getText().toString())){
                footer.setVisibility(View.GONE);
            } else footer.setVisibility(View.VISIBLE);
            adapterWrapper.addFooterView(footer);
            adapterWrapper.addHeaderView(header);
            recyclerView.setAdapter(adapterWrapper);
        }
    }
}
