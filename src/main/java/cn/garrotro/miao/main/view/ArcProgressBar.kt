/*
 * Draws an arc-shaped progress gauge: a background arc spanning arcAngle degrees with its gap at
 * the bottom, a gradient-shaded arc for the current progress, and a round thumb at the progress
 * end labelled with the percentage. The constructor reads styled attributes into properties whose
 * setters call updatePaints, which resets the paints and invalidates. onMeasure derives the arc
 * bounds and onSizeChanged builds the gradient shader, and onDraw reads both. Only progress is
 * saved as state, wrapped with the superclass state in a Bundle.
 */
package cn.garrotro.miao.main.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import cn.garrotro.miao.R

class ArcProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Filled once in init from the start and end stroke colors, and onSizeChanged builds the
     * gradient from it, so changing those colors later does not alter the gradient.
     */
    private lateinit var colors: IntArray
    private var gradientShader: Shader? = null
    private val paint = Paint()
    private val textPaint = TextPaint()
    private val fillPaint = Paint()
    private val rectF = RectF()
    /**
     * The view inset by half the stroke width plus the thumb radius, so neither the stroke nor the
     * thumb is clipped; set in onMeasure.
     */
    private val mProgressArcBounds = RectF()
    /**
     * Height between the circle's lowest point and the arc's two ends: width 300 and arcAngle 288
     * give 150 * (1 - cos 36°), about 28.6.
     */
    private var mLabelOffset: Float = 0.toFloat()
    private var textColor: Int = 0
        set(textColor) {
            field = textColor
            invalidate()
        }

    /**
     * Non-positive values are ignored, so max stays usable as a divisor in onDraw.
     */
    var max: Int = 0
        set(max) {
            if (max > 0) {
                field = max
                invalidate()
            }
        }

    /**
     * Values above max are clamped to max, so max must be set first; negative values are kept as
     * given.
     */
    var progress: Int = 0
        set(progress) {
            field = progress
            if (field > max) {
                field = max
            }
            updatePaints()
        }

    var progressEndStrokeColor: Int = 0
        set(progressEndStrokeColor) {
            field = progressEndStrokeColor
            updatePaints()
        }

    var progressStartStrokeColor: Int = 0
        set(progressStartStrokeColor) {
            field = progressStartStrokeColor
            updatePaints()
        }

    var unfinishedStrokeColor: Int = 0
        set(unfinishedStrokeColor) {
            field = unfinishedStrokeColor
            updatePaints()
        }

    var suffixTextPadding: Float = 0.toFloat()
        set(suffixTextPadding) {
            field = suffixTextPadding
            updatePaints()
        }

    var suffixTextSize: Float = 0.toFloat()
        set(textSize) {
            field = textSize
            updatePaints()
        }

    var textSize: Float = 0.toFloat()
        set(textSize) {
            field = textSize
            updatePaints()
        }

    var thickness: Float = 0.toFloat()
        set(thickness) {
            field = thickness
            updatePaints()
        }

    var arcAngle: Float = 0.toFloat()
        set(mArcAngle) {
            field = mArcAngle
            updatePaints()
        }

    var suffixText: String = ""
        set(suffixText) {
            field = suffixText
            updatePaints()
        }
    private val defaultStartStrokeColor = Color.GREEN
    private val defaultProgressStrokeColor = Color.rgb(0x48, 0x6a, 0xb0)
    private val defaultTextColor = Color.rgb(66, 145, 241)
    private val defaultSuffixTextSize = spToPx(resources, 15f)
    private val defaultSuffixTextPadding = dpToPx(resources, 4f)
    private val defaultThickness = dpToPx(resources, 4f)
    private val defaultSuffixText = "%"
    private val defaultMax = 100
    private val defaultArcAngle = 288f
    private val defaultTextSize = spToPx(resources, 40f)
    /**
     * 100dp rounded up to whole pixels, reported as both the suggested minimum width and height.
     */
    private val minimumSize = dpToPx(resources, 100f).toInt()

    // Color stop positions of the progress gradient
    private val gradientPositions = floatArrayOf(0.2025f, 0.7349f)

    /**
     * Radius of the thumb circle, also used as the extra inset of the arc bounds.
     */
    private val thumb_radius = dpToPx(resources, 15f)
    init {
        val attributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ArcProgressBar,
                defStyleAttr, 0)
        // Each property setter runs here and calls updatePaints, which invalidates.
        initByAttributes(attributes)
        attributes.recycle()
        // Gradient colors of the progress arc
        colors = intArrayOf(progressStartStrokeColor, progressEndStrokeColor)

        updatePaints()
    }

    private fun initByAttributes(attributes: TypedArray) {
        progressStartStrokeColor = attributes.getColor(R.styleable.ArcProgressBar_progress_start_stroke_color, defaultStartStrokeColor)
        // Falls back to the start color, giving a single-color gradient when only the start color
        // is set.
        progressEndStrokeColor = attributes.getColor(R.styleable.ArcProgressBar_progress_end_stroke_color, progressStartStrokeColor)
        unfinishedStrokeColor = attributes.getColor(R.styleable.ArcProgressBar_unfinished_stroke_color, defaultProgressStrokeColor)
        textColor = attributes.getColor(R.styleable.ArcProgressBar_arc_text_color, defaultTextColor)
        textSize = attributes.getDimension(R.styleable.ArcProgressBar_arc_text_size, defaultTextSize)

        arcAngle = attributes.getFloat(R.styleable.ArcProgressBar_arc_angle, defaultArcAngle)
        // Read before progress so the progress setter clamps against this value rather than the
        // initial 0.
        max = attributes.getInt(R.styleable.ArcProgressBar_arc_max, defaultMax)

        progress = attributes.getInt(R.styleable.ArcProgressBar_progress, 0)
        thickness = attributes.getDimension(R.styleable.ArcProgressBar_arc_stroke_width, defaultThickness)
        suffixTextSize = attributes.getDimension(R.styleable.ArcProgressBar_progress_suffix_size, defaultSuffixTextSize)

        val suffixText = attributes.getString(R.styleable.ArcProgressBar_progress_suffix)
        // A missing or empty suffix attribute falls back to the percent sign.
        this.suffixText = if (suffixText == null || suffixText.isEmpty()) defaultSuffixText else attributes.getString(R.styleable.ArcProgressBar_progress_suffix) ?: ""

        suffixTextPadding = attributes.getDimension(R.styleable.ArcProgressBar_progress_suffix_padding, defaultSuffixTextPadding)

    }

    /**
     * Resets the paints to fixed base styles and requests a redraw; onDraw sets colors and the
     * shader each frame, so only stroke width, style and cap carry over.
     */
    private fun updatePaints() {
        textPaint.color = Color.parseColor("#ffffff")
        textPaint.textSize = textPaint.textSize
        textPaint.isAntiAlias = true

        paint.color = defaultProgressStrokeColor
        paint.isAntiAlias = true
        paint.strokeWidth = thickness
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND

        fillPaint.color = defaultProgressStrokeColor
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.strokeCap = Paint.Cap.ROUND
        invalidate()
    }

    override fun getSuggestedMinimumHeight(): Int {
        return minimumSize
    }

    override fun getSuggestedMinimumWidth(): Int {
        return minimumSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val angle = arcAngle
        // Centers the gap at the bottom, since Android angles grow clockwise from the right with
        // 270 at the top: 288 degrees gives a start of 126 and an end of 414, which is 54.
        val startAngle = 270 - arcAngle / 2f
        // Share of the full arc: progress 50 of max 100 with 288 degrees sweeps 144.
        val sweepAngle = progress / max.toFloat() * angle
        val progressArcStart: Float
        if (progress == 0) {
            progressArcStart = 0.01f
        } else {
            progressArcStart = startAngle
        }
        // Background (unfinished) arc
        paint.color = unfinishedStrokeColor
        canvas.drawArc(mProgressArcBounds, startAngle, arcAngle, false, paint)
        // Progress arc drawn with the gradient shader
        paint.color = progressStartStrokeColor
        // The shader replaces the paint color for this arc only.
        paint.shader = gradientShader
        canvas.drawArc(mProgressArcBounds, progressArcStart, sweepAngle, false, paint)


        // Thumb center on the ellipse of the arc bounds at the progress end angle: 126 + 144 =
        // 270, and cos 270 = 0 with sin 270 = -1, which puts it at top center.
        val x = mProgressArcBounds.centerX() + mProgressArcBounds.width() / 2 * Math.cos((startAngle + sweepAngle) * Math.PI / 180)
        val y = mProgressArcBounds.centerY() + mProgressArcBounds.height() / 2 * Math.sin((startAngle + sweepAngle) * Math.PI / 180)
        // At zero progress the thumb takes the background arc color with dark text; otherwise it
        // takes the start color with white text.
        if(progress == 0){
            fillPaint.color = unfinishedStrokeColor
            textPaint.color = Color.parseColor("#292929")
        }else{
            fillPaint.color = progressStartStrokeColor
            textPaint.color = Color.parseColor("#ffffff")
        }

        // Thumb circle at the end of the progress arc
        canvas.drawCircle(x.toFloat(), y.toFloat(), thumb_radius, fillPaint)
        // Cleared so the shared paint draws the next frame's background arc without the gradient.
        paint.shader = null
        // Integer percentage, truncated: 50 of max 200 gives 25, followed by the suffix.
        val text = (progress * 100 / max).toString() + suffixText
        textPaint.textSize = dpToPx(resources,10f)
        if (!TextUtils.isEmpty(text)) {
            // Its top and bottom are given as y plus and minus half the radius; only its center,
            // which is the thumb center, is used below.
            val circleRectf = RectF((x-thumb_radius/2).toFloat(), (y+thumb_radius/2).toFloat(),(x + thumb_radius/2).toFloat(), (y - thumb_radius/2).toFloat()
            )
            val fontMetrics = textPaint.fontMetrics
            // Shifts the baseline so the glyph box from the font's top to its bottom is centered
            // on the thumb center.
            val baseline1 = circleRectf.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(text, circleRectf.centerX()+0, baseline1, textPaint)
        }

        // Fills the offset here if it is still zero.
        if (mLabelOffset == 0f) {
            mLabelOffset = width / 2f * (1 - Math.cos((360 - arcAngle) / 2f / 180 * Math.PI)).toFloat()

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Half the stroke lies outside the path, so the path is inset by half of it: width 300
        // with thickness 8 gives left 4 and right 296. The lines below inset a further
        // thumb_radius, so 45 px gives a left of 49.
        rectF.set(thickness / 2f, thickness / 2f, (width - thickness / 2f), height - thickness / 2f)
        mProgressArcBounds.left = rectF.left + thumb_radius
        mProgressArcBounds.top = rectF.top + thumb_radius
        mProgressArcBounds.bottom = rectF.bottom - thumb_radius
        mProgressArcBounds.right = rectF.right - thumb_radius
        mLabelOffset = width / 2f * (1 - Math.cos((360 - arcAngle) / 2f / 180 * Math.PI)).toFloat()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            val bundle = state as Bundle?
            progress = (bundle!!.getInt(PROGRESS_KEY))
            updatePaints()
            super.onRestoreInstanceState(bundle.getParcelable<Parcelable>(SAVED_INSTANCE_KEY))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        // Superclass state is nested under its own key so onRestoreInstanceState can unwrap it and
        // hand it back.
        bundle.putParcelable(SAVED_INSTANCE_KEY, super.onSaveInstanceState())
        bundle.putInt(PROGRESS_KEY, progress)
        return bundle
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val gradientMatrix = Matrix()
        // Rotates the diagonal gradient 100 degrees about the view center. The color stops sit at
        // about 20% and 73% of the diagonal, and REPEAT tiles the gradient past its ends.
        gradientMatrix.preRotate(100f, w / 2f, h / 2f);
        val shader = LinearGradient(0f, 0f, w.toFloat(), h.toFloat(), colors, gradientPositions, Shader.TileMode.REPEAT);
        shader.setLocalMatrix(gradientMatrix);

        gradientShader = shader;
        super.onSizeChanged(w, h, oldw, oldh)
    }

    companion object {
        private const val DEFAULT_MAX = 100.0f
        private const val SAVED_INSTANCE_KEY = "saved_instance"
        private const val PROGRESS_KEY = "progress"

        @JvmStatic
        private fun dpToPx(resources: Resources, dp: Float): Float {
            // Rounds up to whole pixels: 4dp at density 2.625 is 10.5, returned as 11.
            return Math.ceil((dp * resources.displayMetrics.density).toDouble()).toFloat()
        }

        @JvmStatic
        private fun spToPx(resources: Resources, sp: Float): Float {
            // Scales by the font-scaled density, without rounding.
            return sp * resources.displayMetrics.scaledDensity
        }
    }
}
