// Stand-in for Firebase Auth's FacebookAuthProvider (Firebase Auth is not served by Maven Central).
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential() {
        };
    }
}
