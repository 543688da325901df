/*
 * Adds timer-driven auto-advance to a base banner. setDatas and setAutoPlayAble(true) start a
 * repeating timer that moves the pager forward one item per tick. Touches pause and resume that
 * timer, and disabling auto play or destoryDatas stops and discards it. The single timer field is
 * the shared state: a timer exists only while auto play is running or paused.
 */
package cn.garrotro.miao.custom.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.garrotro.miao.image.banner.BGABASEBanner;
import cn.garrotro.miao.image.banner.BGABannerBean;
import cn.garrotro.miao.utils.timer.MUnlimitedCountDownTimer;

import java.util.ArrayList;

public class BGABanner extends BGABASEBanner {

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 自动轮播定时
     */
    private MUnlimitedCountDownTimer countDownTimer;

    /**
     * 停止轮播
     */
    private void stopTimer() {
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.stop();
        // Clearing the field matters because startAutoPlay returns early while a timer exists, so
        // without this a later start would do nothing.
        countDownTimer = null;
    }

    @Override
    public void destoryDatas() {
        stopTimer();
        super.destoryDatas();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlayAble) {
            // Down and up/cancel both call the same toggle: a down pauses a running timer and the
            // matching up or cancel resumes it, so the pairing depends on each down being followed
            // by one up or cancel.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pauseOrResumeAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pauseOrResumeAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAutoPlayAble(boolean autoPlayAble) {
        // If no adapter exists yet, startAutoPlay does nothing here, and setDatas starts the timer
        // later because the flag is stored below.
        if (autoPlayAble) {
            startAutoPlay(autoPlayInterval);
        } else {
            stopTimer();
        }
        super.setAutoPlayAble(autoPlayAble);
    }



    @Override
    public void setDatas(ArrayList<? extends BGABannerBean> datas) {
        super.setDatas(datas);
        // Runs after super.setDatas so the pager and adapter checks in startAutoPlay see the new
        // data.
        if (autoPlayAble) {
            startAutoPlay(autoPlayInterval);
        }
    }

    /**
     * 开始自动轮播
     */
    private void startAutoPlay(int playInterval) {

        if (countDownTimer != null) {
            return;
        }

        if (viewPager == null || pageAdapter == null) {
            return;
        }

        // With zero or one real item no timer is created, so a single page never ticks.
        if (pageAdapter.getRealCount() <= 1) {
            return;
        }

        countDownTimer = new MUnlimitedCountDownTimer(playInterval) {
            @Override
            public void onTick(long l) {
                // Steps the pager on by one page; setCurrentItem takes a data index.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
            }
        };

        countDownTimer.start();

    }

    /**
     * 暂停/继续播放
     */
    private void pauseOrResumeAutoPlay() {
        if (countDownTimer == null) {
            return;
        }
        // A stopped timer is left alone; only a live timer toggles between paused and running.
        if (countDownTimer.isStop()) {
            return;
        } else {
            if (countDownTimer.isPause()) {
                countDownTimer.restart();
            } else {
                countDownTimer.pause();
            }
        }
    }

}
