/*
 * Holds the settings of one query request: url, device ids, time range, paging values and an int
 * tag, plus up to four callback listeners. It only stores values and does no validation, so unset
 * ints and longs stay 0 and unset references stay null.
 */
package cn.jalvovio.core.lib.model;

import cn.jalvovio.core.lib.net.core.OnHttpResponseListener;
import cn.jalvovio.lib.listeners.MiaoElderDataLinstener;
import cn.jalvovio.lib.listeners.MiaoElderLinstener;
import cn.jalvovio.lib.listeners.MiaoQueryApiDataListener;

public class NetParameter {
	private String url;
	private OnHttpResponseListener onHttpResponseListener;
	private MiaoQueryApiDataListener dataListener;
	private MiaoElderLinstener elderLinstener;
	private MiaoElderDataLinstener elderDataLinstener;

	public MiaoQueryApiDataListener getDataListener() {
		return dataListener;
	}

	/**
	 * The setter name is spelled differently from getDataListener, and both access the
	 * dataListener field.
	 */
	public void setDataLuistener(MiaoQueryApiDataListener luistener) {
		this.dataListener = luistener;
	}

	private String device_sn;
	private String device_no;
	/**
	 * start_time and end_time are stored as longs exactly as given. No order between them is
	 * checked.
	 */
	private long start_time;
	private long end_time;
	/**
	 * pageNo and pageSize are 0 until set. No range is enforced here.
	 */
	private int pageNo;
	private int pageSize;
	/**
	 * The tag is carried with the request and is returned unchanged by getTag.
	 */
	private int tag;

	public long getEnd_time() {
		return end_time;
	}

	public OnHttpResponseListener getOnHttpResponseListener() {
		return onHttpResponseListener;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public long getStart_time() {
		return start_time;
	}

	public int getTag() {
		return tag;
	}

	public String getUrl() {
		return url;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public void setOnHttpResponseListener(OnHttpResponseListener onHttpResponseListener) {
		this.onHttpResponseListener = onHttpResponseListener;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDevice_no() {
		return device_no;
	}

	public String getDevice_sn() {
		return device_sn;
	}

	public void setDevice_no(String device_no) {
		this.device_no = device_no;
	}

	public void setDevice_sn(String device_sn) {
		this.device_sn = device_sn;
	}

	public MiaoElderDataLinstener getElderDataLinstener() {
		return elderDataLinstener;
	}

	public void setElderDataLinstener(MiaoElderDataLinstener elderDataLinstener) {
		this.elderDataLinstener = elderDataLinstener;
	}

	public MiaoElderLinstener getElderLinstener() {
		return elderLinstener;
	}

	public void setElderLinstener(MiaoElderLinstener elderLinstener) {
		this.elderLinstener = elderLinstener;
	}
}
