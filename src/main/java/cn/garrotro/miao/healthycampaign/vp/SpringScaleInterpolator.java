/*
 * Maps animation progress to a damped spring: it starts at 0, then oscillates around 1 with
 * decaying amplitude, and period sets the wavelength.
 */
package cn.garrotro.miao.healthycampaign.vp;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {

    private float period;

    public SpringScaleInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2f, -10f * input) * Math.sin((input - period / 4f) * (2f * Math.PI) / period) + 1f);
    }
}
