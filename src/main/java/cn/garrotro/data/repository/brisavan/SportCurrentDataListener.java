/*
 * Adapts the SDK's current-data callback for SportRepository.getSportData. A response is mapped
 * through SportDataMapper and passed to the caller's Callback, and then the Rx emitter is
 * completed. An error goes only to the Callback; onError never touches the emitter.
 */
package cn.garrotro.data.repository.brisavan;

import cn.garrotro.data.mapper.sport.SportDataMapper;
import cn.garrotro.domain.repository.ISportRepository;
import cn.garrotro.brisavan.sport.bean.SportCurrentBean;
import cn.garrotro.brisavan.sport.net.MiaoCurrentDataListener;
import cn.jalvovio.lib.model.DataBean;

import io.reactivex.ObservableEmitter;

/**
 * 获取运动数据
 */
class SportCurrentDataListener implements MiaoCurrentDataListener {
    final SportRepository repository;
    final ISportRepository.Callback callback;
    final ObservableEmitter emitter;

    SportCurrentDataListener(SportRepository repository, ISportRepository.Callback callback, ObservableEmitter observableEmitter) {
        this.repository = repository;
        this.callback = callback;
        this.emitter = observableEmitter;
    }

    /**
     * The cast assumes the SDK delivers a SportCurrentBean for sport data. The emitter completes
     * even when dataBean or callback is null, so the subscriber created in getSportData finishes
     * after any response.
     */
    @Override
    public <T extends DataBean> void onDataResponse(T dataBean) {
        if (dataBean != null && this.callback != null) {
            this.callback.success(new SportDataMapper().mapFromEntity((SportCurrentBean) dataBean));
        }
        this.emitter.onComplete();
    }

    /**
     * The code and message are handed to the callback unchanged, when one is set.
     */
    @Override
    public void onError(int code, String msg) {
        if (this.callback != null) {
            this.callback.error(code, msg);
        }
    }
}
