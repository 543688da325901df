/*
 * Shows a section of recommended doctors as a horizontal list, with a row of indicator dots under
 * it that follows scrolling. The host first lets the fragment build its views in onViewCreated,
 * then pushes data through setRvRecommend. That method copies the doctors from the bean's first
 * list entry into a list shared with the RecommendAdapter, and rebuilds one indicator per doctor
 * in a list shared with the IndicatorAdapter and the scroll listener. The "more" link opens the
 * bean's specialist URL in the "AllH5V" web page through ModuleJumpUtil_New.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.Indicator;
import cn.garrotro.data.entity.RecommendBean2;
import cn.garrotro.data.entity.psychichome.DoctorBean;
import cn.garrotro.data.entity.psychichome.RecommendBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.mind.IndicatorAdapter;
import cn.garrotro.miao.pressure.vp.psychichome.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 心理医生
 */
public class MindDoctorFragment extends Fragment {


    private TextView titleView;
    private TextView moreView;
    private RecyclerView recyclerRecommend;
    private RecyclerView indicatorRecycler;
    /**
     * Adapter-backed list of doctors; it stays null until onViewCreated, and setRvRecommend
     * refills it in place so the RecommendAdapter keeps the same instance.
     */
    private List<DoctorBean> doctorList;
    private LinearLayoutManager recommendLayoutManager;
    private RecommendAdapter recommendAdapter;
    /**
     * Last bean accepted by setRvRecommend; an equal bean is not redrawn, and the "more" click
     * reads its specialist URL.
     */
    private RecommendBean2 recommendBean;
    /**
     * One indicator per doctor, in list order; the scroll listener and setRvRecommend change it
     * and the IndicatorAdapter draws it.
     */
    private ArrayList<Indicator> indicators = new ArrayList<>();
    private IndicatorAdapter indicatorAdapter;
    private View rootView;

    public MindDoctorFragment() {
        // Required empty public constructor
    }

    public static MindDoctorFragment newInstance() {
        MindDoctorFragment myFragment = new MindDoctorFragment();
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_fragment_mind_doctor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        titleView = view.findViewById(R.id.txt_title);
        moreView = view.findViewById(R.id.tv_more);
        recyclerRecommend = view.findViewById(R.id.rv_recommend);
        indicatorRecycler = view.findViewById(R.id.rv_reduce_indeicator);

        doctorList = new ArrayList<>();
        // Each new view starts with an empty doctor list, so this is cleared too; otherwise the
        // next setRvRecommend with an equal bean would be skipped and the new view would stay
        // empty.
        recommendBean = null;
        recommendLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        indicatorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerRecommend.setLayoutManager(recommendLayoutManager);
        // Marks the indicator whose index equals the first completely visible doctor; for example
        // with three doctors and position 1 fully visible, indicator 1 becomes checked and 0 and 2
        // unchecked.
        recyclerRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstCompletelyVisibleItem = recommendLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Positions past the indicator list are ignored. NO_POSITION is -1, so it passes
                // this test, but the inner check then leaves every indicator unchanged.
                if (firstCompletelyVisibleItem < indicators.size()) {
                    for (int i = 0; i < indicators.size(); i++) {
                        Indicator indicator = indicators.get(i);
                        if (firstCompletelyVisibleItem != RecyclerView.NO_POSITION) {
                            if (i == firstCompletelyVisibleItem) {
                                indicator.setChecked(true);
                            } else {
                                indicator.setChecked(false);
                            }
                        }
                    }
                    indicatorAdapter.notifyDataSetChanged();
                }
            }
        });

        // Built after the scroll listener is registered; the listener only reaches this adapter
        // when a scroll happens, by which time this line has run.
        indicatorAdapter = new IndicatorAdapter(indicators);

        recommendAdapter = new RecommendAdapter(getActivity(), doctorList);
        recyclerRecommend.setAdapter(recommendAdapter);
        indicatorRecycler.setAdapter(indicatorAdapter);

        // Does nothing until a bean with a non-empty specialist URL has been accepted.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到h5界面
                if (recommendBean != null) {
                    String specialistUrl = recommendBean.getSpecialistUrl();
                    if (!TextUtils.isEmpty(specialistUrl)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", specialistUrl);
                        ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
                    }
                }
            }
        });

    }



    /**
     * Loads doctors from the first entry of the bean's list and shows or hides the whole section.
     * Before onViewCreated, doctorList is null, so no data is taken or remembered; rootView is
     * also null, so visibility is not touched.
     */
    public void setRvRecommend(RecommendBean2 bean) {
        // The call is skipped if the fragment is detached, the bean is null or equal to the last
        // one, or its list is null or empty.
        if (!isDetached() && bean != null && (!bean.equals(recommendBean)) && doctorList != null
                && bean.getList() != null && bean.getList().size() > 0) {
            RecommendBean.ListBean listBean = bean.getList().get(0);
            if (listBean != null) {
                List<DoctorBean> wrpList = listBean.getWrpList();
                if (wrpList != null) {
                    doctorList.clear();
                    doctorList.addAll(wrpList);
                    recommendAdapter.notifyDataSetChanged();
                    indicators.clear();
                    // Rebuilds the indicators to match the doctor count, with only the first one
                    // checked; three doctors give checked, unchecked, unchecked.
                    for (int i = 0; i < wrpList.size(); i++) {
                        if (i == 0) {
                            indicators.add(new Indicator(true));
                        } else {
                            indicators.add(new Indicator());
                        }
                    }
                    indicatorAdapter.notifyDataSetChanged();
                }
            }
            // Recorded even when the first entry or its doctor list is null, so an equal bean
            // later will not be processed again.
            recommendBean = bean;
        }

        // Runs on every call, even when the data was skipped as equal. A null bean or one flagged
        // hidden collapses the section with GONE.
        if (bean == null || bean.isHide()) {
            if(rootView != null){
                rootView.setVisibility(View.GONE);
            }
        } else {
            if(rootView != null){
                rootView.setVisibility(View.VISIBLE);
            }
        }

    }
}
