/*
 * Draws a square ring over a grey full circle, with a coloured arc for the given share of a turn
 * and the percentage text centred inside. setDonut_progress stores the text and invalidates the
 * view, and onDraw parses it on every pass, so the stored string must always be an integer.
 */
package com.ixdetra.increase.workout.plan.tips.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixdetra.increase.workout.plan.tips.util.DisplayUtils;

/**
 * A day's completion drawn as a ring, filled clockwise from the top, with the percentage in its
 * middle.
 */
public class DonutProgress extends View {

    private String progress = "0";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the percentage as text, such as "75", and redraws the ring.
     */
    public void setDonut_progress(String progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width also serves as the inset, so the 4 dp line, which is centred on the
        // oval's edge, stays inside the view.
        float stroke = DisplayUtils.dpToPx(getResources(), 4);
        // Uses the shorter side, so a 200 x 120 view gets a ring 120 across, placed at the left.
        float size = Math.min(getWidth(), getHeight());
        ring.set(stroke, stroke, size - stroke, size - stroke);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        // -90 starts the arc at twelve o'clock. "75" sweeps 360 * 75 / 100 = 270 degrees, and any
        // value over 100 draws as a full ring.
        canvas.drawArc(ring, -90, 360f * Math.min(Integer.parseInt(progress), 100) / 100f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DisplayUtils.spToPx(getResources(), 12));
        // ascent is negative and larger in size than descent, so subtracting half their sum moves
        // the baseline down and centres the glyphs vertically.
        canvas.drawText(progress, size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
