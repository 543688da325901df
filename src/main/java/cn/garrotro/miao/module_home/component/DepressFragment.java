/*
 * Shows a sideways-scrolling row of stress-relief items, a row of dot indicators that tracks the
 * first fully visible item, and a "more" link to PsychicFreeActivity. setDepressBeanList fills the
 * items and rebuilds one indicator per item, with the first one checked. setMusicListBeans
 * supplies the music list used when a music item is clicked. Tapping an item opens a player chosen
 * by its pressType, and both setters rely on the adapters and lists created in onViewCreated, so
 * it must have run first.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.data.entity.Indicator;
import cn.garrotro.data.entity.MindDepressBean;
import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.mind.IndicatorAdapter;
import cn.garrotro.miao.mind.ReducePressAdapter;
import cn.garrotro.miao.pressure.vp.breathe.BreathPlayerActivity;
import cn.garrotro.miao.pressure.vp.music_spring.SpringPlayerActivity;
import cn.garrotro.miao.pressure.vp.naturemusic.NatureMusicAcitivity;
import cn.garrotro.miao.pressure.vp.psychicfree.PsychicFreeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 减压卡片Fragment
 * @Package cn.garrotro.miao.module_home.component
 * @FileName DepressFragment
 */
public class DepressFragment extends Fragment {

    private LinearLayoutManager pressLayoutManager;
    private RecyclerView pressRecycler;
    private RecyclerView indicatorRecycler;
    private ReducePressAdapter pressAdapter;
    private IndicatorAdapter indicatorAdapter;
    /**
     * This list instance is handed to ReducePressAdapter and afterwards only cleared and refilled,
     * never reassigned.
     */
    List<MindDepressBean> depressBeans=new ArrayList<>();
    /**
     * Kept in step with depressBeans: one entry per item, passed to IndicatorAdapter and changed
     * only in place.
     */
    private ArrayList<Indicator> indicators=new ArrayList<>();
    /**
     * Created in onViewCreated rather than at declaration, so setMusicListBeans has no list to
     * fill before that point.
     */
    private ArrayList<MusicListBean> musicList;
    private TextView titleView;
    private TextView moreView;
    public DepressFragment() {
        // Required empty public constructor
    }

    public static DepressFragment newInstance() {
        return new DepressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.home_fragment_depress, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.module_title);
        moreView = view.findViewById(R.id.tv_more);
        pressRecycler=view.findViewById(R.id.rv_reduce_press);
        indicatorRecycler=view.findViewById(R.id.rv_reduce_indeicator);
        musicList=new ArrayList<>();
        //创建一条水平线性布局管理器
        pressLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        indicatorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        pressRecycler.setLayoutManager(pressLayoutManager);

        pressRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns -1 when no item is fully on screen; that passes the size check, but the
                // inner test then leaves every indicator as it was. For example, after swiping
                // until item 2 is the first fully visible one, indicator 2 is checked and all
                // others are unchecked.
                int firstItem=pressLayoutManager.findFirstCompletelyVisibleItemPosition();

                // Positions at or beyond the indicator count are ignored, leaving the dots
                // unchanged.
                if (firstItem < indicators.size()) {
                    for (int i = 0; i < indicators.size(); i++) {
                        Indicator check = indicators.get(i);
                        if (firstItem != -1) {
                            if (i == firstItem) {
                                check.setChecked(true);
                            } else {
                                check.setChecked(false);
                            }
                        }
                    }
                    indicatorAdapter.notifyDataSetChanged();
                }
            }
        });

        indicatorAdapter=new IndicatorAdapter(indicators);
        pressAdapter = new ReducePressAdapter(getActivity(),depressBeans);

        pressRecycler.setAdapter(pressAdapter);
        indicatorRecycler.setAdapter(indicatorAdapter);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PsychicFreeActivity.class);
                startActivity(intent);
            }
        });
        pressAdapter.setOnClickListener(new ReducePressAdapter.OnClickListener() {
            @Override
            public void onClick(int pressType, MindDepressBean entity) {
                // Only types 0, 1 and 2 open a player; any other value does nothing.
                if (pressType == 0) {
                    // With an empty music list, clicking a music item does nothing.
                    if (musicList.size() > 0) {
                        //放松音乐
                        Intent intent = new Intent(getActivity(), SpringPlayerActivity.class);
                        // Position stays 0 when no song title equals the item's title; otherwise
                        // the first match is used, and the whole list goes along with it.
                        int musicpositon = 0;
                        for (int i = 0; i < musicList.size(); i++) {
                            if (musicList.get(i).getTitle().equals(entity.getTitle())) {
                                musicpositon = i;
                                break;
                            }
                        }
                        intent.putExtra("position", musicpositon);
                        intent.putExtra("music", musicList);
                        startActivity(intent);
                    }
                } else if (pressType == 1) {
                    //呼吸
                    Intent intent = new Intent(getActivity(), BreathPlayerActivity.class);
                    // The breathing player receives a BreathBean, so the item's fields are copied
                    // into one by toBreathBean.
                    intent.putExtra("breath", toBreathBean(entity));
                    startActivity(intent);
                } else if (pressType == 2) {
                    //自然音乐
                    Intent intent = new Intent(getActivity(), NatureMusicAcitivity.class);
                    intent.putExtra("NatureGroup", entity.getNatureGroup());
                    startActivity(intent);
                }
            }
        });
    }


    public void setDepressBeanList(List<MindDepressBean> depressBeanList) {
        if(this.isDetached()|| depressBeanList==null){return;}
        // List.equals compares element by element, so an identical list is skipped and the current
        // indicator selection survives; an empty list clears the items and all indicators.
        if(this.depressBeans.equals(depressBeanList)){return;}
        depressBeans.clear();
        this.depressBeans.addAll(depressBeanList);
        pressAdapter.notifyDataSetChanged();
        indicators.clear();
        // Only the first indicator is checked, matching the first item shown after a fresh fill.
        for (int i=0;i<depressBeanList.size();i++){
            if (i==0){
                indicators.add(new Indicator(true));
            }else {
                indicators.add(new Indicator());
            }
        }
        indicatorAdapter.notifyDataSetChanged();
    }

    public void setMusicListBeans(List<MusicListBean> list){
        // Unlike setDepressBeanList there is no equality check; the list is always replaced and
        // the press adapter refreshed.
        if(this.isDetached()||list==null){return;}
        this.musicList.clear();
        this.musicList.addAll(list);
        pressAdapter.notifyDataSetChanged();
    }
    /**
     * Copies the item's fields one to one into a new BreathBean; nothing is computed or defaulted
     * here.
     */
    private BreathBean toBreathBean(MindDepressBean entity) {

        BreathBean bean = new BreathBean();

        bean.setTitle(entity.getTitle());
        bean.setBack_music(entity.getBack_music());
        bean.setHolding_hint(entity.getHolding_hint());
        bean.setHolding_time(entity.getHolding_time());
        bean.setExhale_hint(entity.getExhale_hint());
        bean.setInhale_hint(entity.getInhale_hint());
        bean.setLoop_count(entity.getLoop_count());
        bean.setExhale_time(entity.getExhale_time());
        bean.setInhale_time(entity.getInhale_time());
        bean.setId(entity.getId());
        bean.setShort_desc(entity.getShort_desc());
        bean.setPractice_method(entity.getPractice_method());
        bean.setBack_img(entity.getBack_img());
        bean.setCover_img(entity.getCover_img());
        return bean;
    }
}
