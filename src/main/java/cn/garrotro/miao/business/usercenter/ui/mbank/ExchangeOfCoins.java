/*
 * Shows coin-exchange goods in a three-column grid and opens the full spending page from the more
 * button. newInstance stores a row count and a show-more flag as arguments, which onCreate reads,
 * and onViewCreated builds the list and adapter and picks which titles appear. onAttach creates
 * the disposable set that onResume fills with a goods request and onDetach disposes. getHeaderY
 * gives a host scroll view a target offset, from a position measured once and cleared by
 * resetPositon.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.mbank.BankGoodsBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseactivity.BaseUtils;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.ui.mbank.adapter.MExchangeGoodAdapter;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangeOfCoins extends Fragment implements View.OnClickListener {


    private RecyclerView recyclerView;

    private List<BankGoodsBean> goods;
    private MExchangeGoodAdapter adapter;
    private static final String ROW_NUM_KEY = "row_num";
    private static final String SHOW_MORE_KEY = "show_more";
    private LinearLayout exchangeLayout;
    /**
     * Set by the caller of newInstance; it selects both the adapter mode and which title views are
     * visible.
     */
    private boolean showMore;
    private CompositeDisposable disposables;
    private LinearLayout noMoreLayout;
    private LinearLayout contentLayout;


    /**
     * Use this factory instead of setting fields directly: arguments are restored when the system
     * recreates the fragment, while plain field values would be lost.
     */
    public static ExchangeOfCoins newInstance(int rowNum, boolean showMore) {
        ExchangeOfCoins exchangeOfCoins = new ExchangeOfCoins();
        Bundle bundle = new Bundle();
        bundle.putInt(ROW_NUM_KEY, rowNum);
        bundle.putBoolean(SHOW_MORE_KEY, showMore);
        exchangeOfCoins.setArguments(bundle);
        return exchangeOfCoins;
    }

    /**
     * Position of the exchange section relative to the scroll view, measured lazily; null means it
     * must be measured again. headerY keeps the last measured y after resetPositon until a new
     * measurement replaces it.
     */
    PointF headerPosition;
    float headerY;

    /**
     * Measures only when no position is cached, update is true and the section view exists. Once
     * the view exists, the result is not below half the scroll view's height, and that half uses
     * integer division. With a height of 1001 the floor is 500, so a measured y of 320 returns 500
     * and one of 800 returns 800. Before onViewCreated has found the section, the method returns
     * 0.
     */
    public float getHeaderY(NestedScrollView controller, boolean update) {
        if (headerPosition == null && update && exchangeLayout != null) {
            int[] location = new int[2];
            int[] contronllerLocationin = new int[2];
            exchangeLayout.getLocationInWindow(location);
            controller.getLocationInWindow(contronllerLocationin);
            // Both points are window coordinates, so their difference is the section's offset from
            // the scroll view's top edge.
            float y = location[1] - contronllerLocationin[1];
            headerPosition = new PointF(location[0] - contronllerLocationin[0], y);
            headerY = headerPosition.y;
        }
        if (exchangeLayout != null) {
            float height = controller.getHeight() / 2;
            if (headerY < height) {
                return height;
            } else {
                return headerY;
            }
        }
        return 0;
    }

    private int rowNum = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        disposables = new CompositeDisposable();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        final int id = v.getId();
        // isDoubleClick is evaluated first for every clicked id, and a click it flags is ignored
        // even on the more button; the tracking call below runs for every click.
        if (!BaseUtils.isDoubleClick(id) && id == R.id.ll_more) {
            ModuleJumpUtil_New.toJump(getActivity(), "mjk://spendCoin");
            StatisticsUtil.statisticsOnEvent(getContext(), "22-04-02", "妙币兑换查看更多按钮");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rowNum = getArguments().getInt(ROW_NUM_KEY);
            showMore = getArguments().getBoolean(SHOW_MORE_KEY);
            CommonLog.e("ExchangeOfCoins", "rowNum:" + rowNum + "showMore:" + showMore);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AutoUtils.setSize(getActivity(), false, 750, 1334);
        return inflater.inflate(R.layout.mycenter_m_bank_fragment_excahnge, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing here cancels a goods request still in flight; onAttach builds a new set, so a
        // later reattach can load again.
        disposables.dispose();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Loads only for a logged-in user and only while the adapter reports no items, so
        // returning to a filled grid does not fetch again. The adapter comes from onViewCreated,
        // which the framework runs before onResume.
        if (UserManager.getInstance(getContext()).isLogin() && adapter.getItemCount() == 0) {
            HashMap map = new HashMap();
            Disposable disposable = UsercenterModel.getIns().getDuiBaGoods(map, new ProgressSuscriber<List<BankGoodsBean>>() {
                @Override
                public void onNext(List<BankGoodsBean> stringObjectMap) {
                    super.onNext(stringObjectMap);
                    // A null list leaves the grid and content layout as they were; otherwise the
                    // content becomes visible and the list contents are replaced.
                    if (stringObjectMap != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                        goods.clear();
                        goods.addAll(stringObjectMap);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            disposables.add(disposable);
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AutoUtils.auto(view);
        recyclerView = view.findViewById(R.id.rvExchange);
        contentLayout = view.findViewById(R.id.rl_content);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        goods = new ArrayList<>();
        adapter = new MExchangeGoodAdapter(getContext(), goods, showMore);
        recyclerView.setAdapter(adapter);
        exchangeLayout = view.findViewById(R.id.ll_ex);
        noMoreLayout = view.findViewById(R.id.ll_no_more);
        view.findViewById(R.id.ll_more).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_more).setOnClickListener(this);
        // With showMore, the first title and image show and the no-more layout hides. Without it,
        // the first title hides and the second shows, and the no-more layout keeps its layout
        // default.
        if (showMore) {
            view.findViewById(R.id.tv_exchange_m).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_exchange).setVisibility(View.VISIBLE);
            noMoreLayout.setVisibility(View.GONE);
        } else {

            view.findViewById(R.id.tv_exchange_m).setVisibility(View.GONE);
            view.findViewById(R.id.tv_exchange).setVisibility(View.VISIBLE);

        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Makes the next getHeaderY call with update set to true measure the section again.
     */
    public void resetPositon() {
        headerPosition = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
