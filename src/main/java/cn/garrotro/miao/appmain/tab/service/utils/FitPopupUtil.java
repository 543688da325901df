/*
 * Shows an anchored popup with three close-reason rows for an ad. The constructor inflates the
 * layout once and wires each row to call AdModel.closeAd with the current advertisementId and a
 * fixed code. Each row then dismisses the popup, notifies the caller's listener and records the
 * click with the analytics helper. Callers set the ad id and then call showPopup, which creates
 * the window on first use and reuses it afterward.
 */
package cn.garrotro.miao.appmain.tab.service.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.model.AdModel;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.ui.popWindow.FitPopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Popup offering the reasons for closing an ad.
 */
public class FitPopupUtil {

    private Activity activity;
    private AdModel adModel;
    /**
     * Read when a row is clicked, not when the popup is shown, so it must be set before the user
     * taps.
     */
    private String advertisementId;
    private View popupView;
    private LinearLayout noLikeLayout, badLayout, moreLayout;
    private FitPopupWindow popupWindow;

    public FitPopupUtil(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        // Casts to FragmentActivity, so a plain Activity throws ClassCastException; the AdModel is
        // shared with anything else scoped to that activity.
        adModel = ViewModelProviders.of((FragmentActivity) activity).get(AdModel.class);
        popupView = LayoutInflater.from(activity).inflate(R.layout.service_layout_popupwindow, null);
        noLikeLayout = popupView.findViewById(R.id.ll_no_like);
        badLayout = popupView.findViewById(R.id.ll_bad);
        moreLayout = popupView.findViewById(R.id.ll_more);
        noLikeLayout.setOnClickListener(view -> {
            // The codes "1", "2" and "3" tell the three rows apart; popupWindow is non-null here
            // because the rows are only visible after showPopup.
            adModel.closeAd(advertisementId, "1");
            popupWindow.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });
        badLayout.setOnClickListener(view -> {
            adModel.closeAd(advertisementId, "2");
            popupWindow.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        moreLayout.setOnClickListener(view -> {
            adModel.closeAd(advertisementId, "3");
            popupWindow.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public String getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public View showPopup(View v) {
        if (popupWindow == null
                ) {
            // Width is 150 dp converted to pixels for the anchor's screen density, and height
            // wraps the content; the window is created once and reused.
            popupWindow = new FitPopupWindow(activity, DensityUtil.dip2px(v.getContext(), 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Rebinds the same inflated view to the new anchor on each call, so one instance serves
        // any number of anchors.
        popupWindow.setView(popupView, v);
        popupWindow.show();
        return popupView;
    }


}
