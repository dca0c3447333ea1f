/*
 * Checks how parseBorderRadius turns a border-radius string into eight px floats, x then y for
 * each corner. The screen density is fixed by the xxhdpi qualifier, so every dp value is
 * multiplied by 3.
 */
package ir.zennovik.appsansdk.utils;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An element's border-radius attribute, as the SDK turns it into corner radii (px). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class AttributeValueParserUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * First case: "4 8" gives 12 and 24 px, each used for both x and y. Second case: four values
     * 1, 2, 3, 4 become 3, 6, 9, 12 px of x, and every y is 0.
     */
    @Test
    public void cornersFollowTheCssOrder() {
        // xxhdpi: 1dp = 3px; two values: top-left/bottom-right, then top-right/bottom-left
        assertArrayEquals(new float[]{12, 12, 24, 24, 12, 12, 24, 24},
                AttributeValueParserUtil.parseBorderRadius("4 8", context), 0f);
        // the part after "/" replaces the y radii; a non-numeric part is 0
        assertArrayEquals(new float[]{3, 0, 6, 0, 9, 0, 12, 0},
                AttributeValueParserUtil.parseBorderRadius("1 2 3 4/x", context), 0f);
    }
}
