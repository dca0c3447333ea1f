/*
 * Abstract View subclass whose single constructor only passes the Context on to View.
 */
package ir.zennovik.appsansdk.elements;

import android.content.Context;
import android.view.View;

public abstract class CanvasView extends View
{
    public CanvasView(Context context)
    {
        super(context);
    }
}
