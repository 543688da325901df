/*
 * Lets the user pick a different sport way and returns it to the caller. The list comes from the
 * inherited cached sportWayItems or, if that is null, from the presenter, whose reply arrives in
 * onDataBack. Tapping a row copies the item's data source onto the chosen detail, returns it under
 * the "SportWayData" key that SportSave reads, and closes the page.
 */
package cn.garrotro.miao.sport.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.garrotro.miao.baseview.recycler.RecyclerViewClickListener;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.adapter.SportWayAdapter;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.miao.sport.mvp.BaseMvpActivity;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.miao.sport.mvp.way.SportWayModel;
import cn.garrotro.miao.sport.mvp.way.SportWayPresenter;

import java.util.ArrayList;

/**
 * @desc    运动方式
 */
public class SportWay extends BaseMvpActivity<SportWayPresenter, SportWayModel> implements MvpInteface.View {
    private RecyclerView recyclerView;
    private SportWayItem wayItem;
    /**
     * Result code sent back with the chosen sport way.
     */
    private int resultCode = 1;

    private Activity activity4 = this;

    @Override
    public int getContentViewName() {
        return R.layout.sport_way;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("更换运动");

        recyclerView = (RecyclerView) getViewById(R.id.rv_sport_way);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // Fetches from the presenter only when there is no cached list; the reply is handled in
        // onDataBack under the same tag.
        if(sportWayItems==null){
            presenter.getData(this, SportConstants.SPORT_WAY);
        }else{
            setupWayList(sportWayItems);
        }
    }

    @Override
    protected void onResume() {
        statistisTag = "运动记录－更换运动页面";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDataBack(String tag, Object o) {
        if(tag==SportConstants.SPORT_WAY){
            wayItem= (SportWayItem) o;
            if(wayItem==null)
                return;
            // The item list is cast to SportWayDetail entries, which the click handler relies on
            // when reading a row.
            setupWayList((ArrayList<SportWayDetail>) wayItem.getItems());
        }
    }

    @Override
    public void onDataError(String tag, String msg) {

    }

    private void setupWayList(final ArrayList items) {
        recyclerView.setAdapter(new SportWayAdapter(context, items));
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, recyclerView, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent();
                SportWayDetail detail= (SportWayDetail) items.get(i);
                // The data source lives on the wrapping item, so it is copied onto the detail;
                // SportSave uses it to decide whether to ask about a device.
                detail.setData_source(wayItem.getData_source());
                intent.putExtra("SportWayData", detail);
                activity4.setResult(resultCode, intent);
                activity4.finish();
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));
    }



}
