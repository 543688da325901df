/*
 * Screen listing the user's medication reminders, with an add button and an empty-state view. It
 * builds a DrugRemindPresenter in initData and asks it for the list of type "bg" on every
 * onResume, so returning from the add or edit form reloads the rows. Results come back through
 * setData, deleteResult and onError. The adapter shares the same presenter to toggle and delete
 * reminders, and a successful delete triggers a fresh fetch. onDestroy unbinds the presenter and
 * drops it.
 */
package cn.garrotro.miao.bloodglucose.vp.drugremind;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.vp.adddrugremind.AddDrugRemindActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.List;

public class DrugRemindActivity extends MiaoActivity implements DrugRemindContract.IDrugRemindView {

    protected DrugRemindAdapter adapter;
    protected DrugRemindPresenter presenter;
    protected RecyclerView recyclerView;
    protected View emptyView;
    protected String dataType = "bg";

    @Override
    public int getContentViewName() {
        return R.layout.activity_drug_remind;
    }

    protected void openEditDrugRemind(DrugRemindBean bean) {
        Intent openEditDrugRemind = new Intent(context, AddDrugRemindActivity.class);
        // Marks the bean with page_type 1 before sending it, whereas onAddDrugClick opens the same
        // form with no bean.
        bean.setPage_type(1);
        openEditDrugRemind.putExtra("DrugRemindBean", bean);
        context.startActivity(openEditDrugRemind);
    }

    @Override
    public void deleteResult(StatusBean data) {
        // A null result skips the reload; otherwise the list is fetched again.
        if (data == null) {
            return;
        }
        data.getStatus();
        presenter.getData(dataType);
    }

    @Override
    public void resultStatus(StatusBean data) {


    }

    protected void onAddDrugClick() {
        //统计
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_add_drug), "添加用药提醒");

        startActivity(new Intent(this, AddDrugRemindActivity.class));
    }

    protected void setPauseStatisticsTag() {
        statistisTag = "用药提醒";
    }

    protected void setResumeStatisticsTag() {
        statistisTag = "用药提醒";
    }

    @Override
    public void setPresenter(DrugRemindContract.IDrugRemindPresenter presenter) {

    }

    @Override
    public void initData() {
        presenter = new DrugRemindPresenter(this, context);
        setHeaderTitleName("用药提醒");
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        recyclerView = (RecyclerView) findViewById(R.id.rv_drug_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clicks go to this activity and arrive in onNoDoubleClick, which acts only on the add
        // button's id.
        findViewById(R.id.ll_add_drug).setOnClickListener(this);
        emptyView = findViewById(R.id.rl_empty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter == null) {
            return;
        }
        // Skipped if no presenter was ever created; afterwards the field is cleared so nothing
        // reaches the unbound presenter.
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onError(int status, String error) {
        MToast.showToast(error);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (R.id.ll_add_drug == v.getId()) {
            onAddDrugClick();
        }
    }

    @Override
    protected void onPause() {
        // The tag is set before the super call so it is already in place when the base lifecycle
        // code runs.
        setPauseStatisticsTag();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Same order as onPause; the fetch below relies on initData having created the presenter.
        setResumeStatisticsTag();
        super.onResume();
        presenter.getData(dataType);
    }

    @Override
    public void setData(List<DrugRemindBean> data) {
        // An empty or null list shows the empty view and hides the list, keeping the old adapter
        // for the next non-empty result.
        if (data == null || data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The adapter is built once, on the first non-empty list; later lists replace its contents
        // and redraw.
        if (adapter == null) {

            adapter = new DrugRemindAdapter(context, data, presenter);
            adapter.setItemOnClickInterFace(new DrugRemindAdapter.ItemOnClickInterFace() {
                @Override
                public void itemOnClick(DrugRemindBean remindBeans) {
                    openEditDrugRemind(remindBeans);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setList(data);
            adapter.notifyDataSetChanged();
        }
    }
}
