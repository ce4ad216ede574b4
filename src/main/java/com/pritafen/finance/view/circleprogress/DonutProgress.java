/*
 * Draws a ring view: a light-gray full circle, then a brown arc covering progress out of max,
 * starting at startingDegree. setMax and setStartingDegree call invalidate so the next onDraw uses
 * the new values.
 */
package com.pritafen.finance.view.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从 startingDegree 起画 progress / max 的弧
 */
public class DonutProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * 目前没有调用方更新进度，所以只画出底环
     */
    private int progress = 0;
    private int max = 100;
    private int startingDegree = 0;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp converted to pixels, for example 12 px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        // The stroke is centered on the oval's edge, so insetting by half its width keeps the
        // whole ring inside the view's bounds.
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(rect, paint);
        paint.setColor(Color.rgb(0x9d, 0x73, 0x4b));
        // The sweep is computed in float: progress 25 of max 100 gives 90 degrees. Angle 0 is the
        // three o'clock position, and the sweep runs clockwise.
        canvas.drawArc(rect, startingDegree, 360f * progress / max, false, paint);
    }
}
