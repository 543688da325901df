/*
 * Lazily created singleton that passes a deleted-image list from the image viewer to the DelItem
 * listener registered most recently.
 */
package cn.garrotro.miao.doctor.mvp.homepage;

import cn.garrotro.data.entity.ImageBean;

import java.util.List;

public class NotifyDataManager {
    private NotifyDataManager() {
    }

    private static NotifyDataManager instance;
    private DelItem listener;

    public static NotifyDataManager getInstance() {
        if (instance == null)
            instance = new NotifyDataManager();
        return instance;
    }

    public void delItem(List<ImageBean> items) {
        // setDelListener must be called first; with no listener set, this throws
        // NullPointerException.
        listener.delItem(items);
    }

    public void setDelListener(DelItem listener) {
        this.listener = listener;
    }
}
