/*
 * Draws a filled pie slice fitted to the view's bounds in one fixed paint color, with the sweep
 * set from outside through setAngle.
 */
package cn.garrotro.miao.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class Pieview:View{

    private lateinit var paint:Paint
    private var angle : Float =0.toFloat()

    constructor(context: Context?) : super(context) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint.color = Color.parseColor("#ffFCA13C")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rectf = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())
        // Android measures angles clockwise from three o'clock, so 270 starts at the top;
        // setAngle(90f) fills the top-right quarter, and the default 0 draws nothing.
        canvas.drawArc(rectf, 270f, angle , true, paint)
    }

    fun setAngle(angel: Float) {
        this.angle = angel
        // postInvalidate schedules the redraw and may be called from a non-UI thread.
        postInvalidate()
    }
}
