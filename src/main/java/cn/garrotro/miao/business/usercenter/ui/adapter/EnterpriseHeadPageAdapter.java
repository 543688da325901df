/*
 * A horizontal pager of the user's enterprises, one card per UserEnterpriseBean showing its name
 * and logo. Tapping a card opens one full-screen detail dialog shared by all cards. The dialog is
 * placed over the pager and filled from the tapped card's bean. The dialog's rows then route to
 * the health incentive list or to H5 pages through this adapter's onClick, using the bean at the
 * page last reported by onPageSelected. Replacing or appending beans rebuilds every page, because
 * each page reports POSITION_NONE.
 */
package cn.garrotro.miao.business.usercenter.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.business.usercenter.ui.captureIDCard.ScreenUtils;
import cn.garrotro.miao.business.usercenter.ui.health_encurage.HealthEncurageListActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseHeadPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener,View.OnClickListener{
    //用户的所属企业item当前position
    private int currentPosition = 0;
    /**
     * Backing list for the pages; each index is also the tag of the card view built for it.
     */
    private List<UserEnterpriseBean> beans=new ArrayList<>();
    /**
     * Created once, on the first instantiateItem, and reused by every card, so later inflated
     * dialog layouts go unused.
     */
    private  CustomDialog dialog;
    private ViewPager viewPager;
    private MiaoActivity activity;

    public EnterpriseHeadPageAdapter(ViewPager viewPager, Context context) {
        this.viewPager = viewPager;
        // The context must be a MiaoActivity or this cast throws ClassCastException; the activity
        // is also needed for getStatusHeight when placing the dialog.
        this.activity = (MiaoActivity) context;
    }

    public void add(UserEnterpriseBean bean) {
        beans.add(bean);
        // getItemPosition returns POSITION_NONE, so this destroys and rebuilds every page instead
        // of only adding the new one.
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every existing page counts as gone on each notifyDataSetChanged, so tags and the
        // single-card margins are recomputed from the current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.mycenter_head_enterprise_block, null, false);
        // The click handler reads the bean through this tag, so the card always opens the bean it
        // was built for.
        view.setTag(position);
        UserEnterpriseBean bean=beans.get(position);
        ImageView enterprise_loge= view.findViewById(R.id.im_enterprise_logo);
        TextView enterprise_name= view.findViewById(R.id.tv_enterprise_name);
        enterprise_name.setText(bean.getEnterprise_name());
        // Inflated on every call but only used when the shared dialog does not exist yet.
        View enterpriseDialog=View.inflate(activity,R.layout.mycenter_enterprise_dialog,null);
        LinearLayout llContent=view.findViewById(R.id.llContent);
        // A lone card gets negative 10dp side margins so it spreads wider; at density 3 that is
        // -30px on each side.
        if(getCount()==1){
            FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) llContent.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(activity,-10),layoutParams.topMargin,DensityUtil.dip2px(activity,-10),layoutParams.bottomMargin);
            llContent.setLayoutParams(layoutParams);
        }

        if(dialog==null){
            dialog = new CustomDialog.Builder(activity).view(enterpriseDialog).style(R.style.enterprise_dialog).addViewOnclick(R.id.enterprise_detail, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The dialog's enterprise_detail view only closes the dialog.
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }).build();
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        loadLogo(activity, enterprise_loge, bean.getLogo_url());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog is shown before its views are looked up and moved.
                dialog.show();
                int[] locationViewPager = new int[2];
                viewPager.getLocationOnScreen(locationViewPager);
                LinearLayout llEnterpriseMsg=dialog.findViewById(R.id.llEnterpriseMsg);
                FrameLayout.LayoutParams llEnterpriseMsgParams= (FrameLayout.LayoutParams) llEnterpriseMsg.getLayoutParams();
                Rect rect=new Rect();
                dialog.getWindow().getDecorView().getLocalVisibleRect(rect);
                Point pointScreen=ScreenUtils.getScreenWH(activity);
                // The pager position is in screen coordinates, while the margin is relative to the
                // dialog. The status bar height is subtracted unless the point's y equals the
                // decor's visible height. Example: pager at y=300px, 13dp at density 3 = 39px,
                // status bar 75px gives 339 or 264.
                if(pointScreen.y==rect.height()){
                    llEnterpriseMsgParams.topMargin=locationViewPager[1]+DensityUtil.dip2px(activity,13);
                }else{
                    llEnterpriseMsgParams.topMargin=locationViewPager[1]+DensityUtil.dip2px(activity,13)-activity.getStatusHeight(activity);
                }

                // The message block lines up horizontally with the pager's left edge on screen.
                llEnterpriseMsgParams.leftMargin=locationViewPager[0];
                llEnterpriseMsg.setLayoutParams(llEnterpriseMsgParams);
                final UserEnterpriseBean userEnterpriseBean = beans.get((Integer) view.getTag());
                fillDialog(activity, userEnterpriseBean, dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The bean comes from currentPosition, not from the card that opened the dialog; it stays
        // 0 until onPageSelected reports a page. This holds only while the adapter is registered
        // as the pager's page change listener.
        UserEnterpriseBean bean=beans.get(currentPosition);
        Intent intent=null;
        int id = view.getId();
        //健康激励
        if (id == R.id.ll_health_encurage) {
            intent=new Intent(view.getContext(), HealthEncurageListActivity.class);
            // The id is passed as a String by concatenating it with an empty string.
            intent.putExtra("enterpriseId",bean.getEnterprise_id()+"");
            view.getContext().startActivity(intent);
        }
        //企业福利
        else if (id == R.id.ll_enterprise_welfare) {
            // Type 1 opens the enterprise welfare H5 page and any other type opens the member
            // welfare page. Both get the enterprise id appended to the base URL.
            if(bean.getAbbreviation_type()==1){
                intent = new Intent();
                intent.putExtra("url", H5Urls.getENTERPRISE_WELFARE()+bean.getEnterprise_id());
                ModuleJumpUtil_New.toJump(view.getContext(), "AllH5V",intent,false);
            }else{
                intent = new Intent();
                intent.putExtra("url", H5Urls.getEMEMBER_WELFARE()+bean.getEnterprise_id());
                ModuleJumpUtil_New.toJump(view.getContext(), "AllH5V",intent,false);
            }
        }
        //空气医疗馆
        else if (id == R.id.ll_air_medical_room) {
            intent = new Intent();
            // The air medical room page gets no enterprise id.
            intent.putExtra("url", H5Urls.getENTERPRISE_AIRE_INFIRMARY());
            ModuleJumpUtil_New.toJump(view.getContext(), "AllH5V",intent,false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int position) {
        // The only place currentPosition changes.
        currentPosition=position;
    }

    public void setBeanArrayList(List<UserEnterpriseBean> list) {
        beans.clear();
        // The first notify runs with an empty list, so the pager drops all pages before the new
        // list arrives and the second notify builds them.
        notifyDataSetChanged();
        beans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rebinds the shared dialog on each open, overwriting the previous enterprise's values. When
     * the bean is null, the text and visibility from the last fill stay, but the row listeners are
     * still attached.
     */
    private void fillDialog(Context context, UserEnterpriseBean userEnterpriseBean , Dialog dialog) {
        ImageView enterprise_logo =  dialog.findViewById(R.id.im_enterprise_logo);
        TextView enterprise_name = dialog.findViewById(R.id.tv_enterprise_name);
        TextView tv_emplooyee_name = dialog.findViewById(R.id.tv_enterprise_emlloyee_name);
        TextView tv_department = dialog.findViewById(R.id.tv_department);
        LinearLayout ll_health_encurage = dialog.findViewById(R.id.ll_health_encurage);
        LinearLayout ll_enterprise_welfare = dialog.findViewById(R.id.ll_enterprise_welfare);
        LinearLayout ll_air_medical_room = dialog.findViewById(R.id.ll_air_medical_room);
        if(null!=userEnterpriseBean) {
            enterprise_name.setText(userEnterpriseBean.getEnterprise_name());
            tv_emplooyee_name.setText(userEnterpriseBean.getReal_name());
            // Type 1 shows the department name and any other type shows the grade name, mirroring
            // the welfare URL choice in onClick.
            if(userEnterpriseBean.getAbbreviation_type()==1){
                tv_department.setText(userEnterpriseBean.getDept_name());
            }else {
                tv_department.setText(userEnterpriseBean.getGradeName());
            }

            //加载企业logo
            loadLogo(context, enterprise_logo, userEnterpriseBean.getLogo_url());

            // The health incentive row shows only when up_status is true, and the welfare row only
            // when welfare is true. The air medical room row's visibility is never changed here.
            if (userEnterpriseBean.isUp_status()) {
                ll_health_encurage.setVisibility(View.VISIBLE);
            } else {
                ll_health_encurage.setVisibility(View.GONE);
            }

            if (userEnterpriseBean.isWelfare()) {
                ll_enterprise_welfare.setVisibility(View.VISIBLE);
            } else {
                ll_enterprise_welfare.setVisibility(View.GONE);
            }
        }
        // All three rows send clicks to this adapter's onClick, which tells them apart by view id.
        ll_health_encurage.setOnClickListener(this);
        ll_enterprise_welfare.setOnClickListener(this);
        ll_air_medical_room.setOnClickListener(this);
    }

    private void loadLogo(final Context context, final ImageView logoImg, String logoUrl) {
        // A null or empty URL shows the bundled default enterprise icon instead of starting a
        // load.
        if (TextUtils.isEmpty(logoUrl)) {
            logoImg.setImageResource(R.drawable.uc_enterprise_icon);
        } else {
            ImageLoader.with(context)
                    .url(logoUrl)
                    .into(logoImg);
        }
    }
}
