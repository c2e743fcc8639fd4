/*
 * Draws a faint full ring and a progress arc over it with the same stroke, sized from the padded
 * content area. Both setters store the value and invalidate, so the next draw shows the change.
 */
package net.dalnebex.havana;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc over it, from the top clockwise, for a progress of 0 to 100, in one colour.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int color = Color.WHITE;
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped, so 150 draws a full circle and -5 draws no arc.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is a tenth of the smaller side, at least 2 px. For 200x200 it is 20, and the
        // 10 px inset keeps the whole stroke inside the view.
        float stroke = Math.max(2f, Math.min(width, height) / 10f);
        float inset = stroke / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getPaddingLeft() + width - inset, getPaddingTop() + height - inset);
        paint.setStrokeWidth(stroke);

        // The ring in a quarter of the colour's alpha, then the progress arc in full.
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) / 4);
        canvas.drawOval(oval, paint);
        // setColor also restores the colour's own alpha, undoing the quarter alpha before the arc.
        // -90 starts the arc at the top, and a progress of 25 sweeps 90 degrees.
        paint.setColor(color);
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, paint);
    }
}
