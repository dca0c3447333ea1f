/*
 * Marker interface with no methods.
 */
package ir.zennovik.appsansdk.databinding;

public interface DataBindable {
}
