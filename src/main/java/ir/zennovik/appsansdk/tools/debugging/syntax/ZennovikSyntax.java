/*
 * Builds a map from regex to color for highlighting markup text. Tag openings and closing tags
 * share one color, and quoted attribute values get another.
 */
package ir.zennovik.appsansdk.tools.debugging.syntax;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ZennovikSyntax
{
    /**
     * This also matches the "</a" start of a closing tag, so it overlaps the end-tag pattern.
     */
    private static String PATTERN_TAG_START = "<[^ >]*";
    private static String PATTERN_TAG_END = "<\\/[^ >]*>";
    /**
     * The lazy .+? makes a="x" b="y" yield two matches instead of one spanning both.
     */
    private static String PATTERN_ATTR_VALUE = "=\".+?\"";
    public static Map<Pattern, Integer> getZennovikSyntaxMap()
    {

        Map<Pattern, Integer> patternMap= new HashMap<Pattern, Integer>();
        patternMap.put(Pattern.compile(PATTERN_TAG_START), Color.parseColor("#E8BF6A"));
        patternMap.put(Pattern.compile(PATTERN_TAG_END), Color.parseColor("#E8BF6A"));
        patternMap.put(Pattern.compile(PATTERN_ATTR_VALUE), Color.parseColor("#6A8759"));

        return patternMap;
    }
}
