/*
 * Replaces the maps module's creator with dynamic proxies so that a MapView in a Robolectric test
 * gets a view that records camera moves and markers instead of rendering. install builds a creator
 * proxy and stores it in the static field zzc of zzcc. A MapView then asks that creator for a view
 * delegate, which builds a Map whose map delegate keeps its state in the Map's public fields. The
 * map and the camera-idle callback are posted to the main looper, so a test must run that looper
 * before they arrive. Every fake is built by proxy, and call reaches the library's listeners by
 * reflection.
 */
package ir.briralin.app.run;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Stands in for the maps module of the device's Google Play services (the renderer that Play services load into a
 * MapView), which Robolectric lacks. It draws nothing: its view keeps the map's camera and markers, hands the map to
 * getMapAsync's callback, and calls the map's camera-idle, marker and info-window listeners as the module does
 * (a tap on a marker, then on its info window if the marker's listener leaves the tap to the map). Only what the
 * map element calls is answered. The library (play-services-maps 19.0.0) keeps the module's creator, once loaded,
 * in zzcc.zzc, with the interfaces named as they are there.
 */
public final class MapsModule {
    private MapsModule() {}

    public static void install() throws ReflectiveOperationException {
        Class<?> creatorType = Class.forName("com.google.android.gms.maps.internal.zzf");
        Object creator = proxy(creatorType, (method, args) -> {
            switch (method) {
                case "zzd": return 1;   // the legacy renderer
                // The update is a function that ignores the current camera and yields the given
                // position, so moveCamera replaces the camera whole. Any other update method gets
                // null.
                case "zze": return proxy(ICameraUpdateFactoryDelegate.class, (m, a) ->
                        m.equals("newCameraPosition") ? ObjectWrapper.wrap((UnaryOperator<CameraPosition>) c -> (CameraPosition) a[0]) : null);
                case "zzj": return proxy(Class.forName("com.google.android.gms.internal.maps.zzi"), (m, a) ->
                        m.equals("zzg") ? ObjectWrapper.wrap(a[0]) : null);   // fromBitmap
                // args[0] is the wrapped Context and args[1] the options. Only the view delegate
                // leaves here, and the Map itself is reached through its getView.
                case "zzg": return new Map((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]), (GoogleMapOptions) args[1]).view;
                default: return null;
            }
        });
        Field loaded = Class.forName("com.google.android.gms.maps.internal.zzcc").getDeclaredField("zzc");
        loaded.setAccessible(true);
        // The receiver is null because the field is static.
        loaded.set(null, creator);
    }

    /** The map's view inside a MapView: what the module would draw. */
    public static final class Map extends FrameLayout {
        /**
         * This is replaced on each moveCamera, not changed in place. Without a camera in the
         * options it starts at 0,0 with zoom, tilt and bearing 0.
         */
        public CameraPosition camera;
        public final List<Marker> markers = new ArrayList<>();
        /**
         * This is the marker whose info window shows, or null. Only tap sets it, and clear resets
         * it.
         */
        public Marker infoWindow;
        final IMapViewDelegate view;
        final IGoogleMapDelegate map;
        /**
         * These are the library's listener objects as passed, invoked only through call. While one
         * is null, call does nothing.
         */
        private Object markerClick, infoWindowClick, cameraIdle;
        private final Handler main = new Handler(Looper.getMainLooper());

        Map(Context context, GoogleMapOptions options) throws ClassNotFoundException {
            super(context);
            camera = options != null && options.getCamera() != null ? options.getCamera() : new CameraPosition(new LatLng(0, 0), 0, 0, 0);
            IUiSettingsDelegate settings = proxy(IUiSettingsDelegate.class, (m, a) -> null);   // no gestures here
            map = proxy(IGoogleMapDelegate.class, (m, a) -> {
                switch (m) {
                    case "getUiSettings": return settings;
                    case "getCameraPosition": return camera;
                    case "moveCamera":
                        // a[0] wraps the function from newCameraPosition, and applying it to the
                        // old camera yields the new one.
                        camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) a[0])).apply(camera);
                        // The listener field is read when the post runs, not now, so a listener
                        // set after moveCamera still gets this idle call.
                        main.post(() -> call(cameraIdle, "zzb"));   // the camera is still once it has moved
                        return null;
                    case "addMarker": {
                        // The Marker is built before it is added, so its id is the current size:
                        // the third marker gets m2.
                        Marker marker = new Marker(this, (MarkerOptions) a[0]);
                        markers.add(marker);
                        return marker.delegate;
                    }
                    // Lines and polygons get empty delegates and are not kept, so tests see only
                    // markers.
                    case "addPolyline": return proxy(Class.forName("com.google.android.gms.internal.maps.zzap"), (n, b) -> null);
                    case "addPolygon": return proxy(Class.forName("com.google.android.gms.internal.maps.zzam"), (n, b) -> null);
                    // Listeners and the camera survive a clear.
                    case "clear": markers.clear(); infoWindow = null; return null;
                    case "setOnMarkerClickListener": markerClick = a[0]; return null;
                    case "setOnInfoWindowClickListener": infoWindowClick = a[0]; return null;
                    case "setOnCameraIdleListener": cameraIdle = a[0]; return null;
                    default: return null;
                }
            });
            view = proxy(IMapViewDelegate.class, (m, a) -> {
                switch (m) {
                    case "getView": return ObjectWrapper.wrap(this);
                    // a[0] is the callback, and it receives the map delegate on a later turn of
                    // the looper, never inside getMapAsync.
                    case "getMapAsync": main.post(() -> call(a[0], "zzb", map)); return null;
                    default: return null;
                }
            });
        }

        /** A tap on the marker with that title, or on its info window while it shows; false if none shows. */
        public boolean tap(String title) {
            // This iterates a copy because a listener it calls may add or clear markers. Only the
            // first marker with the title counts.
            for (Marker marker : new ArrayList<>(markers)) {
                if (!title.equals(marker.title)) continue;
                // This is a second tap on a marker whose window is open: the info-window listener
                // gets it, and the window stays open.
                if (marker == infoWindow) {
                    call(infoWindowClick, "zzb", marker.delegate);
                } else if (!Boolean.TRUE.equals(call(markerClick, "zzb", marker.delegate))) {
                    infoWindow = marker;   // the map's own answer: the marker's info window opens
                }
                return true;
            }
            return false;
        }
    }

    public static final class Marker {
        public LatLng position;
        public final String title;
        final Object delegate;

        Marker(Map map, MarkerOptions options) throws ClassNotFoundException {
            position = options.getPosition();
            title = options.getTitle();
            // This is the marker's index at creation, so ids restart at m0 after clear and can
            // repeat.
            String id = "m" + map.markers.size();
            Class<?> type = Class.forName("com.google.android.gms.internal.maps.zzah");
            // The delegate reads and writes this Marker's own fields, so a position set through
            // the library shows in position.
            delegate = proxy(type, (m, a) -> {
                switch (m) {
                    case "zzj": return position;   // getPosition
                    case "zzw": position = (LatLng) a[0]; return null;
                    case "zzk": return id;
                    default: return null;
                }
            });
        }
    }

    /**
     * It lets handlers see only the method name and arguments and throw checked exceptions such as
     * ClassNotFoundException from nested proxies.
     */
    private interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            // Object methods are answered here by identity, so the handlers never see them.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return self == args[0];
                    case "hashCode": return System.identityHashCode(self);
                    default: return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(self));
                }
            }
            // A method without parameters gets a null args array, so it is made empty for handlers
            // that index or pass it.
            Object result = answer.answer(method.getName(), args == null ? new Object[0] : args);
            Class<?> returns = method.getReturnType();
            // A primitive return cannot take null, because unboxing would throw, so an unhandled
            // method returning boolean yields false and one returning int yields 0.
            if (result != null || !returns.isPrimitive() || returns == void.class) return result;
            return returns == boolean.class ? false : returns == float.class ? 0f : returns == double.class ? 0d : returns == long.class ? 0L : 0;
        });
    }

    /** Calls the library's callback through the one method of that name of its interface in the maps library. */
    private static Object call(Object callback, String method, Object... args) {
        if (callback == null) return null;
        // This walks the class and its superclasses, using only their directly declared interfaces
        // from the internal maps package. It takes the first method with that name and argument
        // count.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass())
            for (Class<?> type : c.getInterfaces())
                if (type.getName().startsWith("com.google.android.gms.maps.internal.zz"))
                    for (java.lang.reflect.Method m : type.getMethods())
                        if (m.getName().equals(method) && m.getParameterCount() == args.length)
                            try {
                                return m.invoke(callback, args);
                            } catch (ReflectiveOperationException e) {
                                // An exception thrown by the listener arrives as
                                // InvocationTargetException and is wrapped here too, so callers
                                // need not catch checked exceptions.
                                throw new IllegalStateException(e);
                            }
        // This is reached when no such method exists, so a callback of an unexpected type fails at
        // once.
        throw new IllegalStateException("no " + method + " on " + callback);
    }
}
