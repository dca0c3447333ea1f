/*
 * A single-method callback that takes a variable name and a VariableValue of any type.
 */
package ir.zennovik.appsansdk_script.config;

import ir.zennovik.appsansdk.databinding.VariableValue;

public interface OnJavaScriptCallListener {
    void onCall(String variable, VariableValue<?> value);
}
