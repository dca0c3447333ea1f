package ir.zennovik.appsansdk.elements;

import android.view.View;

/**
 * Abstract View with no members; concrete subclasses define its behavior.
 */
public abstract class CanvasView extends View
{
}
