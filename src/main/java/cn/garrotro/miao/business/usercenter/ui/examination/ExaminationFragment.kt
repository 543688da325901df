/*
 * Shows one web page, passed in at creation, in an AgentWeb view that fills the fragment's
 * FrameLayout root. Navigation away from that start page is diverted: the new URL opens in
 * H5Activity and the embedded view reloads the start URL. The web view is built in onViewCreated
 * and torn down in onDestroyView.
 */
package cn.garrotro.miao.business.usercenter.ui.examination

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import cn.garrotro.miao.R
import cn.garrotro.miao.lib.webview.H5Activity

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient

import kotlin.jvm.JvmStatic

class ExaminationFragment: Fragment() {

    /**
     * Start URL, read from the arguments in onCreate; it stays null if the fragment was created
     * without newInstance.
     */
    private var mUrl: String? = null
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it lives only as long as the
     * fragment's view.
     */
    private var agentWeb: AgentWeb? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mUrl = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_examination, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout root must be a FrameLayout, or this cast throws.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(view as FrameLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .interceptUnkownUrl()
            .setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(
                    web: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(web, url, favicon)
                    // Any page other than the start page opens in a separate H5 screen
                    if (url!! != mUrl) {
                        var intent = Intent(activity, H5Activity::class.java)
                        intent.putExtra("url", url)
                        startActivity(intent)

                        // Reloading fires onPageStarted again, and that call does nothing if its
                        // url equals mUrl.
                        web?.loadUrl(mUrl)
                    }
                }
            })
            .createAgentWeb()
            .ready()
            .go(mUrl)
    }

    override fun onDestroyView() {
        // The web view is destroyed before the reference is dropped, so a recreated view builds a
        // fresh AgentWeb.
        agentWeb?.webLifeCycle?.onDestroy()
        agentWeb = null
        super.onDestroyView()
    }


    companion object {

        @JvmStatic
        fun newInstance(param1: String) =
            ExaminationFragment().apply {
                // Stores the URL under ARG_PARAM1, the key onCreate reads it back from.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }




}
