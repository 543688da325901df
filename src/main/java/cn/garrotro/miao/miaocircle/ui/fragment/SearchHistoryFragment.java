/*
 * Shows a search page with two lists: the user's past search keywords in a vertical list and hot
 * keywords in a two-column grid, both fed by a SearchViewModel shared at activity scope. After
 * inflation the views are bound, the adapters start on empty lists and the LiveData observers are
 * registered, and only then does the view model start loading, so results reach showHistory and
 * showHotKeys. Tapping a keyword in either list passes it to the host activity through
 * OnSearchKey. Tapping a history row's delete icon or the clear label goes back to the view model,
 * and most lifecycle overrides also forward events to the Sensors Analytics helper.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.domain.model.circle.SearchHistory;
import cn.garrotro.domain.model.circle.SearchHotKey;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.model.SearchViewModel;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends Fragment {


    @BindView(R.id.recy_his)
    RecyclerView recyHis;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_lable_hot)
    TextView tvLableHot;
    @BindView(R.id.recy_hot)
    RecyclerView recyHot;
    @BindView(R.id.search)
    NestedScrollView search;

    /**
     * Taken from the activity's ViewModelProviders scope in onViewCreated, so another fragment of
     * the same activity asking for SearchViewModel gets this same instance; it is null before
     * onViewCreated.
     */
    private SearchViewModel viewModel;

    /**
     * Starts as an empty list handed to the adapter; later data reaches the adapter through
     * setList from the LiveData observer.
     */
    private List<SearchHistory> historyList;
    private HistoryAdapter historyAdapter;

    private List<SearchHotKey> hotList;
    private HotAdapter hotAdapter;

    /**
     * Set in onAttach and cleared in onDetach; the click handlers check it for null because it is
     * null outside that window.
     */
    private OnSearchKey listener;


    public SearchHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, and the fragment reads nothing from an arguments bundle.
     */
    public static SearchHistoryFragment newInstance() {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnSearchKey; any other context makes attaching fail with a
        // RuntimeException, so the fragment cannot live in an activity that cannot receive
        // keywords.
        if (context instanceof OnSearchKey) {
            listener = (OnSearchKey) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        return inflater.inflate(R.layout.search_fragment, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.tv_clear)
    public void onViewClicked() {
        // Clearing only asks the view model; the list empties when the history LiveData emits and
        // showHistory runs.
        viewModel.clearHistory();
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);

        // Binding must come before the RecyclerView setup below, since recyHis and recyHot stay
        // null until ButterKnife assigns them.
        ButterKnife.bind(this, view);


        historyList = new ArrayList<>();
        recyHis.setLayoutManager(new LinearLayoutManager(getContext()));
        historyAdapter = new HistoryAdapter(historyList, viewModel);
        recyHis.setAdapter(historyAdapter);
        // With nested scrolling off and a fixed size, each list lays out inside the
        // NestedScrollView and scrolls with it rather than on its own.
        recyHis.setNestedScrollingEnabled(false);
        recyHis.setHasFixedSize(true);


        hotList = new ArrayList<>();
        // Two columns, so even adapter positions fall in the left column and odd ones in the
        // right, which the analytics in HotAdapter relies on.
        recyHot.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hotAdapter = new HotAdapter(hotList);
        recyHot.setAdapter(hotAdapter);
        recyHot.addItemDecoration(new HotItemDecoration());
        recyHot.setNestedScrollingEnabled(false);
        recyHot.setHasFixedSize(true);

        // Observers are tied to the fragment's lifecycle and registered before the loads below so
        // the first results are not missed.
        viewModel.getLiveDataSearchHist().observe(this, new Observer<List<SearchHistory>>() {
            @Override
            public void onChanged(List<SearchHistory> keywordHistories) {
                showHistory(keywordHistories);
            }
        });


        viewModel.getLiveDataSearchHot().observe(this, new Observer<List<SearchHotKey>>() {
            @Override
            public void onChanged(List<SearchHotKey> hotKeys) {
                showHotKeys(hotKeys);
            }
        });

        // These calls only start loading; results come back through the two observers above.
        viewModel.getHotKeys();
        viewModel.getsearchHistory();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void showHotKeys(List<SearchHotKey> hotKeys) {

        // An empty list hides the label and grid but leaves the adapter's old items in place, so
        // they reappear only after a non-empty update replaces them.
        if (hotKeys.isEmpty()) {
            tvLableHot.setVisibility(View.GONE);
            recyHot.setVisibility(View.GONE);
        } else {
            tvLableHot.setVisibility(View.VISIBLE);
            recyHot.setVisibility(View.VISIBLE);
            hotAdapter.setList(hotKeys);
            hotAdapter.notifyDataSetChanged();

        }
    }

    private void showHistory(List<SearchHistory> keywordHistories) {
        // Unlike hot keys, history always updates the adapter, so an empty result clears the list;
        // only the clear label's visibility depends on emptiness.
        if (keywordHistories.isEmpty()) {
            tvClear.setVisibility(View.GONE);

        } else {
            tvClear.setVisibility(View.VISIBLE);
        }

        historyAdapter.setList(keywordHistories);
        historyAdapter.notifyDataSetChanged();

    }


    /**
     * Each row shows a keyword and a delete icon; the view model passed in is the fragment's
     * shared one.
     */
    public class HistoryAdapter extends CustomARecyclerViewAdapter<SearchHistory> {

        SearchViewModel viewModel;

        public HistoryAdapter(List<SearchHistory> list, SearchViewModel viewModel) {
            super(list);
            this.viewModel = viewModel;
        }

        @Override
        public void convert(VH holder, final SearchHistory data, final int position) {

            holder.setText(R.id.tv_histroy, data.keys);
            // Listeners are set again on every bind, so a recycled row drops its old listener and
            // the captured data always matches the keyword shown.
            holder.getView(R.id.im_delete).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // Deletion goes through the view model; the row disappears when the history
                    // LiveData emits a new list.
                    viewModel.delete(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {


                    StatisticsUtil.statisticsOnEvent(view.getContext(), "89_02_01", "妙圈搜索历史");


                    if (listener != null) {
                        listener.search(data.keys);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_search_circle_history;
        }
    }

    /**
     * Every hot-key tap logs its place in the grid plus a click event carrying the keyword.
     */
    public class HotAdapter extends CustomARecyclerViewAdapter<SearchHotKey> {

        public HotAdapter(List<SearchHotKey> list) {
            super(list);

        }

        @Override
        public void convert(VH holder, final SearchHotKey data, int position) {

            holder.setText(R.id.tv_histroy, data.keys);

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {

                    // Only the first eight cells, four rows of the grid, get a position event.
                    // Even positions 0, 2, 4 and 6 map to ids ending 02 to 05 with left labels 1
                    // to 4. Odd positions use (position-1)/2+6, so position 5 gives 4/2+6 = 8, id
                    // 89_02_08, right label 3.
                    if (position < 8) {
                        if (position % 2 == 0) {
                            StatisticsUtil.statisticsOnEvent(view.getContext(), "89_02_0" + ((position/2)+2), "妙圈热门搜索词左" + ((position/2)+1));
                        } else {
                            StatisticsUtil.statisticsOnEvent(view.getContext(), "89_02_0" + ((position-1)/2+6), "妙圈热门搜索词右" + ((position-1)/2+1));
                        }
                    }
                    // This keyword event is sent on every tap, including taps at position 8 and
                    // beyond.
                    StatisticsUtil.trackViewAppClickCircle(view, "搜索_" + data.keys);

                    if (listener != null) {
                        listener.search(data.keys);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_search_circle_hot_rec;
        }
    }

    /**
     * Implemented by the host activity; it receives the keyword from a tapped history or hot row.
     */
    public interface OnSearchKey {
        void search(String key);
    }


    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the two below keep the normal fragment behaviour and only add the
        // analytics hook after it.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        
    }

}
