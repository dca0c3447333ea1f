/*
 * Bundles unrelated callbacks so one instance can serve as a Volley error listener, a corner-size
 * operator, a text length counter or a source of media extractor constructors. Only
 * getExtractorConstructor reads the variant field. The other callbacks behave the same for every
 * variant.
 */
package app.propertyui;

import app.callbacks.DeviceSecurityUtils;

import android.text.Editable;

import androidx.media3.extractor.Extractor;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class DispatchFunction implements Response.ErrorListener, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter {
    public final int variant;
    public final PropertyBottomSheet sheet;

    public DispatchFunction(int i, PropertyBottomSheet sheet) {
        this.variant = i;
        this.sheet = sheet;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        sheet.progressBar.setVisibility(8);
        DeviceSecurityUtils.showRtlSnackbar(sheet.container, "دریافت اطلاعات با خطا مواجه شد، دقایقی دیگر مجددا تلاش نمایید.", 0);
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize cornerSize) {
        if (cornerSize instanceof AbsoluteCornerSize) {
            float f = ((AbsoluteCornerSize) cornerSize).getCornerSize();
            return new ClampedCornerSize(f);
        }
        return cornerSize;
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.variant) {
            case 18:
                // Variant 18 yields the FLAC extractor's int constructor only when the library
                // reports itself available, otherwise null, so callers must check for null;
                // Boolean.TRUE.equals also treats a null result as unavailable.
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(int.class);
                }
                return null;
            default:
                // Every other variant takes the no-argument MIDI extractor constructor.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(null);
        }
    }
}
