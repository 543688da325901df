/*
 * Ties one clickable system cell to its title and description views and to one system's risk data.
 * setRvalueBaseDataListEntity fills the texts and colours the risk label. It also picks a
 * red-outlined background for three listed risk levels. Clicking the cell toggles a PopupWindow
 * that lists the system's diseases through BodySystemAdapter, placed under the cell and aligned by
 * the cell's view id. Until data has been set, a click only reaches the tracking call.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonLog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

public class BodySystemEntity implements Serializable {
    View viewGroup; //当前整体
    TextView tvTitle; //标题
    TextView tvDesc; //描述
    /**
     * Stored and returned only through its getter and setter here.
     */
    int position; //位置
    HealthValueDetailEntity.RvalueBaseDataListEntity rvalueBaseDataListEntity;
    /**
     * Popup opened by the last click, or null after a click has dismissed it.
     */
    private PopupWindow popupWindow;

    public BodySystemEntity(final View viewGroup0, TextView tv_title, TextView tv_desc) {
        viewGroup = viewGroup0;
        tvTitle = tv_title;
        tvDesc = tv_desc;
        viewGroup0.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (rvalueBaseDataListEntity != null) {

                    CommonLog.d("BodySystemEntity popupWindow : " + popupWindow);
                    // A click while a popup is showing closes it instead of opening another. A
                    // popup already dismissed by an outside touch is replaced by a new one.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Inflated with no parent because the popup window holds the view.
                    View inflate = LayoutInflater.from(viewGroup0.getContext()).inflate(R.layout.layout_recyclerview, null);
                    RecyclerView recyclerview = inflate.findViewById(cn.garrotro.miao.mlib.R.id.recyclerview);

                    // The popup is 78dp wide when HValueUtils reports the system's risk as
                    // unknown, otherwise 150dp.
                    int width = HValueUtils.isItemRiskUnknow(rvalueBaseDataListEntity) ? 78 : 150;
                    BodySystemAdapter bodySystemAdapter = new BodySystemAdapter(rvalueBaseDataListEntity.getDiseaseList());
                    recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
                    recyclerview.setAdapter(bodySystemAdapter);
                    // WRAP_CONTENT height lets the popup grow with the number of diseases.
                    popupWindow = new PopupWindow(inflate, SizeUtils.dp2px(width), ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(inflate.getContext().getDrawable(R.drawable.shape_white_bg_corner_5));
                    // Lets a touch outside the popup close it.
                    popupWindow.setOutsideTouchable(true);

                    int id = viewGroup0.getId();
                    LogUtils.d("id : " + id  + " id == R.id.llBodySystem0 : " + (id == R.id.llBodySystem0));

                    // Each listed id shows the popup 4dp below the cell; the last four add
                    // Gravity.RIGHT to line its right edge up with the cell's. An id outside these
                    // eight builds the popup without showing it.
                    if (id == R.id.llBodySystem0) {
                        popupWindow.showAsDropDown(viewGroup0, 0, SizeUtils.dp2px(4));
                    } else if (id == 2131298421) {
                        popupWindow.showAsDropDown(viewGroup0, 0, SizeUtils.dp2px(4));
                    } else if (id == 2131298423) {
                        popupWindow.showAsDropDown(viewGroup0, 0, SizeUtils.dp2px(4));
                    } else if (id == 2131298425) {
                        popupWindow.showAsDropDown(viewGroup0, 0, SizeUtils.dp2px(4));
                    } else if (id == 2131298420) {
                        popupWindow.showAsDropDown(viewGroup0, 0, SizeUtils.dp2px(4), Gravity.RIGHT);
                    } else if (id == 2131298422) {
                        popupWindow.showAsDropDown(viewGroup0, 0, SizeUtils.dp2px(4), Gravity.RIGHT);
                    } else if (id == 2131298424) {
                        popupWindow.showAsDropDown(viewGroup0, 0, SizeUtils.dp2px(4), Gravity.RIGHT);
                    } else if (id == 2131298426) {
                        popupWindow.showAsDropDown(viewGroup0, 0, SizeUtils.dp2px(4), Gravity.RIGHT);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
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

    public void setRvalueBaseDataListEntity(HealthValueDetailEntity.RvalueBaseDataListEntity rvalueBaseDataListEntity) {
        this.rvalueBaseDataListEntity = rvalueBaseDataListEntity;
        // The argument must not be null; the label colour comes from the same risk-colour helper
        // the popup rows use.
        tvDesc.setTextColor(Color.parseColor(HValueUtils.getHSystemRiskColor(rvalueBaseDataListEntity.getRiskLevel())));
        tvDesc.setText(rvalueBaseDataListEntity.getRiskLevel());
        tvTitle.setText(rvalueBaseDataListEntity.getPhysiologySystemName());
        // The three listed risk levels get the red-outlined background; any other value, null
        // included, gets the plain one.
        if ("风险极高".equals(rvalueBaseDataListEntity.getRiskLevel()) || "已患".equals(rvalueBaseDataListEntity.getRiskLevel()) || "风险较高".equals(rvalueBaseDataListEntity.getRiskLevel())) {
            viewGroup.setBackgroundResource(R.drawable.shape_grey_bg_corner_5_red_stoke);
        } else {
            viewGroup.setBackgroundResource(R.drawable.shape_grey_bg_corner_5);
        }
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
        return "BodySystemEntity{" +
                "viewGroup=" + viewGroup +
                ", tvTitle=" + tvTitle +
                ", tvDesc=" + tvDesc +
                ", position=" + position +
                ", rvalueBaseDataListEntity=" + rvalueBaseDataListEntity +
                '}';
    }
}
