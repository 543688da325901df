package cn.garrotro.miao.module_home.widget.skin;

public class Random {

    /**
     * Static, so every Random wrapper draws from one shared generator.
     */
    private static final java.util.Random random = new java.util.Random();

    /**
     * 返回一给定范围内的浮点随机数（左闭右开）
     *
     * @param start 范围起始值
     * @param end   范围结束值
     * @return float
     */
    public float getRandom(float start, float end) {
        // The order of start and end does not matter. The result lies in [min, max).
        float min = Math.min(start, end);
        float max = Math.max(start, end);

        return getRandom(max - min) + min;
    }

    /**
     * 返回一个 0 至浮点数范围内的浮点随机数（左闭右开）
     *
     * @param range 范围上限
     * @return float
     */
    public float getRandom(float range) {
        return random.nextFloat() * range;
    }

    /**
     * 返回一个 0 至整数范围内的整数随机数
     *
     * @param range 范围上限
     * @return int
     */
    public int getRandom(int range) {
        // nextInt throws for a range of zero or less.
        return random.nextInt(range);
    }

}
