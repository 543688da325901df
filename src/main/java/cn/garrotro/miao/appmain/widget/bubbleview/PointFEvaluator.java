package cn.garrotro.miao.appmain.widget.bubbleview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator<PointF> {

    /**
     * @param fraction   表示动画完成度的分数
     * @param startValue 属性动画的开始值（未使用）
     * @param endValue 属性动画的结束值
     * @return 结束值按 fraction 比例缩放后的点，PointF.x = 结束X值 * fraction，y的计算和x类似
     */
    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // Scales from the origin, so the point starts at (0, 0) whatever startValue is. endValue
        // (100, 40) at fraction 0.5 gives (50, 20).
        PointF pointF = new PointF();
        pointF.x = endValue.x * fraction;
        pointF.y = endValue.y * fraction;
        return pointF;
    }
}
