// Stand-in for Firebase Auth's FirebaseUser (Firebase Auth is not served by Maven Central).
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();

    public boolean isAnonymous() {
        return false;
    }

    public String getEmail() {
        return null;
    }

    public String getPhoneNumber() {
        return null;
    }
}
