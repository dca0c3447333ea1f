/*
 * Fresco progress drawable that draws the current level as a stroked arc on a small circle centred
 * in the canvas. onLevelChange stores each new level and asks for a redraw, and draw recomputes
 * the circle's bounds every time it runs.
 */
package ir.zennovik.appsansdk.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.facebook.drawee.drawable.ProgressBarDrawable;

public class ImageLoaderProgressBar extends ProgressBarDrawable {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float level;
    int color = Color.WHITE;
    final RectF oval = new RectF();
    int radius = 1;

    public ImageLoaderProgressBar() {
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void drawCircle(Canvas canvas, float level, int color) {
        paint.setColor(color);
        canvas.drawArc(oval, 0, Math.round(360 * level), false, paint);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // Integer division centres the box; with a canvas width of 101 and radius 1, the
        // horizontal bounds are 49 to 51.
        oval.set(canvas.getWidth() / 2 - radius, canvas.getHeight() / 2 - radius,
                canvas.getWidth() / 2 + radius, canvas.getHeight() / 2 + radius);

        drawCircle(canvas, level, color);
    }

    @Override
    public boolean onLevelChange(int level) {
        this.level = level;
        invalidateSelf();
        return true;
    }
}
