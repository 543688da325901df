/*
 * Binds permission entries into list rows that show a name, a colored "查看详细" detail link and a
 * state label. Tapping anywhere on a row opens the system settings page from
 * PermissionsPageManager. Tapping the description opens a web page chosen by the row's position.
 * The label reads "去设置" when the permission is not granted and "已开启" when it is. Camera and, on
 * KITKAT and later, phone-state are checked with ContextCompat, and every other permission is
 * checked through PermissionsChecker.
 */
package cn.garrotro.miao.business.usercenter.ui.permission.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.garrotro.data.entity.PermissionBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;

import com.joker.api.apply.PermissionsChecker;
import com.joker.api.support.PermissionsPageManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PermissionAdapter extends CustomARecyclerViewAdapter<PermissionBean> {
    /**
     * Serves as the Context for the permission checks and also launches the settings and web
     * pages, so it has to be an Activity rather than any Context.
     */
    private Activity activity;

    private OnItemClickListener onItemClickListener;
    public OnItemClickListener getOnItemClickListener(){
       return onItemClickListener;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener= listener;
    }

    public PermissionAdapter(Activity context, List<PermissionBean> list) {
        super(list);
        this.activity = context;
    }

    @Override
    public void convert(VH holder, PermissionBean valueBean, int position) {
        TextView tvName = holder.getView(R.id.tv_permission_name);
        TextView tvDesc = holder.getView(R.id.tv_permission_desc);
        TextView tvToSetting = holder.getView(R.id.tv_state);

        tvName.setText(valueBean.getName());
        // Only the description text sits inside the font tag, so the fixed prefix keeps the
        // default color. The desc is inserted without escaping, so any markup it contains is
        // rendered by Html.fromHtml.
        tvDesc.setText(Html.fromHtml("查看详细<font color='#488AF5'>" + valueBean.getDesc()+"</font>"));

        // Holders are recycled, so both click listeners are set again on every bind. The row click
        // always opens the same settings page, whichever permission the row shows.
        holder.getConvertView().setOnClickListener(view -> {
            activity.startActivity(PermissionsPageManager.getSettingIntent(activity));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tvDesc.setOnClickListener(view -> {
            // position is 0-based, so the first row gives type=1 and the third gives type=3.
            // Reordering the list therefore changes which detail page each row opens.
            String url = H5Urls.getPermissionUrl() + "?type=" + (position + 1);
            ModuleJumpUtil_New.toJump(activity, url);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // On devices below KITKAT the phone-state permission skips the dedicated branch and is
        // checked in the generic else branch.
        if(Manifest.permission.CAMERA.equals(valueBean.getPermission())){
            if (isPermissionDenied(Manifest.permission.CAMERA)) {
                tvToSetting.setText("去设置");
            } else {
                tvToSetting.setText("已开启");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Manifest.permission.READ_PHONE_STATE.equals(valueBean.getPermission())) {
            if (isPermissionDenied(Manifest.permission.READ_PHONE_STATE)) {
                tvToSetting.setText("去设置");
            } else {
                tvToSetting.setText("已开启");
            }
        }else {
            // Any permission not handled above, including a null one, goes to PermissionsChecker,
            // and the label is "去设置" unless it reports the permission as granted.
            if(!PermissionsChecker.isPermissionGranted(activity,valueBean.getPermission())){
                tvToSetting.setText("去设置");
            } else {
                tvToSetting.setText("已开启");
            }
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        VH vHodler=super.onCreateViewHolder(parent,viewType);

        return vHodler;
    }

    /**
     * checkSelfPermission returns either GRANTED or DENIED, so true here means simply not granted.
     */
    private boolean isPermissionDenied(@NonNull String permission){
        return ContextCompat.checkSelfPermission(activity,permission)==PackageManager.PERMISSION_DENIED;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mycenter_permission_item;
    }

    public interface OnItemClickListener{
        void onClick(View view,String type);
    }
}
