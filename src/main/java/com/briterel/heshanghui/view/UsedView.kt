/*
 * Draws a two-layer horizontal bar behind the view's text: a shadowed rectangle over the padded
 * area in maxColor, and an inset rectangle in usedColor whose right edge follows used divided by
 * max. Because the used setter invalidates, an ObjectAnimator on the "used" property redraws every
 * frame, animating from zero to the preset value when the view is attached. Callers set max and
 * used before attachment, and detaching after such an animation cancels it and resets both to
 * zero.
 */
package com.briterel.heshanghui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renbeza.liuliangdaren.R

class UsedView(context: Context, attributes: AttributeSet) : AppCompatTextView(context, attributes) {
    var animator: ObjectAnimator? = null
    var used = 0f
        set(value) {
            field = value
            invalidate()
        }
    var max: Float = 0f
    var maxPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var usedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var usedWidth: Float = 0f
    var maxColor = resources.getColor(R.color.maxolor)
        set(value) {
            field = value
            maxPaint.color = value
        }
    var usedColor = resources.getColor(R.color.usedcolor)
        set(value) {
            field = value
            usedPaint.color = value
        }

    init {
        maxPaint.color = maxColor
        usedPaint.color = usedColor
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (used != 0f) {
            // The property name resolves to the setter Kotlin generates for used, so each
            // animation frame calls invalidate.
            animator = ObjectAnimator.ofFloat(this, "used", 0f, used)
            animator?.duration = 500
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator != null) {
            animator?.cancel()
            animator = null

            used = 0f
            max = 0f
        }
    }

    private val TAG = "UsedView"

    //绘制的xy坐标代表的是view的左上角 和 实际显示坐标是有偏移的
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val yOffset = 10

        //画底色
        maxPaint.setShadowLayer(2f, 0f, 0f, resources.getColor(R.color.maxolorlay))
        canvas.drawRect((0 + paddingLeft).toFloat(), (0 + paddingTop).toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat(), maxPaint)

        //画进度条
        usedPaint.setShadowLayer(2f, 0f, 0f, resources.getColor(R.color.usedcolorlay))
        // For example, used 30, max 100, width 400 and paddingRight 20 give 0.3 × 380 = 114, so
        // the bar's right edge is at 104 after the 10 px inset.
        usedWidth = (used / max) * (width - paddingRight)
        if (usedWidth >= 0) {
            canvas.drawRect((paddingLeft + yOffset).toFloat(), (paddingTop + yOffset).toFloat(), Math.max(usedWidth - yOffset, (paddingLeft + yOffset).toFloat()), (height - paddingBottom - yOffset).toFloat(), usedPaint)
        }
    }

}
