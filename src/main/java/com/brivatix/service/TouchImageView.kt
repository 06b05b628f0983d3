package com.brivatix.service

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

/** An ImageView whose picture fits the view and can be pinched to zoom (1x to 5x) and dragged. */
class TouchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val drawMatrix = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 5f) / scale
            scale *= factor
            drawMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitCenter()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitCenter()
    }

    private fun fitCenter() {
        val d = drawable ?: return
        if (width == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        scale = 1f
        drawMatrix.setRectToRect(RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        imageMatrix = drawMatrix
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1 && scale > 1f) {
                drawMatrix.postTranslate(event.x - lastX, event.y - lastY)
                applyMatrix()
                lastX = event.x; lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> (if (event.actionIndex == 0) 1 else 0).let { lastX = event.getX(it); lastY = event.getY(it) }
        }
        return true
    }

    // Keeps the picture over the view: no gaps at the edges once it is larger than the view.
    private fun applyMatrix() {
        val d = drawable ?: return
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        drawMatrix.mapRect(rect)
        val dx = if (rect.width() <= width) width / 2f - rect.centerX() else if (rect.left > 0) -rect.left else if (rect.right < width) width - rect.right else 0f
        val dy = if (rect.height() <= height) height / 2f - rect.centerY() else if (rect.top > 0) -rect.top else if (rect.bottom < height) height - rect.bottom else 0f
        drawMatrix.postTranslate(dx, dy)
        imageMatrix = drawMatrix
    }
}
