/*
 * Runnable with two modes set by the constructor used: kind 0 loads a marker icon from a link and
 * hands it to the UI thread, kind 1 passes the link to an ActionListener. Fields are untyped so
 * both modes can share them.
 */
package app.maps.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import ir.zennovik.appsansdk.ActionListener;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.map.MapUtils;
import ir.zennovik.appsansdk.elements.map.Marker;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public final class MarkerIconLoader extends ExtendedRunnable {
    public final Object target;
    public final Object element;
    public final String link;
    public final ZennovikSession session;
    public final int kind;

    /**
     * Kind 1: target is the listener and element the element passed to it.
     */
    public MarkerIconLoader(ActionListener target, String link, ZennovikSession session, Element element) {
        super();
        this.kind = 1;
        this.target = target;
        this.link = link;
        this.session = session;
        this.element = element;
    }

    /**
     * Kind 0: target is the element Marker and element the GoogleMap it is added to.
     */
    public MarkerIconLoader(String link, ZennovikSession session, Marker target, GoogleMap element) {
        super();
        kind = 0;
        this.link = link;
        this.session = session;
        this.target = target;
        this.element = element;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // The bitmap is fetched on whatever thread runs this; only the marker change moves
                // to the UI thread, where Google map objects must be changed.
                Bitmap icon = MapUtils.getBitmapFromLink(link);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(icon);
                ((Activity) session.getContext()).runOnUiThread(new MapActionRunnable(this, 0, descriptor));
                break;
            default:
                ((ActionListener) target).onAction(link, session, (Element) element);
                break;
        }
    }
}
