/*
 * One log entry, a message plus its category, exposed as clipboard text or as JSON with "message"
 * and "mode" keys.
 */
package ir.zennovik.appsansdk.tools.debugging.logManagement;

import org.json.JSONException;
import org.json.JSONObject;

public class ZennovikLog
{
    private String message="";
    private LogMode mode;
    public ZennovikLog(String message, LogMode mode)
    {
        this.message = message;
        this.mode = mode;
    }
    /**
     * Clipboard text is the bare message, without the mode.
     */
    public String getClipBoardText()
    {
        return getMessage();
    }
    public JSONObject getJsonObject()
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("message", message);
            // mode must be non-null: a null mode throws NullPointerException, which the
            // JSONException handler below does not catch.
            obj.put("mode", mode.toString());
        }
        catch( JSONException e )
        {
           // On a JSON error the object is still returned, with whatever keys were already put.
           e.printStackTrace();
        }
        return obj;
    }
    public String getJsonString()
    {
        return getJsonObject().toString();
    }
    public String getMessage()
    {
        return message;
    }
    public LogMode getMode()
    {
        return mode;
    }
    public void setMessage(String message)
    {
        this.message = message;
    }
    public void setMode(LogMode mode)
    {
        this.mode = mode;
    }
}
