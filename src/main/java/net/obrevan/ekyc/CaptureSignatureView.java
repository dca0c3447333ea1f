/*
 * Records finger strokes into one Path that grows with every touch and is never reset in this
 * class. The path is drawn with a round-capped 6-pixel black stroke on a white background.
 * onTouchEvent extends the path, using lastX and lastY to carry the previous point between events.
 * onDraw and getBitmap then draw the same path with the same paint, so the bitmap matches what is
 * on screen.
 */
package net.obrevan.ekyc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pad LiveNessDoSignActivity collects the signature on: finger strokes are drawn in black on a
 * white ground, and getBitmap returns what is drawn.
 */
public class CaptureSignatureView extends View {

    /**
     * Holds every stroke drawn since the view was created; each ACTION_DOWN starts a new subpath
     * with moveTo.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint();
    /**
     * The previous touch point, used as the control point of the next quadratic segment.
     */
    private float lastX;
    private float lastY;

    public CaptureSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6f);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Quadratic segments through the midpoints keep the stroke smooth.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                // The curve stops at a midpoint, so on lift a straight line finishes the stroke at
                // the real touch point. For example, with the last point (10,10) and lift at
                // (20,30), quadTo ends at (15,20) and lineTo then reaches (20,30).
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    path.lineTo(x, y);
                }
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and leave the path, lastX
                // and lastY unchanged.
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * The drawn signature on its white ground, at the view's size (1x1 before layout).
     */
    public Bitmap getBitmap() {
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
