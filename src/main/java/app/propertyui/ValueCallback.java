/*
 * Callback the property sheet keeps in its listener field; onValueSelected receives the chosen
 * value as a string.
 */
package app.propertyui;

public interface ValueCallback {
    void onValueSelected(String params);
}
