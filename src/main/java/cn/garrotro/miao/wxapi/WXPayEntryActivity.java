/*
 * Empty subclass that inherits BaseWXPayEntryActivity's behaviour unchanged.
 */
package cn.garrotro.miao.wxapi;

import cn.garrotro.miao.pay.weixin.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {


}
