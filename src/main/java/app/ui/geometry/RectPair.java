/*
 * Mutable holder for source and target rectangles with start and end scales.
 */
package app.ui.geometry;

import android.graphics.RectF;

public final class RectPair {
        public RectF sourceRect;
        public RectF targetRect;
        public float startScale;
        public float endScale;
    }
