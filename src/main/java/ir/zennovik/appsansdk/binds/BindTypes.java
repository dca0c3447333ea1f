/*
 * Bind categories that getBindType derives from an expression's prefix.
 */
package ir.zennovik.appsansdk.binds;

public enum  BindTypes {
    BIND_TYPE_OS, BIND_TYPE_ELEMENT, BIND_TYPE_ZENNOVIK, BIND_TYPE_USER, BIND_TYPE_APP_STORAGE, BIND_TYPE_APP, BIND_TYPE_DEEP_LINK,BIND_TYPE_NONE,BIND_TYPE_LOCATION
}
