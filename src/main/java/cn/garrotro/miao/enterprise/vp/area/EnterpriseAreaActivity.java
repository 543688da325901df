/*
 * Lists the user's enterprises, read once from UserManager in initData, and opens the enterprise
 * detail screen for a tapped row. initData relies on listView already having been found by
 * initView. The presenter is attached in createPresenter and detached and dropped in onDestroy.
 */
package cn.garrotro.miao.enterprise.vp.area;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.enterprise.vp.main.EnterpriseMainActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * desc: 企业专区
 */
public class EnterpriseAreaActivity extends MiaoActivity implements
        EnterpriseAreaContract.IEnterpriseAreaView,
        AdapterView.OnItemClickListener {

    protected ListView listView;

    private EnterpriseAreaAdapter adapter;
    private EnterpriseAreaPresenter presenter;

    @Override
    public void createPresenter() {
        // The guard keeps repeated createPresenter calls from attaching a second presenter.
        if (presenter == null) {
            presenter = new EnterpriseAreaPresenter();
            presenter.attachView(this);
        }
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    public void initData() {
        createPresenter();
        adapter = new EnterpriseAreaAdapter();
        listView.setAdapter(adapter);
        // setList replaces the adapter's list and refreshes it, so the list passed here is the one
        // that row clicks index into.
        adapter.setList(UserManager.getInstance(context).getUserEnterpriseBean());
    }

    @Override
    public void initView() {
        setHeaderTitleName("企业专区");
        titleBarView.setDividerHeight(0);
        listView = (ListView) findViewById(R.id.lv_enterprise_area);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(EnterpriseAreaActivity.this, EnterpriseMainActivity.class);
        // The row position indexes the adapter's list directly because this ListView has no
        // header. The element is cast to Parcelable to travel as the "enterprise" extra, which
        // EnterpriseMainActivity reads back with getParcelableExtra.
        intent.putExtra("enterprise", (Parcelable) adapter.getList().get(position));
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void showLoding(String content) {
        showProgressBarDialog();
    }

    @Override
    public int getContentViewName() {
        return R.layout.enterprise_activity_area;
    }
}
