/*
 * Empty subclass that inherits WXCallbackActivity's behaviour unchanged.
 */
package cn.garrotro.miao.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
