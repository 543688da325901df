/*
 * Shows a URL in a WebView it creates in code, with JavaScript on or off and a title above it.
 * newInstance keeps url, title and the JavaScript flag both in fields and in the argument bundle;
 * onCreateView rereads the bundle, since a fragment recreated by the system keeps only its
 * arguments, then loads the page and calls initView to set the title.
 */
package cn.garrotro.kangwei;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web page of the health record (an advertisement's, a task's), under its title. */
public class WebViewFragment extends BaseFragment {

	private String url;
	private String title;
	private boolean javaScript;

	private static final String ARG_URL = "url";
	private static final String ARG_TITLE = "title";
	private static final String ARG_JAVA_SCRIPT = "javaScript";

	public static WebViewFragment newInstance(String url, String title, boolean javaScript) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		args.putString(ARG_TITLE, title);
		args.putBoolean(ARG_JAVA_SCRIPT, javaScript);
		fragment.setArguments(args);
		fragment.url = url;
		fragment.title = title;
		fragment.javaScript = javaScript;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			url = args.getString(ARG_URL);
			title = args.getString(ARG_TITLE);
			javaScript = args.getBoolean(ARG_JAVA_SCRIPT);
		}
		WebView web = new WebView(getActivity());
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// another app.
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(javaScript);
		// With no url the WebView is still shown, just empty.
		if (url != null) {
			web.loadUrl(url);
		}
		mRoot = web;
		initView();
		return web;
	}

	@Override
	public int getViewLayoutId() {
		// 0 because the view is built in onCreateView, not inflated from a layout.
		return 0;
	}

	@Override
	public void initView() {
		if (title != null) {
			setTitle(title);
		}
	}
}
