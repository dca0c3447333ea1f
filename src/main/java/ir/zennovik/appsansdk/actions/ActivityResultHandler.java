/*
 * Turns an activity result into data for a waiting action runnable, with kind choosing the path.
 * Kind 0 serves a QR scan started by SessionActionRunnable. It reads the scanned text, stores it
 * as the runnable's data, pushes it to the app as variable data, and then marks the runnable done.
 * Every other kind reads one returned URI into a file-list value and hands that to the runnable.
 */
package ir.zennovik.appsansdk.actions;

import android.content.Intent;

import ir.zennovik.appsansdk.ZennovikActivityResult;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.FilePickerAction;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityResultHandler implements ZennovikActivityResult {

  public final int kind;
  public final ExtendedRunnable runnable;

  public ActivityResultHandler(ExtendedRunnable extended, int kind) {
    this.kind = kind;
    this.runnable = extended;
  }

  @Override
  public final void onResult(Intent data) {
    switch (kind) {
      
      // Kind 0 calls done even when the intent is null or has no scan result, so the waiting scan
      // action always finishes.
      case 0: SessionActionRunnable runnable = (SessionActionRunnable)this.runnable;
        if (data != null) {
          String qrCodeResult = data.getStringExtra("SCAN_RESULT");
          if (qrCodeResult != null) {
            JSONObject json = new JSONObject();
            try { json.put("result",qrCodeResult); } catch (JSONException e) { e.printStackTrace(); }

            runnable.setData(VariableValue.fromJSONObject(json));

            JSONObject variabledata = new JSONObject();
            // The app gets the scan as {"variabledata":{"qrcode":<text>}}, while the runnable
            // keeps its own {"result":<text>} object.
            try { JSONObject jo = new JSONObject();jo.put("qrcode",qrCodeResult);variabledata.put("variabledata", jo); } catch (JSONException e) { e.printStackTrace(); }
            ((ZennovikSession)runnable.target).getApp().update(variabledata.toString(), null);
      }
        } runnable.done(); return;
            
      
      // Kinds 1 and above finish only when an intent arrives, so a null intent leaves the runnable
      // not done.
      case 1: if (data != null) {
        VariableValue<JSONArray> variableValue = FileList.createFileListVariableValue(data.getData());
        var ard = (FilePickerAction) this.runnable;
        ard.setData(variableValue);
        ard.done();
      } return;
      
    default: if (data != null) {
        VariableValue<JSONArray> fileListValue = FileList.createFileListVariableValue(data.getData());
        var ar = (ExtendedRunnable) this.runnable;
        ar.setData(fileListValue);
        ar.done();
      } return;

    }
  }
}
