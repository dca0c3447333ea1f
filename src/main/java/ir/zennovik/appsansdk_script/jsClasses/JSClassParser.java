/*
 * Turns a bound variable into a JS value. FileList content types get a FileList built for the
 * session, and every other content type goes through the generic JSUtil conversion.
 */
package ir.zennovik.appsansdk_script.jsClasses;

import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileList;
import ir.zennovik.appsansdk_script.utils.JSUtil;

public class JSClassParser {

    public static Object createJSClass(VariableValue<?> variable , QuickJSContext context , ZennovikSession session){
        // A variable with no content type skips the string comparison, which would otherwise fail
        // on null.
        if (variable.getContentType() == null) return JSUtil.fromVariableValue(variable,context);
        // The match ignores case, so "JSARRAY/FILELIST" also selects FileList, and the raw cast
        // drops the wildcard type for that call.
        if (variable.getContentType().equalsIgnoreCase("jsArray/FileList")) {
            return FileList.fromVariableValue((VariableValue) variable, context , session);
        }
        return JSUtil.fromVariableValue(variable, context);
    }

}
