/*
 * Holds the settings of one POST request: url, a parameter map, an int tag, device ids, a response
 * listener and a data listener stored as Object. It only stores values, with no validation.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.core.lib.net.core.OnHttpResponseListener;

import java.util.HashMap;

public class NetPostParameter {
	private String url;
	/**
	 * setParams keeps the caller's map itself, so later changes to that map show up here.
	 */
	private HashMap<String, Object> params;
	private int tag;
	private OnHttpResponseListener onHttpResponseListener;
	/**
	 * Stored as Object, so a reader must cast it to the listener type it expects.
	 */
	private Object dataListener;
	private String device_sn;
	private String device_no;

	public String getDevice_no() {
		return device_no;
	}

	public String getDevice_sn() {
		return device_sn;
	}

	public Object getDataListener() {
		return dataListener;
	}

	public OnHttpResponseListener getOnHttpResponseListener() {
		return onHttpResponseListener;
	}

	public HashMap<String, Object> getParams() {
		return params;
	}

	public int getTag() {
		return tag;
	}

	public String getUrl() {
		return url;
	}


	public void setDataListener(Object dataListener) {
		this.dataListener = dataListener;
	}

	public void setOnHttpResponseListener(OnHttpResponseListener onHttpResponseListener) {
		this.onHttpResponseListener = onHttpResponseListener;
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDevice_no(String device_no) {
		this.device_no = device_no;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}

}
