/*
 * Builds and caches the home screen's list of eight measurement cards, then fills one card at a
 * time with values fetched through MPModel and hands the list to the view. getHomeData creates the
 * cards on first use, with "--" placeholders and a row of buttons for each card. refreshData
 * requests data for one device type and, on success, writes into the matching card of that same
 * cached list, so values from earlier refreshes of other types stay in place. getSportWayData
 * fetches sport options on its own. Request subscriptions are kept in fields so detachView can
 * dispose them once the view is gone.
 */
package cn.garrotro.miao.plus.vp.home;

import cn.garrotro.data.entity.MPHomeBean;
import cn.garrotro.data.entity.MPHomeBean.MPHomeButtonBean;
import cn.garrotro.data.entity.MPHomeDataBean;
import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.plus.model.MPModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MPHomePresenter extends MPHomeContract.MPHomePresenter {
    /**
     * Holds the most recent home-data subscription; each refreshData call overwrites it, while the
     * composite below keeps all of them.
     */
    private Disposable deviceHomeDisposable;
    /**
     * Collects every subscription made by refreshData; clear() in detachView disposes all of them
     * and leaves the composite usable for a later attach.
     */
    private final CompositeDisposable deviceHomeDisposables = new CompositeDisposable();
    private Disposable sportItemsDisposable;
    /**
     * Built once by getHomeData and reused afterwards, so card updates from refreshData accumulate
     * in this one list.
     */
    private ArrayList<MPHomeBean> homeDataList;

    @Override
    public void detachView() {
        super.detachView();

        // Pending requests are disposed so their callbacks stop reaching a detached view; the
        // fields are nulled so a repeated detach skips them.
        if (null != deviceHomeDisposable && !deviceHomeDisposable.isDisposed()) {
            deviceHomeDisposable.dispose();
            deviceHomeDisposable = null;
        }
        deviceHomeDisposables.clear();

        if (null != sportItemsDisposable && !sportItemsDisposable.isDisposed()) {
            sportItemsDisposable.dispose();
            sportItemsDisposable = null;
        }
    }

    /**
     * Returns the same list on every call after the first. The first call builds the cards in
     * display order: sport, sleep, blood pressure, blood glucose, heart rate, weight, body fat and
     * temperature, each showing "--".
     */
    public ArrayList<MPHomeBean> getHomeData() {
        if (null == homeDataList) {
            homeDataList = new ArrayList<>();

            // Template for the first button of every card, with type code 1; each card gets its
            // own clone, so its icon can change per card without altering the template.
            MPHomeButtonBean funcBean = new MPHomeButtonBean();
            funcBean.setIcon(R.drawable.mp_home_button_device_sport);
            funcBean.setName("设备");
            funcBean.setType(1);

            MPHomeButtonBean gpsBean = new MPHomeButtonBean();
            gpsBean.setIcon(R.drawable.mp_home_button_gps);
            gpsBean.setName("GPS");
            gpsBean.setType(4);

            MPHomeButtonBean voiceBean = new MPHomeButtonBean();
            voiceBean.setIcon(R.drawable.mp_home_button_voice);
            voiceBean.setName("语音");
            voiceBean.setType(2);

            MPHomeButtonBean manualBean = new MPHomeButtonBean();
            manualBean.setIcon(R.drawable.mp_home_button_manual);
            manualBean.setName("手动");
            manualBean.setType(3);

            // Shared tail of every card's button row: voice, then manual. ArrayList.clone copies
            // only the list, so every card holds these same two button objects, and a change to
            // one shows on all cards.
            ArrayList<MPHomeButtonBean> buttonsList = new ArrayList<>();
            buttonsList.add(voiceBean);
            buttonsList.add(manualBean);

            //运动
            MPHomeBean homeBean = new MPHomeBean();
            homeBean.setName("运动");
            homeBean.setType("sport");
            homeBean.setIcon(R.drawable.mp_sport_icon);
            homeBean.setData1("--");
            homeBean.setData1Company("千卡");
            ArrayList<MPHomeButtonBean> dataList = (ArrayList<MPHomeButtonBean>) buttonsList.clone();
            MPHomeButtonBean deviceBean = (MPHomeButtonBean) funcBean.clone();
            deviceBean.setIcon(R.drawable.mp_home_button_device_sport);
            // Inserting at 0 and then 1 gives the sport card the row device, GPS, voice, manual.
            dataList.add(0, deviceBean);
            dataList.add(1, gpsBean);
            homeBean.setArrayButton(dataList);
            homeDataList.add(homeBean);

            //睡眠
            MPHomeBean sleep = new MPHomeBean();
            sleep.setName("睡眠");
            sleep.setType("sleep");
            sleep.setIcon(R.drawable.mp_sleep_icon);
            sleep.setData1("--");
            sleep.setData1Company("小时");
            sleep.setData2("--");
            sleep.setData2Company("分钟");
            ArrayList<MPHomeButtonBean> sleepList = (ArrayList<MPHomeButtonBean>) buttonsList.clone();
            MPHomeButtonBean sleepButton = (MPHomeButtonBean) funcBean.clone();
            sleepButton.setIcon(R.drawable.mp_home_button_device_sport);
            sleepList.add(0, sleepButton);
            // Sleep's second slot is a clone of the GPS button with a new icon and name, giving
            // device, 本机, voice, manual. The original GPS button stays unchanged for the sport
            // card.
            MPHomeButtonBean phoneButton = (MPHomeButtonBean) gpsBean.clone();
            phoneButton.setIcon(R.drawable.mp_home_phone_sleep);
            phoneButton.setName("本机");
            sleepList.add(1, phoneButton);
            sleep.setArrayButton(sleepList);
            homeDataList.add(sleep);

            //血压
            MPHomeBean bloodPressure = new MPHomeBean();
            bloodPressure.setName("血压");
            bloodPressure.setType("bp");
            bloodPressure.setIcon(R.drawable.mp_blood_pressure_icon);
            bloodPressure.setData1("--");
            bloodPressure.setData1Company("毫米汞柱");
            // From this card on, only the device button is put in front, giving device, voice,
            // manual; the cards differ only in the device icon.
            ArrayList<MPHomeButtonBean> bpList = (ArrayList<MPHomeButtonBean>) buttonsList.clone();
            MPHomeButtonBean deviceBean2 = (MPHomeButtonBean) funcBean.clone();
            deviceBean2.setIcon(R.drawable.mp_home_button_device_blood_pressure);
            bpList.add(0, deviceBean2);
            bloodPressure.setArrayButton(bpList);
            homeDataList.add(bloodPressure);

            //血糖
            MPHomeBean bgBean = new MPHomeBean();
            bgBean.setName("血糖");
            bgBean.setType("bg");
            bgBean.setIcon(R.drawable.mp_blood_glucose_icon);
            bgBean.setData1("--");
            bgBean.setData1Company("毫摩尔/升");
            ArrayList<MPHomeButtonBean> bgList = (ArrayList<MPHomeButtonBean>) buttonsList.clone();
            MPHomeButtonBean biaoButton = (MPHomeButtonBean) funcBean.clone();
            biaoButton.setIcon(R.drawable.mp_home_button_device_blood_sugar);
            bgList.add(0, biaoButton);
            bgBean.setArrayButton(bgList);
            homeDataList.add(bgBean);

            //心率
            MPHomeBean heart = new MPHomeBean();
            heart.setName("心率");
            heart.setType("heart");
            heart.setIcon(R.drawable.mp_heart_rate_icon);
            heart.setData1("--");
            heart.setData1Company("次/分");
            ArrayList<MPHomeButtonBean> heartList = (ArrayList<MPHomeButtonBean>) buttonsList.clone();
            MPHomeButtonBean heartButton = (MPHomeButtonBean) funcBean.clone();
            heartButton.setIcon(R.drawable.mp_home_button_device_sport);
            heartList.add(0, heartButton);
            heart.setArrayButton(heartList);
            homeDataList.add(heart);

            //体重
            MPHomeBean weight = new MPHomeBean();
            weight.setName("体重");
            weight.setType("weight");
            weight.setIcon(R.drawable.mp_weight_icon);
            weight.setData1("--");
            weight.setData1Company("公斤");
            ArrayList<MPHomeButtonBean> weightList = (ArrayList<MPHomeButtonBean>) buttonsList.clone();
            MPHomeButtonBean woriDeviceBean3 = (MPHomeButtonBean) funcBean.clone();
            woriDeviceBean3.setIcon(R.drawable.mp_home_button_device_weight);
            weightList.add(0, woriDeviceBean3);
            weight.setArrayButton(weightList);
            homeDataList.add(weight);

            MPHomeBean bodyFat = new MPHomeBean();
            bodyFat.setName("体脂");
            bodyFat.setType("fat");
            bodyFat.setIcon(R.drawable.mp_body_fat_icon);
            bodyFat.setData1("--");
            bodyFat.setData1Company("%");
            ArrayList<MPHomeButtonBean> fatList = (ArrayList<MPHomeButtonBean>) buttonsList.clone();
            MPHomeButtonBean fatDeviceBean3 = (MPHomeButtonBean) funcBean.clone();
            fatDeviceBean3.setIcon(R.drawable.mp_home_button_device_weight);
            fatList.add(0, fatDeviceBean3);
            bodyFat.setArrayButton(fatList);
            homeDataList.add(bodyFat);

            MPHomeBean temperature = new MPHomeBean();
            temperature.setName("体温");
            temperature.setType("temperature");
            temperature.setIcon(R.drawable.mp_temperature_icon);
            temperature.setData1("--");
            temperature.setData1Company("摄氏度");
            ArrayList<MPHomeButtonBean> temperatureList = (ArrayList<MPHomeButtonBean>) buttonsList.clone();
            MPHomeButtonBean temperatureDeviceBean3 = (MPHomeButtonBean) funcBean.clone();
            temperatureDeviceBean3.setIcon(R.drawable.mp_home_button_device_temperature);
            temperatureList.add(0, temperatureDeviceBean3);
            temperature.setArrayButton(temperatureList);
            homeDataList.add(temperature);
        }
        return homeDataList;
    }

    @Override
    void getSportWayData() {
        // The view's onSportWayDataBack receives the bean's items, and a null bean is dropped. The
        // error override only defers to ProgressSuscriber.
        sportItemsDisposable = MPModel.getInstance().getSportItemsList(new ProgressSuscriber<MPSportItemsBean>(){
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onNext(MPSportItemsBean bean) {
                super.onNext(bean);
                if(null != bean){
                    mvpView.onSportWayDataBack(bean.getItems());
                }
            }
        });
    }

    @Override
    protected void refreshData(long deviceId, final String type) {
        // The type must equal one of the card type strings, such as "sleep" or "bp", for any card
        // to be filled.
        deviceHomeDisposable = MPModel.getInstance().getDeviceHome(deviceId, type,
                new ProgressSuscriber<MPHomeDataBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the view receives null instead of a list.
                if (null != mvpView) {
                    mvpView.onHomeDataCallback(null);
                }
            }

            @Override
            public void onNext(MPHomeDataBean bean) {
                super.onNext(bean);

                // The cached list is updated in place, so the list handed to the view also carries
                // values from earlier refreshes of other types.
                ArrayList<MPHomeBean> list = getHomeData();
                for (int i = 0; i < list.size(); i++) {
                    MPHomeBean model = list.get(i);
                    if (model.getType().equals(type)) {
                        //设备数据填充
                        if (type.equals("sleep")) {
                            // Sleep arrives as a count of seconds and is split into hours and
                            // minutes. For "5430": 5430 / 3600 = 1 hour, and (5430 % 3600) / 60 =
                            // 1830 / 60 = 30 minutes; the leftover seconds are dropped. A "--"
                            // value puts both placeholders back.
                            if (!"--".equals(bean.getValue())) {
                                int value = Integer.valueOf(bean.getValue());
                                int hour = value / 3600;   //小时
                                int minute = (value % 3600) / 60; //分钟
                                model.setData1("" + hour);
                                model.setData2("" + minute);
                            } else {
                                model.setData1("--");
                                model.setData2("--");
                            }
                        } else {
                            // Every other type shows the server value unchanged in the single
                            // value field.
                            model.setData1(bean.getValue());
                        }

                        //最近同步时间
                        model.setMeasure_time(bean.getMeasure_time());

                        //绑定数
                        model.setBind_count(bean.getBindCount());

                        //接口下发的跳转链接地址和图标地址
                        model.setJump_url(bean.getJump_url());
                        model.setImg_url(bean.getImg_url());
                        model.setTitle(bean.getTitle());
                    }
                }

                if (null != mvpView) {
                    mvpView.onHomeDataCallback(list);
                }
            }
        });
        // The subscription is added once the call returns, so detachView disposes it together with
        // the earlier ones.
        if (null != deviceHomeDisposable) {
            deviceHomeDisposables.add(deviceHomeDisposable);
        }
    }
}
