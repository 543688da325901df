/*
 * Callback that every DomFactory request is given; implementations may throw any exception.
 */
package cn.garrotro.kangwei;

public interface DomCallBackListener {
	/**
	 * what:DOM调用唯一标识符
	 * status:DOM调用返回状态
	 * data:DOM调用后返回的实际数据
	 */
	public void onCallBack(int what,int status,Object...data)throws Exception;
}
