/*
 * Serves as a Picasso image target for three cases selected by kind. Kinds 0 and 1 put the loaded
 * bitmap as the left or right compound drawable of an AutoCompleteTextView owned by an
 * AutoCompleteTextInput. Any other kind treats the element as an OSMMapElement and hands the
 * bitmap to a MapActionRunnable on the UI thread. Load failures are logged, and the casts below
 * assume the element, target and attributes match the kind.
 */
package ir.zennovik.appsansdk.elements;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AutoCompleteTextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.bravifen.appsansdk_osm_map.OSMMapElement;
import app.maps.callbacks.MapActionRunnable;

public final class IconLoadCallback implements Target
{
    /**
     * Kind picks both the success branch and the failure message; it must agree with the runtime
     * types of element, target and attributes.
     */
    public final int kind;
	public final VisibleElement element;
	public final Object target;
	public final Object attributes;

    public IconLoadCallback(VisibleElement element, Object target, Object attributes, int k) {
        this.kind = k;
        this.element = element;
        this.target = target;
        this.attributes = attributes;
    }
	@Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        switch (this.kind) {
            case 0:
                ((AutoCompleteTextView) this.target).setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(((AutoCompleteTextInput) this.element).getContext().getResources(), bitmap), null, ((AutoCompleteTextView) this.target).getCompoundDrawables()[2], null);
                break;
            case 1:
                ((AutoCompleteTextView) this.target).setCompoundDrawablesWithIntrinsicBounds(((AutoCompleteTextView) this.target).getCompoundDrawables()[0], null, new BitmapDrawable(((AutoCompleteTextInput) this.element).getContext().getResources(), bitmap), null);
                break;
            default:
                ((Activity) ((OSMMapElement) this.element).getContext()).runOnUiThread(new MapActionRunnable(this, 1, bitmap));
                break;
        }
    }

	@Override
	public void onBitmapFailed(Exception e, Drawable errorDrawable)
	{
        switch (this.kind) {
            case 0:
                // For kinds 0 and 1 the failed URL is read back from the leftIcon or rightIcon
                // attribute for the message; other kinds log the exception message.
                ZennovikLogManager.getInstance().addError("Can't load left image from url: " + ((AttributeSet) this.attributes).attr("leftIcon"));
                break;
            case 1:
                ZennovikLogManager.getInstance().addError("Can't load right image from url: " + ((AttributeSet) this.attributes).attr("rightIcon"));
                break;
            default:
                ZennovikLogManager.getInstance().addError(e.getMessage());
                break;
        }
	}

	/**
	 * No placeholder is shown while loading, so the view keeps whatever it had.
	 */
	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable)
	{
	}
}
