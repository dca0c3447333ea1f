/*
 * Mutable result record holding a code, a description, info and result text, serialized to a
 * JSONObject by json() and to JSON text by toString().
 */
package app.security;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ServiceResult {
    public int resultCode;
    public String info;
    public String result;
    public String resultDesc;
    public ServiceResult(){};

    public int getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Argument order differs from field order: the description comes before info.
     */
    public ServiceResult(int resultCode, String resultDesc,  String info, String result){
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.info = info;
        this.result = result;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setResult(String result){
        this.result = result;
    }


    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @NonNull
    public JSONObject json(){
        // Android's JSONObject.put drops the key when the value is null, so a null resultDesc or
        // info is left out. result is always written, as an empty string when null.
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("resultDesc", resultDesc);
            json.put("info", info);
            json.put("result", result == null ? "" : result);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    @NonNull
    @Override
    public String toString() {
        // Compact JSON text with no indentation.
        JSONObject json = json();
        return  json.toString();
    }
}
