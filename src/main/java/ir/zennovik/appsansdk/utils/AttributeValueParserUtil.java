/*
 * Converts a border-radius string of dp values into eight pixel radii, an x and y pair for each
 * corner in the order top-left, top-right, bottom-right, bottom-left. Text before an optional "/"
 * fills both values of every corner, and text after it then overwrites only the y values. Each
 * part is checked with isNumeric and converted with ScreenUtils.dp2px; any part that is not
 * numeric becomes 0.
 */
package ir.zennovik.appsansdk.utils;

import android.content.Context;

public class AttributeValueParserUtil
{
    /**
     * Accepts whatever Double.parseDouble accepts, so "12.5" and "1e2" pass, while "", "10px" and
     * null give false.
     */
    public static boolean isNumeric(String str)
    {
        if(str == null)
        {
            return false;
        }
        try
        {
            Double.parseDouble(str);
        }
        catch( NumberFormatException nfe )
        {
            return false;
        }
        return true;
    }
    public static float[] parseBorderRadius(String borderRadius, Context context)
    {
        // Stays all zeros when the space split yields no part or more than four; " " alone splits
        // into zero parts.
        float[] corners = new float[]{0,0,0,0,0,0,0,0};
        boolean hasDash = false;
        String xRadius, yRadius;
        if(borderRadius.contains("/"))
        {
            hasDash = true;
            // The -1 limit keeps a trailing empty piece. Only the pieces before and after the
            // first "/" are read, so anything after a second "/" is ignored.
            xRadius = borderRadius.split("/", -1)[0];
        }
        else
            xRadius = borderRadius;
        // Splitting on single spaces keeps empty pieces before and between values. " 4" gives two
        // parts with the first as 0, and "4  8" gives three parts with the middle one as 0.
        // Trailing spaces are dropped by split.
        String[] parts = xRadius.split(" ");
        // One value applies to all eight entries: "4" at density 2 gives 8 everywhere, since dp2px
        // computes (int)(4*2+0.5).
        if(parts.length==1)
        {
            float size = 0;
            if(isNumeric(parts[0]))
                size = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[0]));
            corners = new float[]{size,size,size,size,size,size,size,size};
        }
        else if(parts.length==2)
        {
            float leftRadius = 0;
            if(isNumeric(parts[0]))
                leftRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[0]));
            float rightRadius = 0;
            if(isNumeric(parts[1]))
                rightRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[1]));
            // With two values, the first goes to top-left and bottom-right and the second to
            // top-right and bottom-left. "4 8" at density 2 gives [8,8,16,16,8,8,16,16].
            corners = new float[]{leftRadius,leftRadius,rightRadius,rightRadius,leftRadius,leftRadius,rightRadius,rightRadius};
        }
        else if(parts.length==3)
        {
            float topRadius = 0;
            if(isNumeric(parts[0]))
                topRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[0]));
            float midRadius = 0;
            if(isNumeric(parts[1]))
                midRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[1]));
            float bottomRadius = 0;
            if(isNumeric(parts[2]))
                bottomRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[2]));
            // With three values, top-left gets the first, top-right and bottom-right the second,
            // and bottom-left the third.
            corners = new float[]{topRadius,topRadius,midRadius,midRadius,midRadius,midRadius,bottomRadius,bottomRadius};
        }
        else if(parts.length==4)
        {
            float topLeftRadius = 0;
            if(isNumeric(parts[0]))
                topLeftRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[0]));
            float topRightRadius = 0;
            if(isNumeric(parts[1]))
                topRightRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[1]));
            float bottomRightRadius = 0;
            if(isNumeric(parts[2]))
                bottomRightRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[2]));
            float bottomLeftRadius = 0;
            if(isNumeric(parts[3]))
                bottomLeftRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[3]));
            // Four values run clockwise from top-left.
            corners = new float[]{topLeftRadius,topLeftRadius,topRightRadius,topRightRadius,bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius};
        }
        // Only odd indices change here, so the x values from the first part stay: "10/20" at
        // density 1 gives [10,20,10,20,10,20,10,20].
        if(hasDash)
        {
            // A string ending in "/" keeps an empty second element, which counts as non-numeric.
            parts = borderRadius.split("/", -1)[1].split(" ");
            if(parts.length==1)
            {
                float size = 0;
                if(isNumeric(parts[0]))
                    size = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[0]));
                corners[1] = size;
                corners[3] = size;
                corners[5] = size;
                corners[7] = size;
            }
            else if(parts.length==2)
            {
                // Two values pair as in the first part: the first sets the y of top-left and
                // bottom-right, the second that of top-right and bottom-left.
                float leftRadius = 0;
                if(isNumeric(parts[0]))
                    leftRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[0]));
                float rightRadius = 0;
                if(isNumeric(parts[1]))
                    rightRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[1]));
                corners[1] = leftRadius;
                corners[3] = rightRadius;
                corners[5] = leftRadius;
                corners[7] = rightRadius;
            }
            else if(parts.length==3)
            {
                float topRadius = 0;
                if(isNumeric(parts[0]))
                    topRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[0]));
                float midRadius = 0;
                if(isNumeric(parts[1]))
                    midRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[1]));
                float bottomRadius = 0;
                if(isNumeric(parts[2]))
                    bottomRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[2]));
                // With three values, the y of top-left is the first, bottom-right gets the third,
                // and top-right and bottom-left both get the second, which differs from the
                // three-value pairing of the first part.
                corners[1] = topRadius;
                corners[3] = midRadius;
                corners[5] = bottomRadius;
                corners[7] = midRadius;
            }
            else if(parts.length==4)
            {
                float topLeftRadius = 0;
                if(isNumeric(parts[0]))
                    topLeftRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[0]));
                float topRightRadius = 0;
                if(isNumeric(parts[1]))
                    topRightRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[1]));
                float bottomRightRadius = 0;
                if(isNumeric(parts[2]))
                    bottomRightRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[2]));
                float bottomLeftRadius = 0;
                if(isNumeric(parts[3]))
                    bottomLeftRadius = ScreenUtils.dp2px(context.getResources(), Float.parseFloat(parts[3]));
                // Four values set the y radii clockwise from top-left.
                corners[1] = topLeftRadius;
                corners[3] = topRightRadius;
                corners[5] = bottomRightRadius;
                corners[7] = bottomLeftRadius;
            }
        }

        return corners;
    }
}
