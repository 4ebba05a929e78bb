// Stand-in for Firebase Auth's ActionCodeSettings (Firebase Auth is not served by Maven Central).
package com.google.firebase.auth;

public class ActionCodeSettings {
    private final boolean handleCodeInApp;
    final String url;

    private ActionCodeSettings(Builder builder) {
        this.handleCodeInApp = builder.handleCodeInApp;
        this.url = builder.url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean canHandleCodeInApp() {
        return handleCodeInApp;
    }

    public static class Builder {
        private String url;
        private boolean handleCodeInApp;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            this.handleCodeInApp = status;
            return this;
        }

        /**
         * Ignores all three arguments; Firebase keeps them so the link can open, or offer to
         * install, the Android app.
         */
        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public ActionCodeSettings build() {
            if (url == null) {
                throw new IllegalArgumentException("Cannot build ActionCodeSettings with null URL. Call #setUrl(String) before calling build()");
            }
            return new ActionCodeSettings(this);
        }
    }
}
