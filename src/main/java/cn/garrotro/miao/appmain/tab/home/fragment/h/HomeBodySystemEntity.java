/*
 * Binds one of eight body-system cells, a clickable view with title and description TextViews, to
 * an RvalueBaseData. setRvalueBaseDataListEntity writes the risk label, its color from
 * HomeHValueUtils and the system name into the views. Clicking the cell then opens a popup that
 * lists the system's diseases through BodySystemAdapter, placed according to the cell's view id.
 * The popup is held in a field so the next click can close it. Clicks made before any data is set
 * show nothing, but they are still tracked.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.homev6.Disease;
import cn.garrotro.data.entity.homev6.RvalueBaseData;
import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonLog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * describe: 绑定8大系统控件与数据实体对象
 */
public class HomeBodySystemEntity implements Serializable {

    /**
     * The clickable cell. The click handler reads this field at click time, both as the popup
     * anchor and for the id that chooses placement.
     */
    View viewGroup;
    TextView tvTitle;
    TextView tvDesc;
    /**
     * The popup opened by the most recent click, or null after a click has closed it.
     */
    private PopupWindow popupWindow;
    /**
     * Stored and returned only; nothing in this class reads it.
     */
    int position;
    /**
     * Null until the setter runs. The click handler reads it at click time, so a later setter call
     * changes what the next popup lists.
     */
    RvalueBaseData rvalueBaseDataListEntity;

    /**
     * The listener is attached to the view passed here. setViewGroup later changes the anchor and
     * id read on click, but it does not move this listener.
     */
    public HomeBodySystemEntity(View viewGroup, TextView tvTitle, TextView tvDesc) {
        this.viewGroup = viewGroup;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        // Each click toggles the popup. A click while a popup is showing dismisses it and clears the
        // field instead of opening a new one.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Without bound data the click only gets tracked.
                if (rvalueBaseDataListEntity != null) {
                    CommonLog.d("BodySystemEntity popupWindow : " + popupWindow);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        // Tracked before the early return, so each click path is tracked exactly
                        // once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Inflated with no parent, so the popup's size comes only from the width and
                    // height given to the PopupWindow.
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recyclerview, null, false);
                    RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
                    // Width in dp: 150 when the system has diseases, or 78 for the single unknown
                    // placeholder row. It is converted to pixels when the popup is built.
                    int width = 150;
                    if (HomeHValueUtils.isItemRiskUnknow(rvalueBaseDataListEntity)){
                        width = 78;
                    }
                    // BodySystemAdapter lists HealthValueDetailEntity's disease rows, so each Disease is copied into one.
                    ArrayList<HealthValueDetailEntity.RvalueBaseDataListEntity.DiseaseListEntity> diseases = new ArrayList<>();
                    // Copies the id, name and risk level of each Disease, in list order.
                    for (Disease disease : rvalueBaseDataListEntity.getDiseaseList()) {
                        HealthValueDetailEntity.RvalueBaseDataListEntity.DiseaseListEntity row = new HealthValueDetailEntity.RvalueBaseDataListEntity.DiseaseListEntity();
                        row.setDiseaseId(disease.getDiseaseId());
                        row.setDiseaseName(disease.getDiseaseName());
                        row.setDiseaseRiskLevel(disease.getDiseaseRiskLevel());
                        diseases.add(row);
                    }
                    BodySystemAdapter systemAdapter = new BodySystemAdapter(diseases);
                    // A LinearLayoutManager with no arguments lists the rows vertically.
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(systemAdapter);

                    popupWindow = new PopupWindow(view, SizeUtils.dp2px(width), LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The background drawable is set together with outside touchability, so a
                    // touch outside closes the popup. The field then still holds it but isShowing
                    // is false, so the next click builds a new popup instead of closing one.
                    popupWindow.setBackgroundDrawable(view.getContext().getDrawable(R.drawable.shape_white_bg_corner_5));
                    popupWindow.setOutsideTouchable(true);
                    int id = viewGroup.getId();
                    LogUtils.d("id : " + id +" id == R.id.llBodySystem0 : " + (id == R.id.llBodySystem0));
                    // Even-numbered cells drop down from their left edge, and odd-numbered cells
                    // align to their right edge, each 4dp below. For any other id the popup is
                    // created but not shown.
                    if (id == R.id.llBodySystem0) {
                        popupWindow.showAsDropDown(viewGroup, 0, SizeUtils.dp2px(4));
                    }else if (id == R.id.llBodySystem2) {
                        popupWindow.showAsDropDown(viewGroup, 0, SizeUtils.dp2px(4));
                    }else if (id == R.id.llBodySystem4) {
                        popupWindow.showAsDropDown(viewGroup, 0, SizeUtils.dp2px(4));
                    }else if (id == R.id.llBodySystem6) {
                        popupWindow.showAsDropDown(viewGroup, 0, SizeUtils.dp2px(4));
                    }else if (id == R.id.llBodySystem1) {
                        popupWindow.showAsDropDown(viewGroup, 0, SizeUtils.dp2px(4), Gravity.RIGHT);
                    }else if (id == R.id.llBodySystem3) {
                        popupWindow.showAsDropDown(viewGroup, 0, SizeUtils.dp2px(4), Gravity.RIGHT);
                    }else if (id == R.id.llBodySystem5) {
                        popupWindow.showAsDropDown(viewGroup, 0, SizeUtils.dp2px(4), Gravity.RIGHT);
                    }else if (id == R.id.llBodySystem7) {
                        popupWindow.showAsDropDown(viewGroup, 0, SizeUtils.dp2px(4), Gravity.RIGHT);
                    }
                }
                // Tracks clicks that open a popup as well as clicks made with no data bound.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public int getPosition() {
        return position;
    }

    public RvalueBaseData getRvalueBaseDataListEntity() {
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

    public void setRvalueBaseDataListEntity(RvalueBaseData rvalueBaseDataListEntity) {
        this.rvalueBaseDataListEntity = rvalueBaseDataListEntity;
        // The argument is dereferenced here, so it must not be null. An unmatched label falls back
        // to the default color; for example, "风险极低" colors the text with "#FF6DD400".
        tvDesc.setTextColor(Color.parseColor(HomeHValueUtils.getHSystemRiskColor(rvalueBaseDataListEntity.getRiskLevel())));
        tvDesc.setText(rvalueBaseDataListEntity.getRiskLevel());
        tvTitle.setText(rvalueBaseDataListEntity.getPhysiologySystemName());
    }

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
        // Includes the toString of each view and of the bound data, for logging.
        return "BodySystemEntity{" +
                "viewGroup=" + viewGroup +
                ", tvTitle=" + tvTitle +
                ", tvDesc=" + tvDesc +
                ", position=" + position +
                ", rvalueBaseDataListEntity=" + rvalueBaseDataListEntity +
                '}';
    }
}
