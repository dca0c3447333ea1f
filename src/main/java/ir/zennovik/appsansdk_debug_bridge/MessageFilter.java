/*
 * Message categories; DebugBridgeExtension files its listener under app.
 */
package ir.zennovik.appsansdk_debug_bridge;

enum MessageFilter {
    none(),log(),breakpoint(),app(),eval();
}
