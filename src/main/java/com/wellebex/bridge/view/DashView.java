/*
 * Draws one dashed line through the middle of the view: vertical when the view is taller than it
 * is wide, horizontal otherwise. The paint is set up by setLineAttribute, which the constructor
 * calls with defaults and callers may call again to restyle.
 */
package com.wellebex.bridge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线（优惠券的分隔线）：比宽高时画竖线，否则画横线
 */
public class DashView extends View {
    /**
     * Alternating lengths in pixels: 8 drawn, then 4 blank.
     */
    private static final float[] DEFAULT_INTERVALS = {8f, 4f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLineAttribute(0xFFE53935, 3f, null);
    }

    /**
     * @param intervals 实线与空白的长度交替，null 用默认值
     */
    public void setLineAttribute(int color, float width, float[] intervals) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(intervals == null ? DEFAULT_INTERVALS : intervals, 0));
        // Redraws with the new paint.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // A square view counts as horizontal; a 10x40 view gets a vertical line at x=5.
        if (h > w) {
            canvas.drawLine(w / 2, 0, w / 2, h, paint);
        } else {
            canvas.drawLine(0, h / 2, w, h / 2, paint);
        }
    }
}
