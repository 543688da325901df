/*
 * Shows a titled panel of medical-service entries and marks three of them (video, online and phone
 * doctor) as opened or not, based on a ServiceStateBean. The title travels through the argument
 * bundle and is applied once the views are bound in onViewCreated. In onViewCreated each entry
 * also gets a click handler that routes to a module path. The state arrives through
 * setServiceStateBean, which always stores it but redraws only while the fragment is visible.
 * refreshServiceState redraws from the stored copy when the view is created and whenever the
 * fragment is shown again. The phone doctor entry first requires a bound mobile number.
 */
package cn.garrotro.miao.module_home.component;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.ServiceStateBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ServiceFragment extends Fragment {


    /**
     * Bundle key shared by newInstance and onCreate for the title.
     */
    private static final String ARG_PARAM = "param1";


    private String param;


    private TextView title;


    /**
     * Views for the video doctor entry; llVideoDoc is the clickable area.
     */
    private LinearLayoutCompat layout1, llVideoDoc;
    private ImageView imgGoods1;
    /**
     * Each tvOpen and tvOpened pair is always set to opposite visibility, so after a redraw
     * exactly one of the two shows.
     */
    private TextView tvGoods1, tvOpen1, tvOpened1;


    private LinearLayoutCompat llOnlineDoc;
    private ImageView imgGoods2;
    private TextView tvGoods2, tvOpen2, tvOpened2;


    /**
     * Views for the phone doctor entry; it has no name text view, unlike the first two groups.
     */
    private LinearLayoutCompat llTelDoc;
    private ImageView imgGoods3;
    private TextView tvOpen3, tvOpened3;

    private LinearLayoutCompat llGuahao, llDrugShop;

    /**
     * Set in onCreateView and used by the click handlers and jumpToTeleDoctor, so those handlers
     * assume the view has been created.
     */
    private Context context;

    /**
     * The last state accepted by setServiceStateBean. It stays null until the first non-null bean
     * arrives, and refreshServiceState does nothing while it is null.
     */
    private ServiceStateBean serviceState;


    /**
     * Builds a new dialog on the current activity each time it is called. The positive button
     * dismisses it and routes to the bind-mobile page, and the negative button only dismisses it.
     * Both buttons report the click to analytics.
     */
    private void showBindMobileDialog() {

        new CommonMsgDialog.Builder(getActivity(), null,
                "您尚未绑定手机号", "请先绑定手机")
                .setDialogIcon(R.drawable.res_binding_icon)
                .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ModuleJumpUtil_New.toJump(getActivity(), "mjk://bindMobile");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create().show();
    }




    private void jumpToTeleDoctor() {

        // An empty or null mobile number from UserManager shows the bind dialog instead of opening
        // the tele-doctor web page.
        if (TextUtils.isEmpty(UserManager.getInstance(context).getMobile())) {
            showBindMobileDialog();
        } else {

            Intent intent = new Intent();
            intent.putExtra("url", H5Urls.getTELE_DOCTOR());
            ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
        }
    }

    public ServiceFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param 标题
     * @return A new instance of fragment ServiceFragment.
     */
    public static ServiceFragment newInstance(String param) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured here so the listeners set up in onViewCreated can use it.
        this.context = getContext();
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.home_fragment_bp_service, container, false);
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = view.findViewById(R.id.tv_title);


        layout1 = view.findViewById(R.id.ll1);
        llVideoDoc = view.findViewById(R.id.ll_video_doc);
        imgGoods1 = view.findViewById(R.id.im_goods1);
        tvGoods1 = view.findViewById(R.id.tv_goods1);
        tvOpen1 = view.findViewById(R.id.tv_open1);
        tvOpened1 = view.findViewById(R.id.tv_opened1);


        llOnlineDoc = view.findViewById(R.id.ll_online_doc);
        imgGoods2 = view.findViewById(R.id.im_goods2);
        tvGoods2 = view.findViewById(R.id.tv_goods2);
        tvOpen2 = view.findViewById(R.id.tv_open2);
        tvOpened2 = view.findViewById(R.id.tv_opened2);


        llTelDoc = view.findViewById(R.id.ll_tel_doc);
        imgGoods3 = view.findViewById(R.id.im_goods3);
        tvOpen3 = view.findViewById(R.id.tv_open3);
        tvOpened3 = view.findViewById(R.id.tv_opened3);

        llGuahao = view.findViewById(R.id.ll_guahao);
        llDrugShop = view.findViewById(R.id.ll_drug_shop);


        title.setText(param);


        // Applies a state delivered before the view existed. The method returns early when no
        // state is stored and redraws only while the fragment is visible.
        refreshServiceState();


        // The drug store entry routes through BrisaVanManager, while the other entries use
        // ModuleJumpUtil_New with the stored context.
        llDrugShop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 药店
                BrisaVanManager.getInstance().jumpTo("mjk://miaoDrugStoreHome");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llGuahao.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // 挂号
                ModuleJumpUtil_New.toJump(context, "mjk://registerService");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llVideoDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 视频医生
                ModuleJumpUtil_New.toJump(context, "mjk://videoDoctor");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llTelDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // 电话医生
                jumpToTeleDoctor();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llOnlineDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // 在线问诊
                ModuleJumpUtil_New.toJump(context, "mjk://onlineConsult");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * A bean is ignored when the fragment is detached, when it is null (the previous state is
     * kept) or when it equals the stored one. Otherwise the badges are redrawn only while the
     * fragment is visible. A flag equal to 1 counts as opened, and any other value, such as 0,
     * shows the open prompt.
     */
    public void setServiceStateBean(ServiceStateBean serviceStateBean) {

        if (isDetached()) return;

        if (null == serviceStateBean) return;
        if (!serviceStateBean.equals(this.serviceState)) {

            // Uses the same mapping as refreshServiceState, so any change to one must be made in
            // both to keep them in step.
            if (isVisible()) {
                //视频医生
                if (serviceStateBean.getHas_video_doctor() == 1) {
                    tvOpen1.setVisibility(View.GONE);
                    tvOpened1.setVisibility(View.VISIBLE);

                } else {
                    tvOpen1.setVisibility(View.VISIBLE);
                    tvOpened1.setVisibility(View.GONE);
                }
                //在线医生
                if (serviceStateBean.getHas_online_doctor() == 1) {
                    tvOpen2.setVisibility(View.GONE);
                    tvOpened2.setVisibility(View.VISIBLE);

                } else {
                    tvOpen2.setVisibility(View.VISIBLE);
                    tvOpened2.setVisibility(View.GONE);
                }
                //电话医生
                if (serviceStateBean.getHas_phone_doctor() == 1) {
                    tvOpen3.setVisibility(View.GONE);
                    tvOpened3.setVisibility(View.VISIBLE);

                } else {
                    tvOpen3.setVisibility(View.VISIBLE);
                    tvOpened3.setVisibility(View.GONE);
                }
            }
            // The state is stored even when nothing was redrawn. Because of the equals check,
            // sending the same bean again will not redraw it; onHiddenChanged(false) applies it
            // through refreshServiceState instead.
            this.serviceState = serviceStateBean;
        }
    }


    /**
     * Redraws from the stored state. For example, has_video_doctor set to 1 hides tvOpen1 and
     * shows tvOpened1, while 0 does the reverse.
     */
    private void refreshServiceState() {
        if (null == serviceState) return;
        //当前页面显示时，才更新UI
        if (isVisible()) {
            //视频医生
            if (serviceState.getHas_video_doctor() == 1) {
                tvOpen1.setVisibility(View.GONE);
                tvOpened1.setVisibility(View.VISIBLE);

            } else {
                tvOpen1.setVisibility(View.VISIBLE);
                tvOpened1.setVisibility(View.GONE);
            }
            //在线医生
            if (serviceState.getHas_online_doctor() == 1) {
                tvOpen2.setVisibility(View.GONE);
                tvOpened2.setVisibility(View.VISIBLE);

            } else {
                tvOpen2.setVisibility(View.VISIBLE);
                tvOpened2.setVisibility(View.GONE);
            }
            //电话医生
            if (serviceState.getHas_phone_doctor() == 1) {
                tvOpen3.setVisibility(View.GONE);
                tvOpened3.setVisibility(View.VISIBLE);

            } else {
                tvOpen3.setVisibility(View.VISIBLE);
                tvOpened3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These lifecycle overrides forward to the analytics helper after the superclass call; shown
     * again, the fragment also applies the state stored while it was hidden.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refreshServiceState();
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Like the other overrides, this reports to analytics after super, but it does not call
     * refreshServiceState.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
