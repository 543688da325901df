/*
 * Contract returning a LiveData that holds a list of AiExplainBean; WebViewModel implements it.
 */
package cn.garrotro.miao.lib.webview.http;

import androidx.lifecycle.MutableLiveData;

import cn.garrotro.data.entity.webview.AiExplainBean;

import java.util.List;

public interface IWebLocalModel {
    MutableLiveData<List<AiExplainBean>> getAiExplainData();
}
