/*
 * Text view that loads its typeface from an app asset. The two constructors that take attributes
 * read the customFont attribute and pass it to setCustomFont, which uses a default asset name when
 * the attribute is absent.
 */
package ir.zennovik.appsansdk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ResourceIds;

public class TextViewPlus extends AppCompatTextView {
    private static final String TAG = "TextView";

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.styleable.TextViewPlus);
        String customFont = array.getString(ResourceIds.styleable.TextViewPlus_customFont);
        setCustomFont(context, customFont);
        array.recycle();
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    /**
     * This constructor skips setCustomFont, so the view keeps the platform typeface until
     * setCustomFont is called.
     */
    public TextViewPlus(Context context) {

        super(context, null);
    }

    public boolean setCustomFont(Context context, String asset) {
        // Fallback asset name, used unless the Zennovik config supplies a default font.
        String defTypeface = "IRANSansMobile_Light.ttf";
        // Each link of the config chain is checked for null, so the hard-coded asset is used
        // whenever the SDK or its config has not been set up.
        if(Zennovik.getInstance()!=null && Zennovik.getInstance().getConfig()!=null && Zennovik.getInstance().getConfig().getDefaultFont()!=null) {
            defTypeface=Zennovik.getInstance().getConfig().getDefaultFont();
        }
        Typeface tf = null;
        try {
            if(asset == null){
                tf = Typeface.createFromAsset(context.getAssets(), defTypeface);
            }else {
                tf = Typeface.createFromAsset(context.getAssets(), asset);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }
        setTypeface(tf);
        return true;
    }
}
