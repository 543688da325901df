/*
 * A ListRequest under its own type that changes no behavior, so its replies are handled exactly as
 * a ListRequest's are.
 */
package cn.garrotro.miao.dataswap.request;

import android.content.Context;

/**
 * 另一半的列表请求（参数里带对方的 profile id），返回体的处理同 {@link ListRequest}。
 */
public class PartnerListRequest extends ListRequest {

    public PartnerListRequest(Context context, String tag) {
        super(context, tag);
    }
}
