/*
 * Draws a spinner over the normal button. After the button's own drawing, onDraw places a ring by
 * gravity, paints a full circle in the back colour and a 90-degree arc in the front colour,
 * advances the arc by 8 degrees and asks for the next animation frame. The setters store a value
 * and invalidate. showProgress and loading are plain fields, so changing them needs an
 * invalidate() before the ring appears.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A button that draws a small spinning ring while showProgress (or loading) is set. The ring sits
 * at progressGravity, progressPadding from the edges, with radius progressRadius.
 */
public class ProgressButton extends Button {

    public int progressColor;
    public int progressBackColor;
    public int progressStrokeWidth;
    public int progressRadius;
    public int progressPadding;
    public int progressGravity = Gravity.TOP | Gravity.LEFT;
    public boolean showProgress;
    public boolean loading;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Start angle of the arc in degrees; it advances in steps of 8 and wraps below 360.
     */
    private float angle;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE makes drawOval draw a ring instead of a filled disc.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressBackColor(int color) {
        progressBackColor = color;
        invalidate();
    }

    public void setProgressStrokeWidth(int width) {
        progressStrokeWidth = width;
        invalidate();
    }

    public void setProgressRadius(int radius) {
        progressRadius = radius;
        invalidate();
    }

    public void setProgressPadding(int padding) {
        progressPadding = padding;
        invalidate();
    }

    public void setProgressOrientation(int gravity) {
        progressGravity = gravity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With both flags off, onDraw returns before postInvalidateOnAnimation, which ends the
        // frame loop.
        if (!showProgress && !loading) return;
        // reach is the distance from the edge to the ring centre, including the outer half of the
        // stroke. Padding 4, radius 10 and stroke 4 give 16, so RIGHT on a 200-pixel-wide button
        // puts cx at 184.
        float reach = progressPadding + progressRadius + progressStrokeWidth / 2f;
        float cx;
        // Horizontal gravity is resolved for the layout direction, so START and END follow RTL;
        // vertical gravity needs no resolving.
        switch (Gravity.getAbsoluteGravity(progressGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT: cx = getWidth() - reach; break;
            case Gravity.CENTER_HORIZONTAL: cx = getWidth() / 2f; break;
            default: cx = reach;
        }
        float cy;
        switch (progressGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM: cy = getHeight() - reach; break;
            case Gravity.CENTER_VERTICAL: cy = getHeight() / 2f; break;
            default: cy = reach;
        }
        ring.set(cx - progressRadius, cy - progressRadius, cx + progressRadius, cy + progressRadius);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setColor(progressBackColor);
        canvas.drawOval(ring, paint);
        paint.setColor(progressColor);
        canvas.drawArc(ring, angle, 90, false, paint);
        // The modulo keeps the angle in range, for example 352 + 8 wraps to 0.
        angle = (angle + 8) % 360;
        postInvalidateOnAnimation();
    }
}
