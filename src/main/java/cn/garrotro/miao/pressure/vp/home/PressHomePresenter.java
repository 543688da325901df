/*
 * Loads the user's pressure-test state through the shared PressureModel and turns its status code
 * into a view call: status 1 shows the last result, 2 shows the test prompt with needTest false,
 * and 3 shows it with needTest true. A successful response is first written to cache. A failed
 * request reads that cache instead and, for status 1, only reuses the result if the last test date
 * is under seven calendar days old, as counted by differentDays. Each request's Disposable is kept
 * so unBind can cancel whatever is still running.
 */
package cn.garrotro.miao.pressure.vp.home;

import android.content.Context;

import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.pressure.base.IBaseView;
import cn.garrotro.miao.pressure.model.PressureModel;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PressHomePresenter implements IPressHomeContract.IPressHomePresenter {

    private PressureModel model;
    private IPressHomeContract.IPresenterHomeView view;
    /**
     * Grows by one entry per getPressState call; unBind disposes only the ones still active and
     * leaves them in the list.
     */
    private List<Disposable> disposables;
    public PressHomePresenter(IPressHomeContract.IPresenterHomeView view) {
        this.view = view;
        // Hands itself to the view at construction, so the view can call getPressState without
        // further wiring.
        this.view.setPresenter(this);
        model = PressureModel.getIns();
        disposables = new ArrayList<>();
    }

    @Override
    public void init() {

    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void unBind() {

        for(int i=0;i<disposables.size();i++){
            Disposable disposable = disposables.get(i);
            if(!disposable.isDisposed()){
                disposable.dispose();
            }
        }
    }

    @Override
    public void getPressState(final Context context) {
        Disposable disposable = model.pressState(new ProgressSuscriber<PressStateBean>() {
            @Override
            public void onComplete() {
                super.onComplete();
                // Passing false means the view shows no toast and just hides the progress bar and
                // enables its entry buttons.
                view.onComplete(false, "");
            }

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                // Hide progress and enable the entry buttons, as onComplete does on success.
                view.onComplete(false, "");
                //网络请求失败则从从缓存获取
                PressStateBean pressStateBean = model.pressStateFromCache(context);
                // With no cache the prompt is shown with a null bean, so the view and its fragment
                // receive null here.
                if (pressStateBean == null) {
                    //如果从缓存获取不到压力测试状态也显示未测试界面
                    view.showTest(false, pressStateBean);
                } else {
                    // Status values other than 1, 2 and 3 produce no view call, here or in onNext.
                    int status = pressStateBean.getStatus();
                    // A cached status 1 is aged by its last_test_date. If that is day 100 of the
                    // year and today is day 106, days is 6 and the old result is shown; on day 107
                    // it is 7 and the view asks for a new test.
                    if (status == 1) {
                        String dateStr = pressStateBean.getLast_test_date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        Date currDate = new Date();
                        try {
                            // A date that does not match yyyy-MM-dd throws here, and the catch
                            // only prints the trace, so the view gets no result call in that case.
                            date = sdf.parse(dateStr);
                            int days = differentDays(date, currDate);
                            if (days < 7) {
                                view.showPressView(pressStateBean.getScore(), pressStateBean);
                            } else {
                                view.showTest(true, pressStateBean);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (status == 2) {
                        view.showTest(false, pressStateBean);
                    } else if (status == 3) {
                        view.showTest(true, pressStateBean);
                    }
                }
            }

            @Override
            public void onNext(PressStateBean pressStateBean) {
                super.onNext(pressStateBean);
//                获取压力测状态后存入缓存
                model.savePressStateCache(context, pressStateBean);
                int status = pressStateBean.getStatus();
                if (status == 1) {
                    // Fresh status 1 data is shown however old the last test is; the seven-day
                    // check applies only to cached data.
                    view.showPressView(pressStateBean.getScore(), pressStateBean);
                } else if (status == 2) {
                    view.showTest(false, pressStateBean);
                } else if (status == 3) {
                    view.showTest(true, pressStateBean);
                }
            }
        });
        disposables.add(disposable);
    }
    /**
     * Returns date2 minus date1 in calendar days, ignoring time of day. For different years it
     * adds 365 or 366 for every year from year1 up to but not including year2, then adds the
     * day-of-year difference. Example: date1 on day 365 of a non-leap year and date2 on day 2 of
     * the next year give 365 + (2 - 365) = 2.
     */
    public int differentDays(Date date1, Date date2)
    {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1= cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if(year1 != year2)   //不同年
        {
            int timeDistance = 0 ;
            for(int i = year1 ; i < year2 ; i ++)
            {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            return (timeDistance + (day2-day1)) ;
        }
        else    //同一年
        {
            System.out.println("判断day2 - day1 : " + (day2-day1));
            return day2-day1;
        }
    }
    @Override
    public boolean IsPass() {
        return false;
    }

    @Override
    public boolean hasTested() {
        return false;
    }
}
