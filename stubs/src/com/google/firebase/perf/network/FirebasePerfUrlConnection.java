// Stand-in for Firebase Performance's FirebasePerfUrlConnection (not served): hands the connection back unwrapped.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
