/*
 * Shows the list of colleagues who can be reminded and lets the user send each one a reminder.
 * initView must run before initData, because initData uses the application context and
 * RecyclerView that initView sets up. initData wires the adapter to a list the activity owns and
 * creates and attaches the presenter. It then asks for the list. The presenter calls back into
 * onRemindListBack, onRemindSuccess or onError.
 */
package cn.garrotro.miao.ranking.mvp.remind;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.remind.RemindBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.ranking.base.IBasePresent;
import cn.garrotro.miao.ranking.mvp.remind.adapter.RemindAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 该activity是提醒同事的提醒界面
 */
public class RemindActivity extends MiaoActivity implements IRemindContract.IRemindView {
    private final String remindTitle = "提醒他们";
    private Context appContext;
    private IRemindContract.IRemindPresent presenter;
    private List<RemindBean> remindList;
    private RecyclerView recyclerView;
    private RemindAdapter adapter;

    @Override
    public int getContentViewName() {
        return R.layout.ranking_remind;
    }

    @Override
    public void setPresenter(IBasePresent present) {
    }

    /**
     * The adapter keeps a reference to remindList rather than a copy, so later changes in
     * onRemindListBack show up after notifyDataSetChanged.
     */
    @Override
    public void initData() {
        remindList = new ArrayList<>();
        adapter = new RemindAdapter(remindList, appContext);
        recyclerView.setAdapter(adapter);
        presenter = new RemindPresent(appContext);
        // The view is attached before getRemindList because the presenter's callbacks call the
        // attached view.
        presenter.attachView(this);
        presenter.getRemindList();

        adapter.setmListner(new RemindAdapter.OnRemindBtnClickListener() {
            @Override
            public void onRemindBtnClick(int position, CheckBox button, RemindBean remindBean) {
                // The numeric profile and department ids become strings by concatenation, and the
                // row position travels along so the success callback can update that row.
                presenter.goRemind(remindBean.getProfile_id() + "", remindBean.getDept_id() + "", position);
            }
        });
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);

        appContext = getApplicationContext();

        titleBarView.setTitleText(remindTitle);
        titleBarView.setDividerHeight(0);

        recyclerView = (RecyclerView) getViewById(R.id.rv_remind);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVerticalScrollBarEnabled(false);

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        MToast.showToast(errorMsg);
    }

    @Override
    public void onRemindListBack(List<RemindBean> remindBeanList) {
        // A null response leaves the rows already shown untouched, while an empty list clears
        // them.
        if (remindBeanList == null) return;
        remindList.clear();
        remindList.addAll(remindBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemindSuccess(int position) {
        // Marks the row as reminded and disables its button.
        adapter.changeBtnState(position, true);
    }
}
