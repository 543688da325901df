/*
 * Groups the MVP marker and callback interfaces. Models and presenters report results through
 * onDataBack and onDataError, keyed by a type string, and View combines the BaseView marker with
 * those same callbacks.
 */
package cn.garrotro.miao.sport.mvp.base;

import android.content.Context;

public interface MvpInteface {
    /**关联网络请求数据成功的回调接口
     * 关联成功数据的回调接口
     */
    interface common{
        void onDataBack(String type, Object data);
        void onDataError(String type,String msg);
    }
    //用于连接 Presenter 和 Model
    interface onDataBackListener extends common{
    }
    //用于连接 View 和 Presenter
    interface View extends BaseView,common {

    }


    interface Model extends BaseModel{
        void getData(Context context,String url);
    }

    interface BasePresener{
        /**
         * 用于网络接口请求的请求方法
         * @param url
         */
        void getData(Context context,String url);
    }

    interface BaseModel{}

    interface BaseView{



    }



}
