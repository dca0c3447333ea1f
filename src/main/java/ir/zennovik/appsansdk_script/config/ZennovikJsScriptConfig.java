/*
 * Settings for the script extension: an HTTP request listener, a JavaScript call listener, and the
 * flags allowDebug and allowUntrustedChains. The values are set on Builder, and build() copies its
 * current fields into a new config; the config itself has only getters. DEFAULT is built with
 * untouched builder defaults, so it has null listeners, allowDebug true and allowUntrustedChains
 * false.
 */
package ir.zennovik.appsansdk_script.config;

public class ZennovikJsScriptConfig {

    /**
     * Built once, when the class loads. ZennovikJSScriptExtension's no-argument constructor
     * installs it.
     */
    public static final ZennovikJsScriptConfig DEFAULT = new Builder().build();
    /**
     * Null unless a listener was given to the builder, so callers must handle null.
     */
    private OnHttpRequestListener httpRequestListener;
    private OnJavaScriptCallListener onJavaScriptCallListener;
    private boolean allowDebug;
    private boolean allowUntrustedChains;

    public OnHttpRequestListener getHttpRequestListener() {
        return httpRequestListener;
    }

    public OnJavaScriptCallListener getOnJavaScriptCallListener() {
        return onJavaScriptCallListener;
    }

    public boolean isAllowDebug() {
        return allowDebug;
    }

    public boolean isAllowUntrustedChains() {
        return allowUntrustedChains;
    }

    public static class Builder {

        /**
         * Copied into the config's httpRequestListener by build().
         */
        private OnHttpRequestListener httpConfig;
        private OnJavaScriptCallListener onJavaScriptCallListener;
        /**
         * Debug is on unless it is turned off explicitly.
         */
        private boolean allowDebug = true;
        private boolean allowUntrustedChains = false;

        public Builder() {
        }

        /**
         * Each call returns a new config, so changing the builder afterwards does not affect
         * configs already built.
         */
        public ZennovikJsScriptConfig build() {
            ZennovikJsScriptConfig config = new ZennovikJsScriptConfig();
            config.httpRequestListener = httpConfig;
            config.allowDebug = allowDebug;
            config.onJavaScriptCallListener = onJavaScriptCallListener;
            config.allowUntrustedChains = allowUntrustedChains;
            return config;
        }

        /**
         * Each setter returns the builder for chaining, for example new
         * Builder().setAllowDebug(false).build().
         */
        public Builder setAllowDebug(boolean allowDebug) {
            this.allowDebug = allowDebug;
            return this;
        }

        public Builder setAllowUntrustedChains(boolean allowUntrustedChains) {
            this.allowUntrustedChains = allowUntrustedChains;
            return this;
        }

        public Builder setHttpRequestListener(OnHttpRequestListener httpConfig) {
            this.httpConfig = httpConfig;
            return this;
        }

        public Builder setOnJavaScriptCallListener(OnJavaScriptCallListener onJavaScriptCallListener) {
            this.onJavaScriptCallListener = onJavaScriptCallListener;
            return this;
        }
    }

}
