/*
 * Marker and callback interfaces tying pages, models and presenters together. Results travel as a
 * type string plus an Object, so each receiver must know which type carries which object.
 */
package cn.garrotro.brisavan.sport.mvp.base;

/**
 * 运动模块 MVP 的约定：页面（View）、模型（BaseModel）和数据回调（common）
 */
public interface MvpInteface {

    /** 页面 */
    interface BaseView {
    }

    /** 接收数据的页面 */
    interface View extends BaseView {
        void onDataBack(String type, Object obj);

        void onDataError(String type, String msg);
    }

    /** 模型 */
    interface BaseModel {
    }

    /** 模型向外回调数据 */
    interface common {
        void onDataBack(String type, Object obj);

        void onDataError(String code, String msg);
    }

    /** 接收模型数据的 presenter */
    interface onDataBackListener extends common {
    }
}
