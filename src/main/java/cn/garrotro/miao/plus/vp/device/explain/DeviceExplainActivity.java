/*
 * Shows a device's explanation web page with an optional product-and-price card, and drives the
 * device binding flow from it. initView finds the views and initData reads the device from the
 * launching intent, starts the page load, fetches product info and registers three receivers,
 * which onDestroy unregisters. The bind button branches on the device's link type: a Bluetooth
 * scan feeding a BindDialog, or a scan-code or web page activity that reports back through
 * onActivityResult. Every path ends in onBindSuccess or a failure, both of which open
 * DeviceBindActivity and send a success broadcast that also closes this screen.
 */
package cn.garrotro.miao.plus.vp.device.explain;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.entity.MPMallInfo;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.browser.IWebViewClient;
import cn.garrotro.miao.browser.MWebView;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.dataswap.service.CommonServiceUtil;
import cn.garrotro.miao.dataswap.service.business.BleManager;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.lib.webview.utils.H5Utils;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.device.bind.DeviceBindActivity;
import cn.garrotro.miao.plus.vp.device.devicebind.BindDialog;
import cn.garrotro.miao.plus.vp.device.devicebind.DeviceBindDialog;
import cn.garrotro.miao.plus.vp.device.devicebind.DeviceScanCodeActivity;
import cn.garrotro.miao.plus.vp.device.devicebind.WebViewBindDeviceActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;
import cn.jalvovio.lib.listeners.MiaoBindListener;
import cn.jalvovio.lib.listeners.MiaoCheckBindListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DeviceExplainActivity extends MiaoActivity implements
        BindDialog.BindDialogListener {
    /**
     * Created in initView and set to null in onDestroy after being destroyed; the page client's
     * loading callbacks depend on it.
     */
    private MWebView webView;
    private Button buyButton, bindButton;
    private MLoading loading;
    private final String tag = DeviceExplainActivity.class.getSimpleName();
    /**
     * Read from the intent extra "data" in initData; most click, bind and broadcast code
     * dereferences it, so it is expected to be present.
     */
    private MPDeviceBean deviceBean;
    private Context appContext;
    private BindDialog bindDialog;

    // 绑定弹窗类型（1弹窗返回不关闭activity 2,3弹窗返回关闭activity）
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;
    private final int modeFive = 5;
    /**
     * Passed into every BindDialog and compared with 1 before the finish broadcast; nothing shown
     * here assigns it after its initial 0.
     */
    private int returnMode = 0;
    /**
     * Built once in initData from the H5 base URL plus profile_id, device_sn and type_code query
     * parameters, then also used for cookie syncing.
     */
    private String bindExplainUrl;
    private String typeCode;
    private String bindType;
    /**
     * Empty until bindDevice stores the scanned or selected MAC, which the confirm button of
     * deviceBindDialog later reuses for bindBleDevice.
     */
    private String deviceMac = "";
    private DeviceBindDialog deviceBindDialog;
    /**
     * Holds the product-info request so onDestroy can dispose it if it has not finished.
     */
    private Disposable disposable;
    /**
     * 商品价格相关
     */
    protected TextView commodityDes;
    protected TextView commodityName;
    /**
     * Hidden at start and shown only after product info loads; it then shares the buy button's
     * click branch.
     */
    protected FrameLayout topCommodityLayout;
    protected ImageView commodityIcon;
    protected TextView commodityPrice;
    protected TextView marketValue;




    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_device_explain;
    }

    @Override
    public void initView() {
        appContext = getApplicationContext();
        webView = (MWebView) findViewById(R.id.webView);
        webView.initWebSettings();//初始化webView
        buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(this);
        bindButton = (Button) findViewById(R.id.btn_bind);
        bindButton.setOnClickListener(this);
        // Built once here with dialogClickListener and reused for every check result, with setType
        // choosing its content.
        deviceBindDialog = new DeviceBindDialog(DeviceExplainActivity.this, R.style.unbindDialog, dialogClickListener);

        //价格相关view
        commodityIcon = (ImageView) findViewById(R.id.iv_device_explain_commodity_icon);
        // Placeholder image shown until loadCommodityInfo replaces it with the product's small
        // image.
        commodityIcon.setImageResource(R.drawable.mp_default_img_bg);
        commodityName = (TextView) findViewById(R.id.tv_device_explain_commodity_name);
        commodityDes = (TextView) findViewById(R.id.tv_device_explain_commodity_des);
        commodityPrice = (TextView) findViewById(R.id.tv_device_explain_commodity_price);
        marketValue = (TextView) findViewById(R.id.tv_device_explain_commodity_market_value);
        topCommodityLayout = (FrameLayout) findViewById(R.id.fl_device_explain_top_commodity);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        deviceBean = intent.getParcelableExtra("data");
        typeCode = intent.getStringExtra("type_code");
        // The product card stays hidden unless the mall request succeeds, and the buy button is
        // hidden when there is no commodity_sn to open.
        topCommodityLayout.setVisibility(View.GONE);
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getCommodity_sn())) {
            //拉取商品相关信息
            loadCommodityInfo(deviceBean.getCommodity_sn());
        } else {
            buyButton.setVisibility(View.GONE);
        }
        // Only the first function entry decides bindType; for example functional_id 3 gives "bp",
        // which later forms the broadcast action "device_bind_success_aciton_bp".
        if (deviceBean.getFunction_info() != null && !deviceBean.getFunction_info().isEmpty()) {
            bindType = bindTypeName(deviceBean.getFunction_info().get(0).getFunctional_id());
        }
        setHeaderTitleName(deviceBean.getDevice_name());
        // The loading dialog shows on each page start and is dismissed one second after the page
        // finishes, or at once on an error; the delay is posted on messageHandler so onDestroy can
        // cancel it.
        webView.initWebViewClient(new IWebViewClient() {
            @Override
            public void onPageStarted(MWebView view, String url, Bitmap favicon) {
                if (DeviceExplainActivity.this.isFinishing()) {
                    return;
                }
                if (loading == null) {
                    loading = new MLoading(DeviceExplainActivity.this);
                }
                loading.show();
            }

            @Override
            public void onPageFinished(MWebView view, String url) {
                if (!DeviceExplainActivity.this.isFinishing()) {
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onReceivedWrong() {
                dismissLoading();
            }
        });
        //BIND_EXPLAIN_URL

        bindExplainUrl = H5Urls.getBIND_EXPLAIN_URL() + "?profile_id="
                + UserManager.getInstance(getApplication()).getProfile_id()
                + "&device_sn=" + deviceBean.getDevice_sn() + "&type_code=" + typeCode;
        WebView webView = this.webView;
        String bindExplainUrl = this.bindExplainUrl;
        webView.loadUrl(bindExplainUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, bindExplainUrl);
        // Copies the app's cookies into the web view for this URL.
        H5Utils.synCookies(DeviceExplainActivity.this, bindExplainUrl);//同步cookie到webview
        // All three receivers are registered here and unregistered in onDestroy; the Bluetooth
        // state receiver goes on the application context.
        registerFinishReceiver();
        CommonServiceUtil.registerBleReceiver(this, bleDataReceiver);
        registerBluetoothStateReceiver();

    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            // Message 4 arrives through the base activity's message path; its text is shown as a
            // toast and the flow is treated as a failed bind.
            case 4:
                MToast.showToast((String) msg.obj);
                if (bindDialog != null) {
                    bindDialog.bindFail();
                }
                openBindPage(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child activities are started with request code 1; result code 1 returns a scanned
        // MAC that still has to be checked and bound, while result code 2 returns a device number
        // that is taken as already bound.
        if (requestCode == 1 && resultCode == 1) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("mac", data.getStringExtra("scanCode"));
            bindDevice(hashMap);
        } else if (requestCode == 1 && resultCode == 2) {
            String deviceNo = data.getStringExtra("scanCode");
            onBindSuccess(deviceNo);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the product-info request so its callback does not touch views after destruction.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // Drops the delayed dismissLoading and any queued 1001 or 1002 messages.
        messageHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        if (bindDialog != null) {
            bindDialog.dismiss();
        }
        try {
            if (webView != null) {
                webView.stopLoading();
                ViewParent parent = webView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(webView);
                } //不要动这边的顺序
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            // Unregistering a receiver that was never registered throws, which the surrounding
            // catch swallows so super.onDestroy still runs.
            if (bleDataReceiver != null) {
                unregisterReceiver(bleDataReceiver);
            }
            if (finishReceiver != null) {
                unregisterReceiver(finishReceiver);
            }
            if (bluetoothStateReceiver != null) {
                // registered on the application context, so it must be unregistered there
                getApplicationContext().unregisterReceiver(bluetoothStateReceiver);
            }
        } catch (Throwable e) {

        }
        super.onDestroy();
    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        switch (view.getId()) {
            // Both the buy button and the product card open the goods-detail page with
            // commodity_sn appended to the URL.
            case R.id.btn_buy:
            case R.id.fl_device_explain_top_commodity:
                StatisticsUtil.statisticsOnEvent(this, "34-02-001");
                if (deviceBean != null) {
                    ModuleJumpUtil_New.toJump(this, H5Urls.getACTION_GOODSDETAILS_URL() + deviceBean.getCommodity_sn());
                }

                break;
            case R.id.btn_bind:
                StatisticsUtil.statisticsOnEvent(this, "34-02-002");
                CommonLog.d(tag, "info = " + deviceBean.toString());
                // Link type 1 scans over Bluetooth and shows a BindDialog; type 2 opens a
                // scan-code screen; any other value opens a web page binding screen. Both screens
                // return through onActivityResult with request code 1.
                if (deviceBean.getLink_type() == 1) {
                    CommonServiceManager.getInstance(appContext).scanBle(
                            deviceBean.getConnect_type(), new CommonServiceManager.BleManagerCallBack() {
                                @Override
                                public void scanCallBack(int state) {
                                    CommonLog.d(tag, "scanCallBack_state = " + state);
                                    bleEnableWaiting = false;
                                    // When Bluetooth is off, the dialog is built but not shown. The
                                    // flag lets the STATE_ON receiver show this bindDialog once
                                    // the adapter comes on, and it is cleared again there.
                                    bindDialog = new BindDialog(DeviceExplainActivity.this, deviceBean.getConnect_type(), deviceBean.getDevice_name(), returnMode, DeviceExplainActivity.this);
                                    bindDialog.setCanceledOnTouchOutside(false);
                                    if (isBluetoothEnabled()) {
                                        bindDialog.show();
                                        bleEnableWaiting = false;
                                    } else {
                                        bleEnableWaiting = true;
                                    }
                                }

                                @Override
                                public void connectCallBack(int state) {
                                    CommonLog.d(tag, "connectCallBack_state = " + state);
                                }

                            });

                } else if (deviceBean.getLink_type() == 2) {
                    // The scan-code screen also receives the connect type and bindType so it can
                    // bind the right kind of device.
                    Intent intent = new Intent(context, DeviceScanCodeActivity.class);
                    intent.putExtra("deviceInfo", deviceBean);
                    intent.putExtra("type", deviceBean.getConnect_type());
                    intent.putExtra("bind_type", bindType);
                    context.startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(context, WebViewBindDeviceActivity.class);
                    intent.putExtra("deviceInfo", deviceBean);
                    intent.putExtra("bind_type", bindType);
                    context.startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    private void loadCommodityInfo(String commodity_id) {
        // On success the card is filled with image, name, HTML introduction and two price lines,
        // then shown and made clickable; on error it stays hidden.
        disposable = MPModel.getInstance().getMallInfo(commodity_id,
                new ProgressSuscriber<MPMallInfo>() {
                    @Override
                    protected void onErro(int errcode, String message) {
                        super.onErro(errcode, message);
                        topCommodityLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(MPMallInfo mallInfo) {
                        super.onNext(mallInfo);
                        if (mallInfo != null) {
                            ImageLoader.with(DeviceExplainActivity.this.context)
                                    .url(mallInfo.getSmall_image())
                                    .widthHeight(100,100)
                                    .into(commodityIcon);
                            commodityName.setText(mallInfo.getCommodity_name());
                            Spanned spanned = null;
                            // From API 24 Html.fromHtml needs flags; older versions use the
                            // single-argument form.
                            if (Build.VERSION.SDK_INT >= 24) {
                                spanned = Html.fromHtml(mallInfo.getIntroduction(), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY);
                            }else{
                                spanned = Html.fromHtml(mallInfo.getIntroduction());
                            }
                            commodityDes.setText(spanned);
                            commodityPrice.setText(buildSalePriceText(mallInfo));
                            marketValue.setText(buildMarketPriceText(mallInfo));
                            CommonUtils.settingCommonNumberFonts2(DeviceExplainActivity.this.context, commodityPrice);
                            CommonUtils.settingCommonNumberFonts2(DeviceExplainActivity.this.context, marketValue);
                            topCommodityLayout.setVisibility(View.VISIBLE);
                            topCommodityLayout.setOnClickListener(DeviceExplainActivity.this);
                        }

                    }
                });
    }

    /**
     * Returns the struck-through comparison price; prices arrive in cents, so a market price of
     * 12900 becomes "原价：¥129.00".
     */
    private Spannable buildMarketPriceText(MPMallInfo info) {
        if (info != null) {
            String originalPriceStr, salePriceStr;
            originalPriceStr = String.format("%.2f", info.getMarket_price() / 100f);
            salePriceStr = String.format("%.2f", info.getSale_price() / 100f);
            // Without points the original market price is shown; with points the sale price before
            // the point deduction is shown instead.
            String text = info.getPay_point() == 0 ? "原价：" + "¥" + originalPriceStr
                    : "抵扣前：" + "¥" + salePriceStr;
            Spannable spannable = new SpannableString(text);
            // The strikethrough starts just after the full-width colon, so only "¥" and the amount
            // are crossed out.
            spannable.setSpan(new StrikethroughSpan(), text.indexOf("：") + 1,
                    text.length(), 17);
            return spannable;
        }
        return new SpannableString("");
    }

    /**
     * Builds the price line actually paid and sets the item's pay_way as a side effect: 1 when
     * points cover the whole price, otherwise 0.
     */
    private Spanned buildSalePriceText(MPMallInfo info) {
        if (info != null) {
            float payment = info.getSale_price() / 100f;
            // Points are converted to money by dividing by the deduction rate. Example: sale_price
            // 5000 and pay_point 200 at deduction 10 give 50.00 - 20.00 = 30.00, so pay_way is 0.
            float deduction = info.getPay_point() == 0 ? 0f : 1f * info.getPay_point() / info.getDeduction();
            float money = payment - deduction;
            if (money <= 0) {
                info.setPay_way(1);
            } else {
                info.setPay_way(0);
            }
            final String MP_GOODS_MIAO = "mp_goods_miao";
            String moneyStr = "<font color='#FE720C'><small>¥</small>"
                    + String.format("%.2f", money) + "</font>";
            // With no points only the orange money amount is returned.
            if (info.getPay_point() == 0) {
                return Html.fromHtml(moneyStr);
            }
            String pointStr;
            // When points cover everything (for example 600 points at rate 10 against 50.00) only
            // the point icon and the point count are shown, with no money amount.
            if (info.getPay_way() == 1) {
                pointStr = "<img src='" + MP_GOODS_MIAO + "' />"
                        + "<font color='#9b9b9b'>" + info.getPay_point() + "" + "</font>";// 9b9b9b
                return Html.fromHtml(pointStr, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        try {
                            // The img src is looked up by name as a field of R.mipmap to get the
                            // resource id; if the lookup fails the exception is printed and a null
                            // drawable is returned.
                            Field field = R.mipmap.class
                                    .getField(source);
                            int resourceId = Integer.parseInt(field.get(null)
                                    .toString());
                            drawable = getResources().getDrawable(resourceId);
                            Rect rect = new Rect(0, 0, 0, DensityUtil.dip2px(
                                    context, 25));
                            drawable.getPadding(rect);
                            drawable.setBounds(0, 0,
                                    drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return drawable;
                    }
                }, null);
            }
            // Mixed payment: the remaining money, a grey plus sign, the point icon and the point
            // count.
            pointStr = moneyStr + "<font color='#9b9b9b'>" + "+</font>"
                    + "<img src='" + MP_GOODS_MIAO + "' />"
                    + "<font color='#9b9b9b'>" + info.getPay_point() + "" + "</font>";
            return Html.fromHtml(pointStr, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;
                    try {
                        Field field = R.mipmap.class
                                .getField(source);
                        int resourceId = Integer.parseInt(field.get(null)
                                .toString());
                        drawable = getResources().getDrawable(resourceId);
                        Rect rect = new Rect(0, 0, 0, DensityUtil.dip2px(
                                context, 25));
                        drawable.getPadding(rect);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return drawable;
                }
            }, null);
        }
        return Html.fromHtml("");
    }

    /**
     * 绑定设备返回的结果
     *
     * @param responison
     */

    private void handleBindResponse(String responison) {
        // Success is decided only by the presence of usr_device_ref_id in the JSON; a missing key
        // or a parse error both take the failure path.
        try {
            JSONObject jsonObject = new JSONObject(responison);
            if (jsonObject.has("usr_device_ref_id")) {
                String usr_device_ref = jsonObject.optString("usr_device_ref_id");

                Intent bindSuccessIntent = new Intent();
                // The action ends in bindType, so only listeners for that device category receive
                // the result.
                bindSuccessIntent.setAction("device_bind_success_aciton_" + bindType);
                bindSuccessIntent.putExtra("usr_device_ref_id", usr_device_ref);
                bindSuccessIntent.putExtra("device_sn", deviceBean.getDevice_sn());
                bindSuccessIntent.putExtra("device_no", deviceMac);
                bindSuccessIntent.putExtra("name", deviceBean.getDevice_name());
                bindSuccessIntent.addFlags(16777216);
                sendBroadcast(bindSuccessIntent);

                // Because returnMode stays 0 here, this broadcast is sent and also reaches this
                // activity's own finishReceiver, closing it.
                if (returnMode != 1) {
                    Intent bindSuccess = new Intent("device_bind_success_finish_activity");
                    bindSuccess.addFlags(16777216);
                    sendBroadcast(bindSuccess);
                }
                MToast.showToast("绑定成功");
                // Flags the main page to refresh the next time it reads this preference.
                SharedPreferencesUtil.getSharedPreferencesUtil(this, "common").save("MiaoPulsMainActivityRefresh", true);
                if (bindDialog != null) {
                    bindDialog.bindSuccess();
                }
                openBindPage(true);
            } else {
                if (bindDialog != null) {
                    bindDialog.bindFail();
                }
                openBindPage(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (bindDialog != null) {
                bindDialog.bindFail();
            }
            openBindPage(false);
        }
    }

    /**
     * 检查本机蓝牙设备是否开启
     *
     * @return
     */
    private boolean isBluetoothEnabled() {
        // False both when the device has no Bluetooth adapter and when the adapter is turned off.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            return false;
        } else if (!mBluetoothAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Also clears the field so the next onPageStarted creates a fresh loading dialog.
     */
    private void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }


    /**
     * Null until registerFinishReceiver runs in initData; onDestroy checks it before
     * unregistering.
     */
    private BroadcastReceiver finishReceiver;
    private void registerFinishReceiver() {
        // Any broadcast with the finish action closes this activity, including one sent by this
        // activity after its own successful bind.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DeviceExplainActivity.this.finish();
            }
        };
        IntentFilter finishIntentFilter = new IntentFilter("device_bind_success_finish_activity");
        registerReceiver(finishReceiver, finishIntentFilter);
    }

    private void registerBluetoothStateReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // Registered on the application context, matching the unregister call in onDestroy.
        context.getApplicationContext().registerReceiver(bluetoothStateReceiver, mIntentFilter);
    }

    /**
     * The confirm button binds using the device_sn and the MAC stored by bindDevice; every click,
     * whatever the button, ends by dismissing the dialog.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_sure:
                    bindBleDevice(deviceBean.getDevice_sn(), deviceMac);
                    break;
                case R.id.button_cancel:
                    deviceBindDialog.dismiss();
                    break;
                case R.id.i_know:
                    deviceBindDialog.dismiss();
                    break;
                default:
                    break;
            }
            deviceBindDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private boolean bleEnableWaiting = false;
    /**
     * Only STATE_ON acts: it shows a BindDialog that scanCallBack built while Bluetooth was off,
     * provided it is not already showing.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (bluetoothState) {
                case BluetoothAdapter.STATE_TURNING_ON://11
                    CommonLog.d(tag, "STATE_TURNING_ON 手机蓝牙正在开启");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF://13
                    CommonLog.d(tag, "STATE_TURNING_OFF 手机蓝牙正在关闭");
                    break;
                case BluetoothAdapter.STATE_ON://12
                    if (bindDialog != null && !bindDialog.isShowing() && bleEnableWaiting) {
                        bindDialog.show();
                        bleEnableWaiting = false;
                    }
                    break;
                default:
                    break;

            }
        }

    };
    /**
     * Turns BLE service broadcasts into handler messages: what 4 carries a device list and becomes
     * 1001, what 8 carries a text and becomes 1002.
     */
    private BroadcastReceiver bleDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int what = intent.getIntExtra("what", 0);
            switch (what) {
                case 4:
                    Message msg = new Message();
                    msg.what = 1001;
                    ArrayList deviceList = (ArrayList) intent.getSerializableExtra("bean");
                    msg.obj = deviceList;
                    messageHandler.sendMessage(msg);
                    break;
                case 8:
                    String error = intent.getStringExtra("content");
                    msg = new Message();
                    msg.what = 1002;
                    msg.obj = error;
                    messageHandler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created on the thread that builds the activity and ignores messages once the activity is
     * finishing; both cases only reach the dialog when one exists.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    if (bindDialog != null) {
                        bindDialog.setDeviceList((ArrayList) msg.obj);
                    }
                    break;
                case 1002:
                    if (bindDialog != null) {
                        bindDialog.setBindDeviceId((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows a progress dialog and asks BleManager to bind; on error the failure is shown on the
     * BindDialog if it is visible, otherwise as a toast.
     */
    private void bindBleDevice(String device_id, String mac) {
        showProgressBarDialog();
        BleManager.getInstance(context).bindDevice(device_id, mac,
                new MiaoBindListener() {

                    @Override
                    public void onError(int error, String message) {
                        hideProgressBar();
                        if (bindDialog != null && bindDialog.isShowing()) {
                            if (bindDialog != null) {
                                bindDialog.bindFail();
                            }
                        } else {
                            MToast.showToast("绑定失败");
                        }
                    }

                    @Override
                    public void onBindDeviceSuccess(String device_no) {
                        hideProgressBar();
                        onBindSuccess(device_no);
                    }
                });
    }

    /**
     * Called by BindDialog and by onActivityResult; it stores the MAC, then checks the device
     * before binding. Check state 1 binds at once, 2 shows deviceBindDialog type 1, and 3 shows
     * type 2 and marks the BindDialog as failed.
     */
    @Override
    public void bindDevice(final HashMap<String, String> deviceMessage) {
        if (null == deviceMessage) return;
        showProgressBarDialog();
        deviceMac = deviceMessage.get("mac");
        BleManager.getInstance(context).checkDevice(deviceBean.getDevice_sn(), deviceMac,
                new MiaoCheckBindListener() {
                    @Override
                    public void onError(int error, String message) {
                        hideProgressBar();
                        if (bindDialog != null && bindDialog.isShowing()) {
                            if (bindDialog != null) {
                                bindDialog.bindFail();
                            }
                        } else {
                            MToast.showToast("绑定失败");
                        }
                    }

                    @Override
                    public void onCheckBindRespone(int state) {
                        hideProgressBar();
                        switch (state) {
                            case 1:
                                bindBleDevice(deviceBean.getDevice_sn(), deviceMac);
                                break;
                            case 2:
                                deviceBindDialog.show();
                                deviceBindDialog.setType(1);
                                break;
                            case 3:
                                deviceBindDialog.show();
                                deviceBindDialog.setType(2);
                                if (bindDialog != null) {
                                    bindDialog.bindFail();
                                }
                                break;
                            default:
                                break;
                        }
                    }

                });
    }


    /**
     * Shared success path for the Bluetooth bind and for scan results that return result code 2;
     * unlike handleBindResponse it puts no usr_device_ref_id in the broadcast.
     */
    private void onBindSuccess(String device_no) {
        Intent bindSuccess = new Intent();
        bindSuccess.setAction("device_bind_success_aciton_" + bindType);
        bindSuccess.putExtra("device_sn", deviceBean.getDevice_sn());
        bindSuccess.putExtra("device_no", device_no);
        bindSuccess.putExtra("name", deviceBean.getDevice_name());
        bindSuccess.addFlags(16777216);
        sendBroadcast(bindSuccess);

        // Same finish broadcast as in handleBindResponse, which also closes this activity.
        if (returnMode != 1) {
            Intent bindSuccessIntent = new Intent("device_bind_success_finish_activity");
            bindSuccessIntent.addFlags(16777216);
            sendBroadcast(bindSuccessIntent);
        }
        MToast.showToast("绑定成功");
        SharedPreferencesUtil.getSharedPreferencesUtil(this, "common").save("MiaoPulsMainActivityRefresh", true);
        if (bindDialog != null) {
            bindDialog.bindSuccess();
        }
        openBindPage(true);
    }

    /**
     * Opens the result screen with the outcome and the device; the BindDialog is dismissed only
     * after a failure, and on success bindSuccess updates it instead.
     */
    private void openBindPage(boolean result) {
        Intent intent = new Intent(this, DeviceBindActivity.class);
        intent.putExtra("bind_result", result);
        intent.putExtra("data", deviceBean);
        startActivity(intent);
        if (!result && bindDialog != null) {
            bindDialog.dismiss();
        }
    }

    /**
     * Maps the first function id to the suffix of the bind-success broadcast action; ids outside 1
     * to 7 give an empty string.
     */
    private String bindTypeName(int type) {
        switch (type) {
            case 1:
                return "sport";
            case 2:
                return "sleep";
            case 3:
                return "bp";
            case 4:
                return "bloodglucose";
            case 5:
                return "temperature";
            case 6:
                return "eban";
            case 7:
                return "slimming";
            default:
                return "";
        }
    }
}
