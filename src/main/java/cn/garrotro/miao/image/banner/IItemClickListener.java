/*
 * Receives taps and long presses on a banner page.
 */
package cn.garrotro.miao.image.banner;

public interface IItemClickListener {
    void onClickCallback(Object data);//点击某个页面

    void onLongClickCallback(Object data);//长按某个页面
}
