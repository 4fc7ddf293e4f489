/*
 * Draws a square progress ring that fits the smaller side of the view: a grey full circle, a white
 * arc for the progress starting at 12 o'clock, and the percentage centred inside. setProgress
 * stores the value and redraws.
 */
package com.bl.blcj.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled to the progress (0-100) with the percentage written inside. */
public class KbWithWordsCircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The value is not clamped, so values over 100 sweep past a full turn and the text shows them
     * as given.
     */
    private int progress;

    public KbWithWordsCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        // Example: a size of 120 gives a stroke of 10, an oval from 10 to 110 and text 30 high.
        // The stroke is centred on the oval, so half a stroke of margin stays at the edge.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // -90 starts at the top and sweeps clockwise. For example, 25 gives a 90-degree arc.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // Moving the baseline by half of (descent + ascent) centres the text vertically on the
        // midpoint.
        canvas.drawText(progress + "%", size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
