/*
 * Countdown timer with a fixed 999999999 ms span and an empty finish callback, so subclasses
 * implement only onTick.
 */
package cn.garrotro.miao.utils.timer;

/**
 * 计时，无限倒计时类，计时上限为 999999999 毫秒
 */
public abstract class MUnlimitedCountDownTimer extends MCountDownTimer {

    /**
     * @param countDownInterval 回调间隔
     */
    public MUnlimitedCountDownTimer(long countDownInterval) {
        super(999999999L, countDownInterval);
    }

    @Override
    public void onFinish() {

    }
}
