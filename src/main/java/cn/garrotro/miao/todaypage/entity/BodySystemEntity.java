/*
 * Ties one tappable view and two text views to a single body-system risk entry.
 * setRvalueBaseDataListEntity fills in the title, the risk text and its color. A tap then toggles
 * a popup that lists that entry's diseases through BodySystemAdapter. Before the popup is shown,
 * the view's resource id picks the analytics event and the popup's drop-down form. Taps do nothing
 * visible until an entry has been set.
 */
package cn.garrotro.miao.todaypage.entity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.home.fragment.h.HValueUtils;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.todaypage.adapter.BodySystemAdapter;
import cn.garrotro.miao.util.DensityUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

/**
 * H指数-人体系统风险
 */
public class BodySystemEntity  implements Serializable {
    /**
     * Serves as the tap target and as the anchor the popup drops down from.
     */
    View viewGroup;
    TextView tvTitle;
    TextView tvDesc;
    /**
     * Holds the popup currently open, or null. It is shared across taps so that a later tap can
     * close the popup an earlier tap opened.
     */
    private PopupWindow popupWindow;
    /**
     * Position is only stored and returned here. The click handling never reads it.
     */
    int position;
    HealthValueDetailEntity.RvalueBaseDataListEntity rvalueBaseDataListEntity;

    public BodySystemEntity(View viewGroup, TextView tvTitle, TextView tvDesc) {
        this.viewGroup = viewGroup;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        // The listener is registered once. Inside onClick, viewGroup refers to the constructor
        // parameter, not the field. Replacing the field later through setViewGroup therefore
        // changes neither the anchor nor the id that onClick uses.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The entry is read at tap time, so it may be set after construction. While it is
                // null, a tap only reaches the tracking call.
                if(rvalueBaseDataListEntity!=null){
                    CommonLog.d("BodySystemEntity popupWindow : "+popupWindow);

                    // A second tap dismisses the open popup and clears the field, so the next tap
                    // builds a fresh one. A popup already closed by an outside touch is replaced.
                    if(popupWindow!=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                        popupWindow = null;
                    }else{
                        View contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recyclerview, null);
                        RecyclerView recyclerview = contentView.findViewById(cn.garrotro.miao.mlib.R.id.recyclerview);
                        // The width is in dp and is converted to pixels by DensityUtil.dip2px at
                        // popup creation. It narrows to 78 when HValueUtils reports the item's
                        // risk as unknown.
                        int popWidth = 150;
                        if(HValueUtils.isItemRiskUnknow(rvalueBaseDataListEntity)){
                            popWidth = 78;
                        }
                        BodySystemAdapter adapter = new BodySystemAdapter(rvalueBaseDataListEntity.getDiseaseList());
                        recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
                        recyclerview.setAdapter(adapter);
                        popupWindow = new PopupWindow(contentView,DensityUtil.dip2px(popWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setBackgroundDrawable(contentView.getContext().getDrawable(R.drawable.shape_white_bg_corner_5));
                        // An outside touch closes the popup but leaves the field set. The next tap
                        // sees isShowing() false and builds a new popup.
                        popupWindow.setOutsideTouchable(true);
                        // Every case logs its event and then drops the popup 4 dp below the view.
                        // Some cases use the three-argument showAsDropDown; others pass an extra
                        // gravity argument of 5.
                        switch (viewGroup.getId()){
                            case 2131298419://神经
                                StatisticsUtil.statisticsOnEvent(contentView.getContext(), "to_hindex_sysh_shenjing", "今日页_H健康指数_系统健康");
                                popupWindow.showAsDropDown(viewGroup,0,DensityUtil.dip2px(4.0F));
                                break;
                            case 2131298420://消化
                                StatisticsUtil.statisticsOnEvent(contentView.getContext(), "to_hindex_sysh_xiaohua", "今日页_H健康指数_系统健康");
                                popupWindow.showAsDropDown(viewGroup,0,DensityUtil.dip2px(4.0F),5);
                                break;
                            case 2131298421://呼吸
                                StatisticsUtil.statisticsOnEvent(contentView.getContext(), "to_hindex_sysh_huxi", "今日页_H健康指数_系统健康");
                                popupWindow.showAsDropDown(viewGroup,0,DensityUtil.dip2px(4.0F));
                                break;
                            case 2131298422://循环
                                StatisticsUtil.statisticsOnEvent(contentView.getContext(), "to_hindex_sysh_xunhuan", "今日页_H健康指数_系统健康");
                                popupWindow.showAsDropDown(viewGroup,0, DensityUtil.dip2px(4.0F),5);
                                break;
                            case 2131298423://运动
                                StatisticsUtil.statisticsOnEvent(contentView.getContext(), "to_hindex_sysh_yundong", "今日页_H健康指数_系统健康");
                                popupWindow.showAsDropDown(viewGroup,0,DensityUtil.dip2px(4.0F));
                                break;
                            case 2131298424://泌尿
                                StatisticsUtil.statisticsOnEvent(contentView.getContext(), "to_hindex_sysh_miniao", "今日页_H健康指数_系统健康");
                                popupWindow.showAsDropDown(viewGroup,0,DensityUtil.dip2px(4.0F),5);
                                break;
                            case 2131298425://生殖
                                StatisticsUtil.statisticsOnEvent(contentView.getContext(), "to_hindex_sysh_shengzhi", "今日页_H健康指数_系统健康");
                                popupWindow.showAsDropDown(viewGroup,0,DensityUtil.dip2px(4.0F));
                                break;
                            case 2131298426://内分泌
                                StatisticsUtil.statisticsOnEvent(contentView.getContext(), "to_hindex_sysh_neifenmi", "今日页_H健康指数_系统健康");
                                popupWindow.showAsDropDown(viewGroup,0,DensityUtil.dip2px(4.0F),5);
                                break;
                        }

                    }
                }
                // Runs on every tap, including taps made before any entry is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public int getPosition() {
        return position;
    }

    public HealthValueDetailEntity.RvalueBaseDataListEntity getRvalueBaseDataListEntity() {
        return rvalueBaseDataListEntity;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public View getViewGroup() {
        return viewGroup;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The entry must be non-null, because it is dereferenced at once. The string from
     * getHSystemRiskColor must be a format Color.parseColor accepts, or that call throws
     * IllegalArgumentException before any text is set.
     */
    public void setRvalueBaseDataListEntity(HealthValueDetailEntity.RvalueBaseDataListEntity rvalueBaseDataListEntity) {
        this.rvalueBaseDataListEntity = rvalueBaseDataListEntity;
        tvDesc.setTextColor(Color.parseColor(HValueUtils.getHSystemRiskColor(rvalueBaseDataListEntity.getRiskLevel())));
        tvDesc.setText(rvalueBaseDataListEntity.getRiskLevel());
        tvTitle.setText(rvalueBaseDataListEntity.getPhysiologySystemName());

    }

    /**
     * The new text view only receives text on later calls to setRvalueBaseDataListEntity. Nothing
     * already set is copied over.
     */
    public void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public void setViewGroup(View viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public String toString() {
        return "BodySystemEntity{" +
                "viewGroup=" + viewGroup +
                ", tvTitle=" + tvTitle +
                ", tvDesc=" + tvDesc +
                ", position=" + position +
                ", rvalueBaseDataListEntity=" + rvalueBaseDataListEntity +
                '}';
    }
}
