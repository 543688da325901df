package net.torvero.app.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The wristband's web pages: the WeChat page (TAG_WEIXIN) or the after-sales page (TAG_SALE),
 * under the title the caller gives.
 */
public class ShouhuanWebview extends BaseActivity {

	public static final String TAG_WEIXIN = "weixin";
	public static final String TAG_SALE = "sale";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		webView.loadUrl(getIntent().getBooleanExtra(TAG_SALE, false) ? UrlManage.saleService : UrlManage.weixin);
	}
}
