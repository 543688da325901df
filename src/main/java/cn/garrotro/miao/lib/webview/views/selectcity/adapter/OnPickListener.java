/*
 * Callbacks for a caller of city picking: a city picked at a position, a locate request, or
 * cancellation.
 */
package cn.garrotro.miao.lib.webview.views.selectcity.adapter;

import cn.garrotro.miao.lib.webview.views.selectcity.model.City;

public interface OnPickListener {

    void onPick(int position, City data);

    void onLocate();

    void onCancel();
    
}
