/*
 * Callbacks for a city-picking list: a chosen city with its position, or a locate request.
 */
package cn.garrotro.miao.lib.webview.views.selectcity.adapter;

import cn.garrotro.miao.lib.webview.views.selectcity.model.City;

public interface InnerListener {

    void dismiss(int position, City data);

    void locate();
    
}
