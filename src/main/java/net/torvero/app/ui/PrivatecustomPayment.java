/*
 * Shows an order's supplier, shop name, order number and total, taken from the launching intent,
 * and lets the user pick a payment mode and confirm payment. The pay-mode list loads on a
 * background thread. The loading state and the chosen mode share one "pay_mode" entry in the
 * "data" preferences, written by the loader, its handler and the selection dialog. Tapping pay
 * disables the button, builds a payment object and runs CheckPayTask. That task's handler, or a
 * result intent delivered to onNewIntent, sets payResult and runs UpdateOrderTask, which closes
 * the screen on a confirmed success. Two more helpers build signed request strings for other
 * payment gateways.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

public class PrivatecustomPayment extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {
    /**
     * Message codes for checkHandler and resultHandler; CheckPayTask reports every non-success as
     * 0, which falls to their default branches.
     */
    private static final int PAY_SUCCESS = 1, PAY_FAILED = 2;


    private RelativeLayout payModeLayout;
    /**
     * Replaced as a whole by the loader thread; stays empty until a load succeeds, and the dialog
     * shows nothing while it is empty.
     */
    List<CommentItem> payModes = new ArrayList<CommentItem>();
    private Button payButton;


    private String supplier;
    private String shopName;
    /**
     * Shown on screen and sent as the invoice, out_trade_no and order key in UpdateOrderTask;
     * orderId feeds the payment object instead, and orderIdExtra the status check.
     */
    private String orderNo;
    private TextView totalPriceView;
    /**
     * Amount in display units; buildBrilaviaPayment multiplies it by 100 for its integer amount
     * field.
     */
    private Double totalPrice;
    private TextView supplierView;
    private TextView shopNameView;
    private TextView orderIdView;
    private String orderId;
    TextView payTypeView;
    AppContext app;
    String orderIdExtra;
    /**
     * Must be non-empty before queryPayStatus will start CheckPayTask; it is also sent with every
     * order update.
     */
    String payToken = "";
    /**
     * 1 only for a confirmed payment and -1 for every other outcome; UpdateOrderTask sends it and
     * finishes the activity only when it is 1.
     */
    int payResult = -1;
    int couponId = 0;
    private String ordersType = "";

    UserInfo user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AppContext) getApplication();
        user = app.getLoginUser();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.custom_payment);

        HeaderView hv = (HeaderView) findViewById(R.id.headview);
        hv.setTitleText("支付");
        hv.setHeaderViewListener(this);
        Intent intent = getIntent();
        supplier = intent.getStringExtra("ordergys");
        shopName = intent.getStringExtra("ordername");
        orderId = intent.getStringExtra("orderid");
        orderNo = intent.getStringExtra("orderno");
        orderIdExtra = intent.getStringExtra("orderid1");
        couponId = intent.getIntExtra("coupon_id", 0);
        String type =intent.getStringExtra("type");
        ordersType=intent.getStringExtra("orders_type");
        // For type "xueya" the extra is divided by 100, so "2500" becomes 25.0; otherwise "25" is
        // used as 25.0. A missing or non-numeric extra makes parseDouble throw and creation fails.
        if("xueya".equals(type)){
            totalPrice = Double.parseDouble(intent.getStringExtra("ordertotalprice")) / 100;
        }else{
            totalPrice = Double.parseDouble(intent.getStringExtra("ordertotalprice"));
        }
          payModeLayout = (RelativeLayout) findViewById(R.id.setpaymode);
          payModeLayout.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.btnPayId);
        payButton.setOnClickListener(this);
        totalPriceView = (TextView) findViewById(R.id.tv_payment_totalprice);
        supplierView = (TextView) findViewById(R.id.tv_payment_gys);
        shopNameView = (TextView) findViewById(R.id.tv_payment_shopname);
        orderIdView = (TextView) findViewById(R.id.tv_payment_orderid);
        payTypeView = (TextView) findViewById(R.id.tt_paytype_choice);
        supplierView.setText(""+supplier);
        shopNameView.setText(""+shopName);
        orderIdView.setText(""+orderNo);
        // The price goes through its string form, for example "25.0", before
        // BuyDeviceActivity.formatPrice, and is shown with a yuan sign in front.
        totalPriceView.setText("¥" + BuyDeviceActivity.formatPrice("" + totalPrice));
        loadPrivateKey();
        loadPayModes();
    }
    private void loadPrivateKey() {
        try {
            // An IOException from opening the asset is only printed, so the screen still opens
            // when the file is absent.
            com.brilavia.e.t.a(getAssets().open("PrivateKey_Produce.pem"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setpaymode:showPayModeDialog();
                break;
            case R.id.btnPayId:
                // Disabling the button blocks repeat taps while a check runs; it is enabled again
                // on the no-network and empty-token paths, in checkHandler's default branch and in
                // onResume.
                if (totalPrice > 0) {
                    payButton.setClickable(false);
                    queryPayStatus();
                } else {
                    finish();
                    DensityUtils.showMessage(this,"价格有误");
                }
                break;
            default:
                break;
        }
    }

    private void queryPayStatus() {
        if (!app.isNetworkConnected()) {
            DensityUtils.showToast(getApplicationContext(), "操作失败，请检查网络");
            payButton.setClickable(true);
        } else {
            // The built object is discarded here; the call matters for its side effect of
            // assigning the static o.u and o.v fields. It returns non-null unless it throws.
            if (buildBrilaviaPayment() != null) {
                // With an empty token the check never runs, and the user gets the same network
                // toast as when offline.
                if (payToken != null && !payToken.equals("")) {
                    new CheckPayTask().execute(app.getUserId());
                } else {
                    Toast.makeText(this, "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
                    payButton.setClickable(true);
                }
            }
        }

    }

    private void startBrilaviaPay() {
        com.brilavia.d.b payment = buildBrilaviaPayment();
        if (payment != null) {
            com.brilavia.ui.y.b(payment);
        }
    }

    private void startBrilaviaPayWithCallback() {
        com.brilavia.d.b payment = buildBrilaviaPayment();
        if (payment != null) {
            com.brilavia.ui.y.a(payment, payCallback);
        }
    }

    /**
     * 生成 mo9 支付链接，签名为参数串加应用密钥的 MD5
     */
    public String buildPayUrl() {
        String userid=app.getUserId()+"";
        String amount=totalPrice+"";
        String invoice = orderNo;
        String item_name = shopNameView.getText().toString();
        String app_id = "YOUR_MO9_APP_ID";
        String notify_url = "http://m.shop.example/action/pay/mo9_notify.jsp";
        String pay_to_email = "payee@shop.example";
        String version = "2.1";
        String currency = "CNY";
        String lc = "CN";
        // The signed text joins the parameters in alphabetical key order, appends the key, and
        // takes the MD5, e.g. "amount=25.0&app_id=...&version=2.1" followed by the key. item_name
        // is signed unencoded but URL-encoded in the URL, so the receiver must decode it before
        // checking the sign.
        String md5 = DensityUtils.md5("amount="+amount+"&app_id="+app_id+"&currency="+currency+"&invoice="+invoice+"&item_name="+item_name+"&lc="+lc+"&notify_url="+notify_url+"&pay_to_email="+pay_to_email+"&payer_id="+userid+"&version="+version+"YOUR_MO9_APP_KEY");
        String part1 = "https://sandbox.mo9.com/gateway/mobile.shtml?amount=";
        String amp = "&";
        String url = part1+amount
                        +amp+"app_id="+app_id
                        +amp+"currency="+currency
                        +amp+"invoice="+invoice
                        +amp+"item_name="+URLEncoder.encode(item_name)
                        +amp+"lc="+lc
                        +amp+"notify_url="+notify_url
                        +amp+"pay_to_email="+pay_to_email
                        +amp+"payer_id="+userid
                        +amp+"version="+version
                        +amp+"sign="+md5
                ;

        DensityUtils.log("url===>"
                ,url);
        return url;
    }

    /**
     * Builds key="value" pairs joined by &. Each append closes the previous value's quote before
     * the next key, so the last value, it_b_pay, is left open.
     */
    final String getOrderInfo() {
        String partner = "YOUR_ALIPAY_PARTNER_ID";
        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("partner=\"").append(partner).append("\"&out_trade_no=\"").append(orderNo)
                .append("\"&subject=\"").append(shopNameView.getText().toString()).append("\"&body=\"").append(shopNameView.getText().toString()).append("\"&total_fee=\"")
                .append("" + totalPrice).append("\"&notify_url=\"")
                .append(URLEncoder.encode("http://m.shop.example/action/json/zfb_notify_url.jsp")).append("\"&service=\"mobile.securitypay.pay").append("\"&_input_charset=\"UTF-8")
                .append("\"&return_url=\"").append(URLEncoder.encode("http://b.alipay.com")).append("\"&payment_type=\"1").append("\"&seller_id=\"")
                .append("pay@shop.example").append("\"&it_b_pay=\"1m");
        // Closes the quote opened for it_b_pay's value.
        orderInfo.append("\"");

        return new String(orderInfo);
    }

    private String generateOrderNo() {
        // Ten date digits plus a random int, possibly negative, cut to 15 characters, e.g.
        // "0412153045" + "-18273645" gives "0412153045-1827". If the random part has fewer than
        // five characters, for example 7, substring throws StringIndexOutOfBoundsException.
        String order_no = (new SimpleDateFormat("MMddHHmmss").format(new Date())) + (new Random().nextInt());
        order_no = order_no.substring(0, 15);
        return order_no;
    }

    final String getSignType() {
        String getSignType = "sign_type=\"RSA\"";
        return getSignType;
    }
    /**
     * 创建快钱支付
     *
     * @return com.brilavia.d.b 快钱支付
     */
    final com.brilavia.d.b buildBrilaviaPayment() {
        String merchantAcctId = "YOUR_99BILL_MERCHANT_ACCT_ID";
        String keyValue = "YOUR_99BILL_KEY_VALUE";
        String pageUrl = "";
        String bgUrl = "";
        String signType = "1";
        String bankId = "";
        String productNum = "1";
        String servers = "https://mobile.99bill.com:443/payment";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String orderTime = sdf.format(new Date());

        DecimalFormat df = new DecimalFormat("0");

        com.brilavia.d.a_2 dop = new com.brilavia.d.a_2();
        dop.c(orderId); //订单号
        // The amount is multiplied by 100 and formatted with no decimals, which rounds: 19.99 *
        // 100 is 1998.9999999999998, which formats as "1999". Totals above 21474836.47 overflow
        // int and parseInt throws NumberFormatException.
        dop.g(Integer.parseInt(df.format(totalPrice * 100)) + ""); //订单金额
        dop.d(supplier + "");
        dop.b(shopNameView.getText().toString() + "");
        dop.e(productNum); //商品数量
        dop.f(signType); //签名类型
        dop.h(orderTime); //订单时间
        // The order fields set above are passed through y.a and then t.a, and the result is stored
        // with dop.i. The payer fields follow the same two steps and are stored with dop.j.
        String orderSignInfo = com.brilavia.ui.y.a(dop);
        String orderSign = com.brilavia.e.t.a(orderSignInfo);
        dop.i(orderSign); //订单签名信息
        String member_num = user.getMemberId() + "";
        String payFieldsSign = com.brilavia.e.t.a(com.brilavia.ui.y.a(merchantAcctId, keyValue, member_num));
        dop.j(payFieldsSign); //付款方相关信息

        // Static fields shared by the whole process; each call overwrites them with the newest
        // order.
        com.brilavia.e.o.u = dop;
        com.brilavia.e.o.v = new com.brilavia.a.e();
        // Receives this activity, its class and package names and payButton, along with the
        // merchant fields and the filled order object.
        com.brilavia.d.b dp = new com.brilavia.d.b(this, PrivatecustomPayment.class, payButton, "net.torvero.app.ui", "net.torvero.app.ui.PrivatecustomPayment",
                merchantAcctId, keyValue, member_num, bankId, pageUrl, null, bgUrl, servers,
                dop);
        return dp;
    }




    /**
     * 支付回调
     */
    com.brilavia.ui.x payCallback = new com.brilavia.ui.x() {

        @Override
        public void onPayResult(Context context, Intent intent) {
            // Without the extra, the toast shows the text "null", because null concatenated with
            // "" gives that string.
            String completeMessage = null;
            if (intent.hasExtra("completeMessage")) {
                completeMessage = intent.getStringExtra("completeMessage");
            }
            DensityUtils.showToast(PrivatecustomPayment.this,completeMessage + "");

        }
    };

    /**
     * 如果是singleTop或者singleInstance,接到新消息时回调该方法
     * @param intent intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String result = "";

        String orderId = intent.getStringExtra("orderId");
        String payResultExtra = intent.getStringExtra("payResult");

        // Both extras are required, otherwise the intent is ignored apart from the super call; a
        // non-numeric payResult extra makes parseInt throw.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payResultExtra)) {
            int payStatus = Integer.parseInt(payResultExtra);
            // Only status 1 counts as paid; 0, 2 and any other code set payResult to -1. Every
            // branch still reports to the server, and unknown codes show an empty result text in
            // the toast.
            switch (payStatus) {
                case 0:
                    result = "交易取消";
                    payResult = -1;
                    new UpdateOrderTask().execute(app.getUserId());
                    break;
                case 1:
                    result = "支付成功";
                    payResult = 1;
                    new UpdateOrderTask().execute(app.getUserId());
                    break;
                case 2:
                    result = "支付失败";
                    payResult = -1;
                    new UpdateOrderTask().execute(app.getUserId());
                    break;
                default:
                    payResult = -1;
                    new UpdateOrderTask().execute(app.getUserId());
                    break;
            }
            Toast.makeText(this, "订单号：" + orderId + "，支付结果：" + result, Toast.LENGTH_SHORT).show();
        }
        super.onNewIntent(intent);
    }

    private void loadPayModes() {
        // Read before savePayMode(1) overwrites it, so the loaded message can carry the previous
        // selection back through arg1.
        final int code = getPayMode();
        // 1 表示支付类型列表正在加载
        if (code != 1 || payModes.isEmpty()) {
            savePayMode(1);
            new Thread() {
                public void run() {
                    try {
                        payModes = ApiClient.getPayModes(app);
                        Message msg = new Message();
                        // Success codes are odd and at least 1, even for an empty list (0 * 2 + 1
                        // = 1), so the handler can tell them from the failure code -1.
                        msg.what = payModes.size() * 2 + 1;
                        msg.arg1 = code;
                        modeLoadHandler.sendMessage(msg);
                    } catch (ApiException e) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = e;
                        modeLoadHandler.sendMessage(msg);
                    }
                };
            }.start();
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there. On success a saved selection above
     * 1 is restored: 4 stays 4, while 0 or 1 becomes 0. On failure -1 is stored, which
     * showPayModeDialog reports as a load error.
     */
    private Handler modeLoadHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what >= 1) {
                savePayMode(msg.arg1 > 1 ? msg.arg1 : 0);
            } else {
                savePayMode(-1);
            }
        };
    };

    private void showPayModeDialog() {
        // 1 means still loading and -1 means the load failed; any other value lets the dialog
        // open.
        int code = getPayMode();
        if (code == 1) {
            Toast.makeText(this, "正在加载支付类型列表", Toast.LENGTH_SHORT).show();
        } else if (code == -1) {
            Toast.makeText(this, "支付类型列表加载失败", Toast.LENGTH_SHORT).show();
        } else {
            if (payModes.size() > 0) {
                String[] items = new String[payModes.size()];
                for (int i = 0; i < payModes.size(); i++) {
                    items[i] = DateUtil.toDisplayText(payModes.get(i).getString("mode_name"));
                }
                new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < payModes.size()) {
                            // Stores the mode's numeric id plus one, so id "2" is saved as 3. A
                            // non-numeric id throws NumberFormatException.
                            savePayMode(Integer.parseInt(payModes.get(which).getString(
                                    "id")) + 1);

                            // The label is chosen by a substring of the image file name; an image
                            // matching none of the three leaves the label unchanged.
                            if (payModes.get(which).getString("images").contains("alipay_2x.png")) {
                                payTypeView.setText("支付宝");
                            } else if (payModes.get(which).getString("images")
                                    .contains("wxpay_2x.png")) {
                                payTypeView.setText("微信");
                            } else if (payModes.get(which).getString("images")
                                    .contains("18.png")) {
                                payTypeView.setText("快钱");
                            }
                        }
                    }
                }).show();
            }
        }
    }

    public int getPayMode() {
        SharedPreferences perferences = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Stored as a string and parsed on each read, with "0" when the key is absent; a
        // non-numeric stored value would throw.
        int payMode = Integer.parseInt(perferences.getString("pay_mode", "0"));
        return payMode;
    }

    public void savePayMode(int payMethod) {
        SharedPreferences perferences = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perferences.edit();
        editor.putString("pay_mode", payMethod + "");
        // commit writes synchronously, so a getPayMode right after this call already sees the new
        // value.
        editor.commit();
    }

    private View.OnClickListener createClickListener(final ImageButton button,
                                                final int position) {
        return new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns true so the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        com.brilavia.e.e.b();
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onStart() {
        com.brilavia.e.e.b();
        super.onStart();
    }

    @Override
    protected void onResume() {
        com.brilavia.e.e.b();
        // Enables the pay button again when the user comes back, for example from another screen
        // opened during payment.
        payButton.setClickable(true);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        com.brilavia.e.e.b();
        super.onStop();
        TestinAgent.onStop(this);
    }

    @Override
    public void onReturnClick() {
            finish();
    }

    @Override
    public void onMenuClick() {

    }

    private class CheckPayTask extends AsyncTask<Integer, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Integer... params) {
            Boolean success;
            try {
                // params[0] is the user id passed by queryPayStatus; the reply is delivered to
                // checkHandler on the main thread rather than through onPostExecute.
                success = ApiClient.checkPayStatus(app, params[0], orderIdExtra, payToken, 1, 1, true);
                Message msg = new Message();
                if (success) {
                    msg.what = PAY_SUCCESS;
                    checkHandler.sendMessage(msg);
                } else {
                    msg.what = 0;
                    checkHandler.sendMessage(msg);
                }
            } catch (ApiException e) {
                e.printStackTrace();
                success = false;
                Message msg = new Message();
                msg.what = 0;
                msg.obj = e;
                checkHandler.sendMessage(msg);
            }
            return success;
        }
    }

    Handler checkHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAY_SUCCESS:
                    payResult = 1;
                    new UpdateOrderTask().execute(app.getUserId());
                    DensityUtils.showToast(PrivatecustomPayment.this,"支付成功");
                    break;
                default:
                    payButton.setClickable(true);
                    // A non-null obj means the request threw; only a toast is shown, and no
                    // failure is reported to the server. A plain false result instead records -1
                    // and reports it.
                    if (msg.obj != null) {
                        DensityUtils.showToast(PrivatecustomPayment.this, "操作失败，请检查网络");
                        break;
                    }
                    payResult = -1;
                    new UpdateOrderTask().execute(app.getUserId());
                    break;
            }
        };
    };

    Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAY_SUCCESS:
                    payResult = 1;
                    new UpdateOrderTask().execute(app.getUserId());
                    DensityUtils.showToast(PrivatecustomPayment.this,"支付成功");
                    break;

                case PAY_FAILED:
                    payResult = -1;
                    new UpdateOrderTask().execute(app.getUserId());
                    break;
                default:
                    break;
            }
        };
    };

    public Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    class UpdateOrderTask extends AsyncTask<Integer, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Integer... params) {
            Boolean success;
            try {
                // Sends orderNo, payToken, the current payResult and couponId. Any ApiException
                // becomes false, which onPostExecute turns into a failure toast.
                ApiClient.updateOrderStatus(app, params[0], orderNo, "", payToken,
                        payResult, couponId, 1, 1, true);
                success = true;
            } catch (ApiException e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleUpdateResult(result);
        }

        protected void handleUpdateResult(Boolean success) {
            if (success) {
                // The screen stays open after a successful update unless the payment itself was
                // confirmed.
                if (payResult == 1) {
                    finish();
                }
            } else {
                DensityUtils.showToast(PrivatecustomPayment.this,"加载失败");
            }
        }
    }


    /**
     * 根据包名判断是否安装了相应app
     * true为装了
     * @param context
     * @param pkgName
     * @return
     */
    private boolean isPackageInstalled(Context context, String pkgName) {
        // Collects every installed package name, logs the full list, and then checks for an exact
        // name match.
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        List<String> allInfo = new ArrayList<String>();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                allInfo.add(infos.get(i).packageName);
            }
        }
        DensityUtils.logError("安装程序包名列表=====", allInfo.toString());
        return allInfo.contains(pkgName);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
