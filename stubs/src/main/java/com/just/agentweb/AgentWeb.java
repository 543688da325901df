// Stand-in for AgentWeb (com.just.agentweb, not served by Maven Central): puts a WebView into a
// parent, sets its clients, loads the page and adds JavaScript objects.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    private final WebView webView;
    private final JsInterfaceHolder jsInterfaceHolder;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.jsInterfaceHolder = new JsInterfaceHolder(webView);
    }

    public static AgentWebBuilder with(Fragment fragment) {
        return new AgentWebBuilder(fragment);
    }

    public WebView getWebView() {
        return webView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace(webView);
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    /** Ends the web view with its screen: takes it out of its parent and destroys it. */
    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onDestroy() {
            if (webView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    /** Calls a function of the page's script. */
    public static class JsAccessEntrace {
        private final WebView webView;

        JsAccessEntrace(WebView webView) {
            this.webView = webView;
        }

        public void quickCallJs(String js) {
            // The string runs as script exactly as given, unlike AgentWeb, whose quickCallJs takes
            // a function name plus arguments and builds the call from them. So a bare name such as
            // "callByAndroid" passed here only evaluates to the function and never calls it.
            webView.evaluateJavascript(js, null);
        }
    }

    public static class JsInterfaceHolder {
        private final WebView webView;

        JsInterfaceHolder(WebView webView) {
            this.webView = webView;
        }

        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public static class AgentWebBuilder {
        private final Fragment fragment;
        private FrameLayout parent;
        private FrameLayout.LayoutParams layoutParams;
        private WebView webView;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;

        AgentWebBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentWebBuilder setAgentWebParent(FrameLayout parent, FrameLayout.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        /** The progress bar over the page: none here. */
        public AgentWebBuilder useDefaultIndicator() {
            return this;
        }

        /** Links of schemes no page handles open no other app: there is none here to open. */
        public AgentWebBuilder interceptUnkownUrl() {
            return this;
        }

        public AgentWebBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentWebBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentWebBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public AgentWebBuilder createAgentWeb() {
            if (webView == null) {
                webView = new WebView(fragment.requireContext());
            }
            webView.getSettings().setJavaScriptEnabled(true);
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            if (parent != null && webView.getParent() == null) {
                parent.addView(webView, layoutParams);
            }
            return this;
        }

        public AgentWebBuilder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }
}
