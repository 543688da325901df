/*
 * Callback that receives the image list left after a deletion.
 */
package cn.garrotro.miao.doctor.mvp.homepage;

import cn.garrotro.data.entity.ImageBean;

import java.util.List;

public interface DelItem {
    void delItem(List<ImageBean> items);
}
