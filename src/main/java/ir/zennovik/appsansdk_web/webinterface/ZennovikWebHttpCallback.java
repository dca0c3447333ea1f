/*
 * Callback pair that receives either a response value or an error, both untyped.
 */
package ir.zennovik.appsansdk_web.webinterface;

public interface ZennovikWebHttpCallback {
    void onResponse(Object data);

    void onError(Object error);

}
