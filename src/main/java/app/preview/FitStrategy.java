/*
 * Abstract contract: score rates a preview size against a wanted size, and cropRect places that
 * preview relative to the wanted size.
 */
package app.preview;

import app.geometry.AspectSize;

import android.graphics.Rect;

public abstract class FitStrategy {
	public abstract float score(AspectSize preview, AspectSize want);
	public abstract Rect cropRect(AspectSize preview, AspectSize want);
}
