/*
 * Shows the details of one shop item. onCreate reads the item id from the "id" intent extra, shows
 * a loading dialog and starts LoadDetailThread, after which the views are looked up and set up.
 * requestDetail does a blocking HTTP GET for that id, parses the JSON record into fields and sends
 * message 1 to the handler, or 100 when the record's "type" flag is false. fillViews writes the
 * prices, discount, sales count, names and two HTML bodies into the views. Two mode labels switch
 * between the HTML panes, and the second mode also shows a download or "已安装" button for the linked
 * app. The buy button opens PrivatecustomSubmitOrder with the item's id, name, price and supplier
 * as strings.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

import net.tellatra.util.HttpUtils;
import net.velsaro.app.util.AppDownloader;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制服务详情页面
 */
public class PrivatecustomDetail extends BaseActivity implements
        View.OnClickListener, HeaderView.OnHeaderViewListener
    {
        private TextView discountText; // 折扣
        private TextView marketPriceText; // 市场价
        private TextView salePriceText; // 售价
        private TextView saleCountText; // 售出数量
        private TextView shopNameText; // 商品名称
        /**
         * Shows the "js" field of the response.
         */
        private TextView jsText;
        private TextView supplierText; // 供应商
        private TextView extraText;
        private ImageView appIconView; // 应用图标
        /**
         * Built in onCreate with the pic1 drawable decoded as its bitmap argument, then used in
         * fillViews to load the app icon.
         */
        private ImageLoader2 imageLoader;
        /**
         * Second reference to the view with id tv_pcservice_content, the same view as
         * contentWebView; mode 0 shows it.
         */
        private WebView salesTabWebView;
        /**
         * Second reference to the view with id tv_pcservice_xiangshou, the same view as
         * salesWebView; mode 1 shows it.
         */
        private WebView contentTabWebView;
        /**
         * Created and shown by loadDetail, and dismissed in onDestroy if it is still showing.
         */
        LoadingDialog loadingDialog;
        int saleCount; // 售出数量
        int sbId;
        /**
         * The prices are boxed Doubles, so string concatenation prints them in Java's default
         * form, for example 199.0.
         */
        Double marketPrice; // 市场价
        Double salePrice; // 售价
        Double discount; // 折扣
        String serviceDesc; // 妙服务详情描述
        String js;
        String shopName;
        String supplier; // 供应商名称
        /**
         * The icon address is built from the plain-http site prefix plus the response's "appfile"
         * path.
         */
        String appFileUrl;
        String sellerContent;
        /**
         * The https site prefix plus "android_url"; an empty path leaves only the bare prefix,
         * which switchMode treats as having no download.
         */
        String androidUrl;
        /**
         * Package name compared against installed packages in isAppInstalled.
         */
        String appPackageName;
        public TextView mode1Button;
        public TextView mode2Button;
        HeaderView headerView;
        private ImageButton actionButton;
        Button buyButton;
        Button downloadButton;
        /**
         * An InitHandler that requestDetail reports to with message 1 (data loaded) or 100 (item
         * not available).
         */
        private Handler handler;
        AppContext appContext;
        /**
         * Read from the "id" extra, defaulting to 0, and sent as the shopid query parameter.
         */
        private int shopId;
        private WebView contentWebView;
        private WebView salesWebView;
        Handler detailHandler = null;
        Timer timer = null;
        /**
         * ModeClickListener ignores every tap while this is false.
         */
        boolean modeReady = false;
        /**
         * Holds the response's "type" flag and starts as true.
         */
        private boolean available = true;
        Html.ImageGetter imageGetter = new HtmlImageGetter(this);
        @Override
        protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.custom_service_detail);
                // A missing extra gives 0, which is still sent as the item id.
                shopId = getIntent().getIntExtra("id", 0);
                appContext = (AppContext) getApplication();
                imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
                        getResources(), R.drawable.pic1));
                detailHandler = new DetailHandler(this);
                // The handler is created and the load started here, before any view below is
                // looked up.
                initHandler();
                discountText = (TextView) findViewById(R.id.tv_pcservice_detail_zhekou);
                marketPriceText = (TextView) findViewById(R.id.tv_pcservice_marketprice);
                // setFlags replaces the whole flag set, so anti-aliasing is set again together
                // with the strike-through on the market price.
                marketPriceText.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG
                                | Paint.ANTI_ALIAS_FLAG);
                salePriceText = (TextView) findViewById(R.id.tv_pcservice_saleprice);
                saleCountText = (TextView) findViewById(R.id.tv_pcservice_salecount);
                shopNameText = (TextView) findViewById(R.id.tv_pcservice_shop_name);
                contentWebView = (WebView) findViewById(R.id.tv_pcservice_content);
                // Both HTML panes load server text with JavaScript off, with zoom controls, and
                // with a default font size of 15.
                contentWebView.getSettings().setJavaScriptEnabled(false);
                contentWebView.getSettings().setSupportZoom(true);
                contentWebView.getSettings().setBuiltInZoomControls(true);
                contentWebView.getSettings().setDefaultFontSize(15);
                jsText = (TextView) findViewById(R.id.tv_pcservice_js);
                supplierText = (TextView) findViewById(R.id.tv_pcservice_gys);
                salesWebView = (WebView) findViewById(R.id.tv_pcservice_xiangshou);
                salesWebView.getSettings().setJavaScriptEnabled(false);
                salesWebView.getSettings().setSupportZoom(true);
                salesWebView.getSettings().setBuiltInZoomControls(true);
                salesWebView.getSettings().setDefaultFontSize(15);
                appIconView = (ImageView) findViewById(R.id.iv_pcservice_appfile);
                headerView = (HeaderView) findViewById(R.id.headview);
                headerView.setHeaderViewListener(this);
                buyButton = (Button) findViewById(R.id.btn_buy);
                // The buy button starts out disabled, so a tap cannot place an order before the
                // button is enabled.
                buyButton.setEnabled(false);
                buyButton.setOnClickListener(this);
                // Has no click listener until switchMode sets one in mode 1.
                downloadButton = (Button) findViewById(R.id.btn_down);
                mode1Button = (TextView) findViewById(R.id.btnMode1);
                // Each label gets its own listener, which picks the mode by comparing the tapped
                // view with the two label fields.
                mode1Button.setOnClickListener(new ModeClickListener());
                mode2Button = (TextView) findViewById(R.id.btnMode2);
                mode2Button.setOnClickListener(new ModeClickListener());
                salesTabWebView = (WebView) findViewById(R.id.tv_pcservice_content);
                contentTabWebView = (WebView) findViewById(R.id.tv_pcservice_xiangshou);
            }
        /**
         * 启动后台线程
         */
        final void startFetch()
            {
                // Starts a DetailThread bound to this activity and returns without waiting.
                DetailThread thread = new DetailThread(this);
                thread.start();
            }
        /**
         * 创建Button的监听器
         * @param button 当前按钮的实例
         * @param index 按钮序号
         * @return 点击监听器
         */
        private View.OnClickListener createButtonListener(final ImageButton button,
                final int index)
            {
                // Returns a ButtonClickListener built from this activity and the index.
                return new ButtonClickListener(this, index);
            }
        /**
         * 关闭加载框，取消定时器
         */
        @Override
        protected void onDestroy()
            {
                super.onDestroy();
                // A dialog left showing when its activity is destroyed leaks its window, so it is
                // dismissed here.
                if (loadingDialog != null && loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                    }
                if (timer != null)
                    {
                        // The timer is cancelled and cleared so that no scheduled task runs after
                        // the activity is gone.
                        timer.cancel();
                        timer = null;
                    }
            }
        /**
         * 定义Button的点击监听器
         */
        @Override
        public void onClick(View v)
            {
                switch (v.getId())
                    {
                    case R.id.btn_buy:
                        // Every extra is sent as a String built with "" + value, so a salePrice of
                        // 199.0 arrives as "199.0".
                        Intent i = new Intent(PrivatecustomDetail.this,
                                PrivatecustomSubmitOrder.class);
                        // 传递商品的编号、名称、价格、供应商
                        i.putExtra("orderid", "" + shopId);
                        i.putExtra("ordername", "" + shopName);
                        i.putExtra("orderprice", "" + salePrice);
                        i.putExtra("ordergys", "" + supplier);
                        startActivity(i);
                        break;
                    default:
                        break;
                    }
            }
        /**
         * 填充所有组件的数据
         */
        public void fillViews()
            {
                // The values are shown with concatenated suffixes: a discount of 8.5 shows "8.5折"
                // and a saleCount of 12 shows "12已购买".
                discountText.setText(discount + "折");
                marketPriceText.setText("￥" + marketPrice);
                salePriceText.setText("￥" + salePrice);
                saleCountText.setText(saleCount + "已购买");
                jsText.setText(js + "");
                shopNameText.setText(shopName + "");
                // The header title repeats the item name.
                headerView.setTitleText(shopName + "");
                // The HTML from the "fuwu" and "xiangshou" fields is loaded with no base URL, as
                // UTF-8 text/html.
                contentWebView.loadDataWithBaseURL(null, serviceDesc,
                        "text/html", "utf-8", null);
                supplierText.setText(supplier + "");
                salesWebView.loadDataWithBaseURL(null, sellerContent,
                        "text/html", "utf-8", null);
                imageLoader.loadImage(appFileUrl, appIconView);
                // The download button stays hidden until mode 1 decides whether to show it.
                downloadButton.setVisibility(View.GONE);
            }
        private void initHandler()
            {
                // The handler has to exist before loadDetail runs, because requestDetail posts its
                // result messages to this field.
                handler = new InitHandler(this);
                loadDetail(handler);
            }
        /**
         * 进行页面数据的加载
         * @param handler 接收加载结果的Handler
         */
        private void loadDetail(Handler handler)
            {
                // The dialog is shown on the calling thread before the worker thread starts.
                loadingDialog = new LoadingDialog(PrivatecustomDetail.this);
                loadingDialog.show();
                // LoadDetailThread receives this activity and the result handler.
                new LoadDetailThread(this, handler).start();
            }
        protected boolean requestDetail()
            {
                // A blocking network GET, so it must not run on Android's main thread, which
                // forbids network I/O.
                String result = HttpUtils
                        .httpGet("https://m.app.example/action/json/shop.jsp?action=getshopdetail&shopid="
                                + shopId);
                // A null or empty reply returns false and sends no message.
                if (result != null)
                    {
                        try
                            {
                                if (result.length() > 0)
                                    {
                                        JSONObject object = new JSONObject(
                                                result);
                                        Log.e("debug1", "页面返回" + object.toString());
                                        // A missing "type" key throws JSONException, which the
                                        // catch below turns into a false return.
                                        available = object.getBoolean("type");
                                        if(!available)
                                            {
                                                // A reply such as {"type":false} sends message 100,
                                                // leaves every other field untouched, and still
                                                // returns true.
                                                handler.sendEmptyMessage(100);
                                            }
                                        else{
                                            // Any missing key below throws before message 1 is
                                            // sent; fields assigned before it keep their new
                                            // values, and the method returns false.
                                            marketPrice = object
                                                    .getDouble("marketprice");
                                            discount = object
                                                    .getDouble("zhekou");
                                            salePrice = object
                                                    .getDouble("saleprice");
                                            saleCount = object
                                                    .getInt("salecount");
                                            sbId = object.getInt("sb_id");
                                            js = object.getString("js");
                                            shopName = object
                                                    .getString("shop_name");
                                            serviceDesc = object.getString("fuwu");
                                            // An empty "android_url" yields just the https prefix,
                                            // which switchMode checks for when deciding whether to
                                            // offer a download.
                                            androidUrl = "https://m.app.example"
                                                    + object.getString("android_url");
                                            supplier = object.getString("gys");
                                            appPackageName = object
                                                    .getString("sb_android_name");
                                            // The icon path is joined to the plain-http prefix,
                                            // while the download path uses https.
                                            appFileUrl = "http://m.app.example"
                                                    + object.getString("appfile");
                                            sellerContent = object.getString("xiangshou");
                                            handler.sendEmptyMessage(1);
                                        }
                                        // Returns true for every reply that parsed, whether it
                                        // reported the item as available or not.
                                        return true;
                                    }
                            } catch (JSONException e1)
                            {
                                // A parse failure is only printed, and the method falls through to
                                // return false.
                                e1.printStackTrace();
                            }
                    }
                return false;
            }
        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                Intent intent)
            {
                // On RESULT_OK the returned intent's extras are read for the "PrivatecustomDetail"
                // string; other result codes are ignored.
                switch (resultCode) {
                case RESULT_OK:
                    Bundle bundle = intent.getExtras();
                    String activityName = bundle.getString("PrivatecustomDetail");
                    break;
                default:
                    break;
                }
            }
        /**
         * Mode 0 highlights the first label, shows the content pane and hides the download button.
         * Mode 1 highlights the second label, shows the xiangshou pane and sets up the download
         * button. Any other value changes nothing.
         */
        private void switchMode(int mode)
            {
                Resources resources = getResources();
                if (mode == 0)
                    {
                        mode1Button.setTextColor(resources
                                .getColor(R.color.bg_zise));
                        mode2Button.setTextColor(resources
                                .getColor(R.color.black_3));
                        salesTabWebView.setVisibility(View.VISIBLE);
                        contentTabWebView.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.GONE);
                    }
                else if (mode == 1)
                    {
                        mode1Button.setTextColor(resources
                                .getColor(R.color.black_3));
                        mode2Button.setTextColor(resources
                                .getColor(R.color.bg_zise));
                        salesTabWebView.setVisibility(View.GONE);
                        contentTabWebView.setVisibility(View.VISIBLE);
                        // An empty url or a bare prefix hides the button, but the installed check
                        // right after runs anyway and can show it again as "已安装".
                        if (androidUrl.equals("")
                                || androidUrl.equals("https://m.app.example"))
                            {
                                downloadButton.setVisibility(View.GONE);
                            }
                        // An installed package gets the "已安装" label and no download listener.
                        if (isAppInstalled(this, appPackageName))
                            {
                                downloadButton.setText("已安装");
                                downloadButton.setVisibility(View.VISIBLE);
                            }
                        else
                            {
                                downloadButton.setVisibility(View.VISIBLE);
                                // AppDownloader gets the download address, and needDownload
                                // decides whether the label becomes "下载应用"; otherwise the button
                                // keeps its current text.
                                AppDownloader downloader = new AppDownloader(
                                        PrivatecustomDetail.this);
                                downloader.setDownloadUrl(androidUrl);
                                if (androidUrl.equals("")
                                        || androidUrl.equals("https://m.app.example"))
                                    {
                                        downloadButton.setVisibility(View.GONE);
                                    }
                                else
                                    {
                                        downloadButton.setVisibility(View.VISIBLE);
                                        if (downloader.needDownload())
                                            downloadButton.setText("下载应用");
                                    }
                                // The download listener is attached whenever the app is not
                                // installed, even if the button was just hidden.
                                downloadButton
                                        .setOnClickListener(new DownloadClickListener(
                                                PrivatecustomDetail.this));
                            }
                    }
            }
        /**
         * Scans every package returned by getInstalledPackages(0) and compares names without
         * regard to case, stopping at the first match. A null packagename never matches, because
         * equalsIgnoreCase(null) returns false.
         */
        private boolean isAppInstalled(Context context, String packagename)
            {
                boolean flag = false;
                List<PackageInfo> pinfo = context.getPackageManager()
                        .getInstalledPackages(0);
                for (int i = 0; i < pinfo.size(); i++)
                    {
                        if (pinfo.get(i).packageName
                                .equalsIgnoreCase(packagename))
                            {
                                flag = true;
                                break;
                            }
                    }
                return flag;
            }
        @Override
        protected void onPause()
            {
                super.onPause();
                // Only the one analytics agent is paused and resumed on this screen.
                MobclickAgent.onPause(this);
            }
        @Override
        protected void onResume()
            {
                super.onResume();
                MobclickAgent.onResume(this);
            }
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
            {
                // The back key finishes the activity and returns true, so it does not reach super.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        finish();
                        return true;
                    }
                return super.onKeyDown(keyCode, event);
            }
        @Override
        public void onReturnClick()
            {
                // The header's return button also finishes the activity.
                finish();
            }
        @Override
        public void onMenuClick()
            {
            }
        /**
         * Inner class, so it reads modeReady and the label fields of the enclosing activity
         * directly.
         */
        class ModeClickListener implements View.OnClickListener
            {
                @Override
                public void onClick(View v)
                    {
                        if (!modeReady)
                            {
                                return;
                            }
                        // The two labels are told apart by object identity, so any other view
                        // passed in does nothing.
                        if (v == mode1Button)
                            {
                                switchMode(0);
                            }
                        else if (v == mode2Button)
                            {
                                switchMode(1);
                            }
                    }
            }
    }
