/*
 * Mutable bean of four int minute counts for one sleep: total, effective, deep and light. The
 * setters are independent and nothing cross-checks the values, so callers keep them consistent
 * themselves. For example, 480 total with 300 deep and 120 light leaves 60 minutes in neither
 * stage.
 */
package cn.jalvovio.ncncd.http.entity;

/**
 * 一次睡眠：总时长、有效、深睡、浅睡（分钟）
 */
public class Sleep {
    private int totalDuration;
    private int effectiveDuration;
    private int deepDuration;
    private int lightDuration;

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getEffectiveDuration() {
        return effectiveDuration;
    }

    public void setEffectiveDuration(int effectiveDuration) {
        this.effectiveDuration = effectiveDuration;
    }

    public int getDeepDuration() {
        return deepDuration;
    }

    public void setDeepDuration(int deepDuration) {
        this.deepDuration = deepDuration;
    }

    public int getLightDuration() {
        return lightDuration;
    }

    public void setLightDuration(int lightDuration) {
        this.lightDuration = lightDuration;
    }
}
