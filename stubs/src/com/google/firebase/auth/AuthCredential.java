// Stand-in for Firebase Auth's AuthCredential (Firebase Auth is not served by Maven Central).
package com.google.firebase.auth;

public abstract class AuthCredential {
}
