// Stand-in for Firebase Auth's PhoneAuthProvider (Firebase Auth is not served by Maven Central): no SMS service can be reached, so a verification makes a random six-digit code and "sends" it to the number through FirebaseAuth.delivered (the phone's inbox here); the code comes back to the app as onCodeSent.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthProvider {
    /** Codes sent, by verification id: {number, code}. */
    static final Map<String, String[]> SENT = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        final OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(java.util.Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        SENT.put(verificationId, new String[] {options.phoneNumber, code});
        FirebaseAuth.deliver(options.phoneNumber, code);
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(com.google.firebase.FirebaseException exception);
    }
}
