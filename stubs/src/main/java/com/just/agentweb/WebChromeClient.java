// Stand-in for AgentWeb (com.just.agentweb, not served by Maven Central): its WebChromeClient is the
// platform's.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
