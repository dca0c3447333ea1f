/*
 * Converts a picked file's Uri into a stored JSON value and back into a script-side FileList.
 * createFileListVariableValue writes a one-element array of {uri} objects tagged with
 * CONTENT_TYPE. fromVariableValue turns each element into a File through File.fromUri. The result
 * is a JS array that also carries a length and an item function.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.file;

import app.compress.CompressSubscribeFunction;

import android.net.Uri;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileList {

    public static String NAME = "FileList";

    public static final String CONTENT_TYPE = "jsArray/FileList";

    public static VariableValue<JSONArray> createFileListVariableValue(Uri uri) {
        JSONArray fileList = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            // A null uri still yields one element, an empty object, so the list length is 1.
            if (uri != null) {
                item.put("uri", uri.toString());
            }
            fileList.put(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        VariableValue<JSONArray> variableValue = VariableValue.fromJSONArray(fileList);
        variableValue.setContentType(CONTENT_TYPE);
        return variableValue;
    }

    private static String fileListJsObjectCreator(String uri){
        return "new FileList({items: [{"+"uri: "+JSONObject.quote(String.valueOf(uri))+"}]});";
    }

    public static Object fromVariableValue(VariableValue<JSONArray> variableValue, QuickJSContext ctx, ZennovikSession
            session){
        JSONArray fileList = variableValue.getValue();
        JSArray jsFileList = ctx.createNewJSArray();
        // length is taken from the JSON array, even if some entries fail to convert below.
        jsFileList.setProperty("length", fileList.length());
        CompressSubscribeFunction itemFunction = new CompressSubscribeFunction(ctx,jsFileList);
        jsFileList.setProperty("item", itemFunction);
        for (int i = 0; i < fileList.length(); ++i) {
            try {
                jsFileList.set(File.fromUri(Uri.parse(
                        variableValue.getValue().getJSONObject(i).getString("uri")),
                        ctx,
                        session), i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsFileList;
    }
}
