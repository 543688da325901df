package cn.garrotro.miao.careold.mvp.accountmanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.recycler.FooterAdapterWrapper;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.careold.mvp.oldguide.IOldGuideContract;
import cn.garrotro.miao.careold.mvp.oldguide.OldGuidePresenter;
import cn.garrotro.miao.careold.ui.AddFamilyActivity;
import cn.garrotro.miao.careold.utils.RelationUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AccountManageActivity extends MiaoActivity implements IOldGuideContract.IOldGuideView {

    private RecyclerView listView;
    private View footerView;
    private OldGuidePresenter presenter;
    private CustomARecyclerViewAdapter<OldListBean> adapter;
    private FooterAdapterWrapper footerAdapter;

    @Override
    public void setPresenter(IOldGuideContract.IOldGuidePresenter presenter) {

    }

    /**
     * Replaced on every setOldList call. backClick and the row divider logic both read it, so it
     * always reflects the last result received.
     */
    private List<OldListBean> oldList = new ArrayList<>();

    @Override
    public void onError(int code, String errstring) {
        // Only the progress dialog is hidden; the list keeps its previous contents and no message
        // is shown.
        hideProgressBar();
    }

    @Override
    public void backClick(View v) {
        // The list is also empty before any result arrives and when the user is not logged in,
        // because loadData then makes no request.
        if (oldList.size() == 0) {
            ModuleJumpUtil_New.toJump(context.getApplication(), "mjk://service");
        } else {
            super.backClick(v);
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_account_manage;
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        // The footer is matched by identity; this activity is its click listener, set in initView.
        if (v == footerView) {
            StatisticsUtil.statisticsOnEvent(this, "38-01-021", "账号管理，“添加家人，关注家人健康”按钮");
            startActivity(new Intent(this, AddFamilyActivity.class));
        }
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        presenter = new OldGuidePresenter(this, context);
        titleBarView.setTitleText(getString(R.string.account_manager));
        AutoUtils.auto(findViewById(R.id.ll_account_manage_root));

        listView = (RecyclerView) findViewById(R.id.rv_account_list);
        listView.setLayoutManager(new LinearLayoutManager(this));

        // Inflated against listView without attaching it, so its layout params are resolved for
        // the RecyclerView while the footer wrapper adds it to the list.
        footerView = LayoutInflater.from(this).inflate(R.layout.old_foot_layout, listView, false);
        footerView.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        statistisTag = "账号管理";
        super.onResume();
        // The load runs on each resume, after the base class's resume handling.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadData() {
        UserManager userManager = UserManager.getInstance(this);
        // When the user is not logged in, no progress dialog is shown and the current list is left
        // unchanged.
        if (!userManager.isLogin()) return;

        showProgressBarDialog();
        presenter.getOldList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter == null) return;
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void setOldList(List<OldListBean> list) {
        hideProgressBar();
        if (list == null) {
            list = new ArrayList<>();
        }

        oldList = list;
        // The adapter, its footer wrapper and the RecyclerView binding are created only once;
        // later calls reuse them.
        if (adapter == null) {
            adapter = new CustomARecyclerViewAdapter<OldListBean>(list) {
                @Override
                public void convert(CustomARecyclerViewAdapter.VH holder, final OldListBean item, int position) {
                    if (item == null) return;
                    // Only the last member row hides its divider: with 3 entries, the row at
                    // position 2 hides it and positions 0 and 1 show it.
                    if (AccountManageActivity.this.oldList != null
                            && position == AccountManageActivity.this.oldList.size() - 1) {
                        holder.getView(R.id.line).setVisibility(View.INVISIBLE);
                    } else {
                        // The divider is set in both branches because holders are recycled, and a
                        // reused row could still carry the last row's hidden state.
                        holder.getView(R.id.line).setVisibility(View.VISIBLE);
                    }

                    String url = item.getHeadpic();
                    String relationStr = item.getRelation_name();
                    ImageView portrait = (ImageView) holder.getView(R.id.msd_old_list_item);
                    if (TextUtils.isEmpty(url)) {
                        // An empty head picture URL falls back to a default portrait chosen from
                        // the relation name.
                        portrait.setImageResource(RelationUtil.getDefaultPortrait(relationStr));
                    } else {
                        ImageLoader.with(AccountManageActivity.this.context).asCircle(Color.WHITE).url(url).into(portrait);
                    }

                    TextView relation = (TextView) holder.getView(R.id.tv_relation);
                    // When the relation name is empty, the nickname is shown instead.
                    if (TextUtils.isEmpty(relationStr)) {
                        relation.setText(item.getNickname());
                    } else {
                        relation.setText(relationStr);
                    }

                    // The listener is set again on each bind so that it captures the item now
                    // bound to this recycled holder.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            StatisticsUtil.statisticsOnEvent(AccountManageActivity.this, "38-01-019", "账号列表，列表");
                            Intent intent = new Intent(AccountManageActivity.this, AccountInformationActivity.class);
                            // Passed as a parcelable under "data", which is the key
                            // AccountInformationActivity.initData reads.
                            intent.putExtra("data", item);
                            AccountManageActivity.this.startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                @Override
                public CustomARecyclerViewAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Only delegates to the base adapter; view creation is unchanged.
                    return super.onCreateViewHolder(parent, viewType);
                }

                @Override
                public int getLayoutId(int type) {
                    return R.layout.old_list_item;
                }
            };

            footerAdapter = new FooterAdapterWrapper(adapter);
            footerAdapter.addFooterView(footerView);
            listView.setAdapter(footerAdapter);
        } else {
            adapter.setList(list);
            // The wrapper is notified, not the inner adapter, because the wrapper is what the
            // RecyclerView observes.
            footerAdapter.notifyDataSetChanged();
        }
    }
}
