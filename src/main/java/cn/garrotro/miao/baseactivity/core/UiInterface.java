package cn.garrotro.miao.baseactivity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

/**
 *
 * 规范Ui
 * 
 * 
 */
public interface UiInterface extends View.OnClickListener {



	/**
	 * 初始化View
	 */
	void initView();

	/**
	 * 加载内容布局
	 */
	void setBaseContentView();

	/**
	 * 设置广播监听Action
	 */
	void settingBroadcastAction();

	/**
	 * 注册广播
	 */
	void registerReceiver();

	/**
	 * 接受广播
	 *
	 * @param context
	 *            context
	 * @param intent
	 *            intent
	 */
	void respondBroadcast(Context context, Intent intent);

	/**
	 * 初始化数据
	 */
	void initData();

	/**
	 * 获取当前ContentView
	 * 
	 * @return content view name
	 */
	int getContentViewName();


	/**
	 * 获取当前activity HeaderView
	 * 
	 * @return header_view_name
	 */

	int getHeaderViewName();

	/**
	 * 获取当前activity NoNetErrViewName
	 * 
	 * @return no_net_error_view_name
	 */

	int getNoNetErrViewName();

	/**
	 * ProgressBarViewName
	 * 
	 * @return progress_bar_view_name
	 */

	int getProgressBarViewName();

	/**
	 * NoDataErrViewName
	 * 
	 * @return no_data_err_view_name
	 */
	int getNoDataErrViewName();

	/**
	 * 获取view
	 * 
	 * @param id
	 *            id
	 * @return t view
	 */
	<T extends View> T getViewById(int id);

	/**
	 * handle Messages
	 * 
	 * @param msg
	 *            msg
	 */
	void handleMessages(Message msg);

	/**
	 * onCreateAft,标识页面已经创建
	 */
	void onCreateAft();

}
