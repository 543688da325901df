/*
 * Shows one registration order passed in the "order" intent extra and lets the user cancel it.
 * initView looks up the views and creates the disposable container, and initData then fills those
 * views from the order, so initData depends on initView having run first. The cancel button opens
 * a confirmation dialog whose positive button calls cancelOrder. cancelOrder sends order_status 3
 * and closes the screen when the server reports success. onDestroy disposes any request still
 * running.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.garrotro.data.entity.RegistrationOrderlistBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ReservationDetailActivity extends MiaoActivity {
    @Override
    public int getContentViewName() {
        return R.layout.mycenter_reservation_detail;
    }

    private TextView orderNoView;
    private TextView trueNameView;
    private TextView hospitalView;
    private TextView departmentView;
    private TextView doctorView;
    private TextView zcidView;
    private TextView timeView;
    private TextView feeView;
    private TextView payTypeView;
    private TextView statusView;
    private TextView cardIdView;
    private Button cancelButton;

    private RegistrationOrderlistBean.OrdersEntity order;
    private String orderNo;
    private String orderId;
    private UserManager userManager;
    /**
     * Holds the cancel request's subscription so onDestroy can dispose it. It is created in
     * initView.
     */
    private CompositeDisposable disposables;


    @Override
    public void initData() {
        userManager = UserManager.getInstance(this);
        // The caller must supply a serializable OrdersEntity under "order", as
        // NoClinicalVisitFragment does. Nothing below checks for null.
        order = (RegistrationOrderlistBean.OrdersEntity) getIntent().getSerializableExtra("order");
        setHeaderTitleName("订单详情");
        String begin_time = order.getBegin_time();
        String dep_name = order.getDep_name();
        String doctor_name = order.getDoctor_name();
        String order_money = order.getOrder_money();
        String card_id = order.getCard_id();
        orderNo = order.getOrder_no();
        int order_status = order.getOrder_status();
        int pay_type = order.getPay_type();
        String to_date = order.getTo_date();
        String true_name = order.getTrue_name();
        String zcid = order.getZcid();
        String unit_name = order.getUnit_name();

        // Kept as a string because the request map in cancelOrder takes only string values.
        orderId = order.getOrder_id()+"";//转化成String类型

        orderNoView.setText(orderNo+"");
        trueNameView.setText(true_name);
        hospitalView.setText(unit_name);
        departmentView.setText(dep_name);
        doctorView.setText(doctor_name);
        zcidView.setText(zcid);
        timeView.setText(to_date+" "+begin_time);
        feeView.setText(order_money+"元");

        // Codes 1 to 6 map to payment labels. Any other value leaves the label as the layout set
        // it.
        if (1 == pay_type){
            payTypeView.setText("小额支付");
        }else if (2 == pay_type){
            payTypeView.setText("医院支付");
        }else if (3 == pay_type){
            payTypeView.setText("健康卡支付");
        }else if (4 == pay_type){
            payTypeView.setText("手机支付");
        }else if (5 == pay_type){
            payTypeView.setText("社保支付");
        }else if (6 == pay_type){
            payTypeView.setText("现金支付");
        }

        // Status 1 is tinted and keeps the cancel button. Statuses 2 and 3 hide the button, but
        // INVISIBLE keeps its layout space. Any other code changes neither the text nor the
        // button.
        if (1 == order_status){
            statusView.setText("待就诊");
            statusView.setTextColor(getResources().getColor(R.color.base_purple));
        }else if (2 == order_status){
            statusView.setText("已完成");
            cancelButton.setVisibility(View.INVISIBLE);
        }else if (3 == order_status){
            statusView.setText("已取消");
            cancelButton.setVisibility(View.INVISIBLE);
        }
        cardIdView.setText(card_id);
    }

    @Override
    public void initView() {
        // Created here, before any click can reach cancelOrder, which adds to it.
        disposables=new CompositeDisposable();

        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        setStatusBarBackgroundColor(-1);

        orderNoView = (TextView) findViewById(R.id.tv_yuyue_detail_order_no);
        trueNameView = (TextView) findViewById(R.id.tv_yuyue_detail_jiuzhenren);
        hospitalView = (TextView) findViewById(R.id.tv_yuyue_detail_hispital);
        departmentView = (TextView) findViewById(R.id.tv_yuyue_detail_keshi);
        doctorView = (TextView) findViewById(R.id.tv_yuyue_detail_doctor);
        zcidView = (TextView) findViewById(R.id.tv_yuyue_detail_zcid);
        timeView = (TextView) findViewById(R.id.tv_yuyue_detail_time);
        feeView = (TextView) findViewById(R.id.tv_yuyue_detail_feiyong);
        payTypeView = (TextView) findViewById(R.id.tv_yuyue_detail_pay_type);
        statusView = (TextView) findViewById(R.id.tv_yuyue_detail_order_stats);
        cardIdView = (TextView) findViewById(R.id.tv_yuyue_detail_cardid);
        cancelButton = (Button) findViewById(R.id.bt_cancel_Registering);
        // The activity handles this click itself in onClick below.
        cancelButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        // Clicks on other views are left to super.onClick and are only tracked here.
        if (view.getId() == R.id.bt_cancel_Registering){
            new AlertDialog.Builder(this).setTitle("确认取消？")
                    .setMessage("确定取消该订单？")
                    .setPositiveButton(R.string.mycenter_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog is shown only when logged in, matching
                            // cancelOrder, which sends nothing otherwise.
                            if (userManager.isLogin()){
                                showProgressBarDialog();
                            }
                            cancelOrder();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton(R.string.mycenter_cancel, null)
                    .show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void cancelOrder(){
        if (userManager.isLogin()){
            HashMap<String, String> params = new HashMap<String, String>(){
                {
                    put("token", userManager.getToken());
                    put("profile_id", userManager.getProfile_id()+"");
                    put("order_id", orderId);
                    // 3 is the status initData shows as cancelled, so this asks the server to
                    // cancel the order.
                    put("order_status", 3+"");
                }
            };
            Disposable subscription = UsercenterModel.getIns().orderUpdate(params, new ProgressSuscriber<StatusBean>() {
                @Override
                protected void onErro(int errorcode, String msg) {
                    super.onErro(errorcode, msg);
                    MToast.showToast(msg);
                }

                @Override
                public void onNext(StatusBean statusBean) {
                    super.onNext(statusBean);
                    // Status 1 means the cancel went through. The screen closes, and the list
                    // fragment reloads page 1 in its onResume when it is shown again.
                    if (1 == statusBean.getStatus()){
                        ReservationDetailActivity.this.finish();
                        MToast.showToast("取消成功");
                    }else {
                        // Any other status keeps the screen open so the user can try again.
                        MToast.showToast("取消失败，请稍后再试");
                    }
                }
            });
            disposables.add(subscription);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against initView never having run, which would leave disposables null.
        if (disposables!=null){
            disposables.dispose();
        }
    }
}
