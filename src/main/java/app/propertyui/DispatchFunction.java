package app.propertyui;

import entries.Entry;
import entries.Resource;

import source.Configurable;
import source.SourceRequest;

import marker.Marker;

import pipeline.Pipeline;
import pipeline.Subscriber;

import events.Event;
import events.Observer;
import events.Sink;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.text.Editable;

import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.image.ImageDecoderException;

import extractor.Extractor;

import com.android.volley.VolleyError;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Lists;
import com.google.common.net.MediaType;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;

public final class DispatchFunction implements network.ErrorListener, Function, Marker, source.Listener, Observer, Configurable, TransportScheduleCallback, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, ComponentRegistrarProcessor {
    public final int variant;

    public DispatchFunction(int i) {
        this.variant = i;
    }

    @Override
    public void accept(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        subscriber.task.run();
    }

    @Override // network.ErrorListener
    public void onError(VolleyError volleyError) {
        String str = PropertyBottomSheet.baseUrl;
    }

    @Override
    public void invoke(Object obj) {
        ((Resource) obj).close();
    }

    @Override // events.Observer
    public void dispatch(Sink sink, Event event) {
        switch (this.variant) {
            case 10:
                sink.write(event);
                return;
            case 11:
                sink.update(event);
                return;
            case 12:
                sink.delete(event);
                return;
            case 13:
                sink.clear();
                return;
            default:
                sink.flush();
                return;
        }
    }

    @Override
    public void c() {
    }

    @Override // com.google.common.base.Function
    public Object apply(Object obj) {
        switch (this.variant) {
            case 1:
                return ImmutableList.H(((holder.Holder) obj).values);
            case 4:
                return ((Extractor) obj).getDelegate().getClass().getSimpleName();
            case 5:
                Pipeline pipeline = (Pipeline) obj;
                return ImmutableList.x(Lists.d(pipeline.getSpec().items, new DispatchFunction(7)));
            case 7:
                return ((Entry) obj).value;
            case 8:
                return ((pairs.Pair) obj).first;
            case 9:
                return ((pairs.Pair) obj).second;
            case 16:
                return new requests.RequestWrapper((SourceRequest) obj);
            case 23:
                // Quotes the value unless it is a non-empty token
                String str = (String) obj;
                if (!MediaType.g.n(str) || str.isEmpty()) {
                    StringBuilder sb = new StringBuilder(str.length() + 16);
                    sb.append('\"');
                    for (int i = 0; i < str.length(); i++) {
                        char charAt = str.charAt(i);
                        if (charAt == '\r' || charAt == '\\' || charAt == '\"') {
                            sb.append('\\');
                        }
                        sb.append(charAt);
                    }
                    sb.append('\"');
                    return sb.toString();
                }
                return str;
            default:
                return ImmutableMultiset.u((Collection) obj);
        }
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize b(CornerSize cornerSize) {
        int i = MaskableFrameLayout.d;
        if (cornerSize instanceof AbsoluteCornerSize) {
            float f = ((AbsoluteCornerSize) cornerSize).a;
            return new ClampedCornerSize(f);
        }
        return cornerSize;
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int e(Editable editable) {
        int[][] iArr = TextInputLayout.V0;
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List a(ComponentRegistrar componentRegistrar) {
        List components;
        components = componentRegistrar.getComponents();
        return components;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String f(Context context) {
        switch (this.variant) {
            case 25:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 26:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
            case 27:
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
            default:
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    return FirebaseCommonRegistrar.a(installerPackageName);
                }
                return "";
        }
    }

    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.variant) {
            case 18:
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class);
                }
                return null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(null);
        }
    }

    public static Bitmap decodeImage(int length, byte[] data) throws ImageDecoderException {
        try {
            return com.facebook.imagepipeline.nativecode.b_2.c(length, data);
        } catch (ParserException e) {
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")", e);
        } catch (IOException e2) {
            throw new ImageDecoderException(e2);
        }
    }
}
