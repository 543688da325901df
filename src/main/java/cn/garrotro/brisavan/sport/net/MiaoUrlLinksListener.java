/*
 * Callback for MiaoSport.getUrlLinks: a list of UrlLinkBean pairs, or an error.
 */
package cn.garrotro.brisavan.sport.net;

import cn.garrotro.brisavan.sport.bean.UrlLinkBean;

import java.util.ArrayList;

/**
 * 各功能页面的链接
 */
public interface MiaoUrlLinksListener {
    void onDataResponse(ArrayList<UrlLinkBean> list);

    void onError(int code, String msg);
}
