package com.briterel.heshanghui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars; the first selectNum are highlighted (a fraction fills part of a star).
 */
public class StarView extends View {

    private static final int COUNT = 5;
    private float selectNum;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectNum(float selectNum) {
        this.selectNum = Math.max(0, Math.min(COUNT, selectNum));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getHeight(), getWidth() / (float) COUNT);
        if (size <= 0) {
            return;
        }
        float r = size * 0.45f;
        for (int i = 0; i < COUNT; i++) {
            float cx = size * i + size / 2f;
            float cy = getHeight() / 2f;
            star.reset();
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(a));
                float y = cy + (float) (rr * Math.sin(a));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(star, paint);
            float fill = Math.min(1f, selectNum - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * fill, cy + r);
                paint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }
}
