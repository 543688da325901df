/*
 * Shows a title and a vertical list of photo tips. initView builds the RecyclerView and its
 * adapter over an empty list. initData creates the presenter, binds this activity as its view and
 * asks for the tips. The tips come back through onPhotoTipsDataBack, which refills that same list.
 */
package cn.garrotro.miao.diet.mvp.phototips;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.pthototips.PhotoTipsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.diet.mvp.phototips.adapter.PhotoTipsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照小贴士界面
 */
public class PhotoTipsActivity extends MiaoActivity implements IPhotoTipsContract.IPhotoTipsView {

    private IPhotoTipsContract.IPhotoTipsPresenter presenter;
    private RecyclerView recyclerView;
    private PhotoTipsAdapter adapter;
    private List tips;

    @Override
    public void initData() {
        presenter = new PhotoTipsPresent(context);
        presenter.bindView(this);
        presenter.getPhotoTipsData();
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("拍照小贴士");
        AutoUtils.auto(findViewById(R.id.llContent));
        recyclerView = getViewById(R.id.rv_photo_tips);
        tips = new ArrayList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoTipsAdapter(context,tips);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The 750 by 1334 size is set before super.onCreate so it already holds when the base
        // class's onCreate runs.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_photo_tips;
    }

    @Override
    public void setPresenter(IPhotoTipsContract.IPhotoTipsPresenter presenter) {

    }

    @Override
    public void onPhotoTipsDataBack(List<PhotoTipsBean> data) {
        // A null list is ignored; otherwise the list the adapter was built on is cleared and
        // refilled in place, so the adapter sees the new rows once notified.
        if(data != null){
            tips.clear();
            tips.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }
}
