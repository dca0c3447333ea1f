/*
 * Splits script text on ';' into statements and on ',' into parameters, without breaking on
 * separators inside double-quoted, single-quoted or backtick literals. Each literal is URL-encoded
 * so its separators become percent escapes, then the text is split and each piece is URL-decoded.
 * '%' and '+' are escaped first, so decoding restores them unchanged outside literals.
 */
package ir.zennovik.appsansdk_script.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FunctionEncoder {

    /**
     * Takes the text between the first '(' and the last ')'. Example: "f(a, b)" gives "a, b". If
     * either bracket is missing, substring throws and the whole text is returned.
     */
    public static String getParamsString(String functionText){

        String paramsString = "";

        try {

            paramsString = functionText.substring(functionText.indexOf("(") + 1, functionText.lastIndexOf(")"));

        } catch (Throwable t) {

            t.printStackTrace();

            paramsString = functionText;

        }

        return paramsString;

    }

    public static String[] splitFunctions(String statements){

        Pattern pattern = Pattern.compile("\".*?\"|'.*?'|`.*?`");
        // Matching runs on the original text, while each replacement targets the literal's
        // pre-escaped form, because result already has '%' and '+' escaped.
        Matcher matcher = pattern.matcher(statements);

        String result = statements.replace("%", "%25").replace("+", "%2B");

        while (matcher.find()) {
            String word = matcher.group();

            try {
                // Example: 'a;b' encodes to %27a%3Bb%27, so its ';' no longer splits. Spaces
                // encode to '+' and decode back to spaces.
                result = result.replace(word.replace("%", "%25").replace("+", "%2B"), URLEncoder.encode(word, "utf-8"));
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }

        String[] functions = result.split(";");

        for (int i = 0; i < functions.length; i++) {

            try {
                // "%" and "+" outside literals were escaped above, so decoding restores them.
                functions[i] = URLDecoder.decode(functions[i], "utf-8");
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }

        return functions;

    }

    public static String[] splitParams(String paramsString) {

        String result = paramsString.replace("%", "%25").replace("+", "%2B");

        Pattern pattern = Pattern.compile("\".*?\"|'.*?'|`.*?`");
        Matcher matcher = pattern.matcher(paramsString);


        while (matcher.find()) {
            String word = matcher.group();
            try {
                result = result.replace(word.replace("%", "%25").replace("+", "%2B"),
                        URLEncoder.encode(word, "utf-8"));
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }

        // Example: 1, 'x,y' splits into "1" and " 'x,y'", keeping the leading space.
        String[] params = result.split(",");

        for (int i = 0; i < params.length; i++) {

            try {
                params[i] = URLDecoder.decode(params[i], "utf-8");
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }

        return params;
    }
}
