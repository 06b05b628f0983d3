package com.briterel.heshanghui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Half-circle gauge filled to progress percent (0..100).
 */
public class SemiCircleProgress extends View {

    private volatile int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SemiCircleProgress(Context context) {
        this(context, null);
    }

    public SemiCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemiCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4f, getWidth() / 20f);
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 180, 180, false, paint);
        paint.setColor(Color.parseColor("#2E7CF6"));
        canvas.drawArc(oval, 180, 180f * progress / 100f, false, paint);
    }
}
