/*
 * Callbacks a view reports when its handle is grabbed, released or scrolled.
 */
package cn.garrotro.miao.module_home.widget.mission;

public interface ViewBehavior
{
	void onHandleGrabbed();//点击的方法

	void onHandleReleased();//释放的方法

	void onScrollFinished();//滚动结束的方法

	void onScrollStarted();//滚动开始的方法
}
