// Stand-in for Firebase Auth (not served by Maven Central): no account service can be reached. Anonymous sign-in makes a local user; a phone code or e-mail link this stand-in sent (see delivered) signs in a local user with that number or address; Google, Facebook and password credentials fail.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    /** What the service would have sent by SMS or e-mail, by number or address (the user's inbox). */
    private static final Map<String, String> INBOX = new ConcurrentHashMap<>();
    /** E-mail link codes sent, with the address each was sent to. */
    private static final Map<String, String> LINKS = new ConcurrentHashMap<>();

    static void deliver(String to, String text) {
        INBOX.put(to, text);
    }

    /** The last code or link sent to this number or address, as its owner would read it. */
    public static String delivered(String to) {
        return INBOX.get(to);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The anonymous user of this process (a local uid), once signInAnonymously has run. */
    private FirebaseUser currentUser;

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Anonymous sign-in needs no service here: it makes (or reuses) a user with a local random uid. */
    public com.google.android.gms.tasks.Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            final String uid = java.util.UUID.randomUUID().toString().replace("-", "");
            currentUser = new FirebaseUser() {
                @Override
                public String getUid() {
                    return uid;
                }

                @Override
                public boolean isAnonymous() {
                    return true;
                }
            };
        }
        final FirebaseUser user = currentUser;
        return com.google.android.gms.tasks.Tasks.forResult((AuthResult) () -> user);
    }

    public void signOut() {
        currentUser = null;
    }

    public void useAppLanguage() {
    }

    public com.google.android.gms.tasks.Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String[] sent = PhoneAuthProvider.SENT.get(String.valueOf(phone.getVerificationId()));
            if (sent == null || !sent[1].equals(phone.getSmsCode())) {
                return Tasks.forException(new FirebaseException("The SMS code is not the one sent"));
            }
            PhoneAuthProvider.SENT.remove(phone.getVerificationId());
            return signIn("phone:" + sent[0], sent[0], null);
        }
        return com.google.android.gms.tasks.Tasks.forException(
                new com.google.firebase.FirebaseException("Sign-in service is not available"));
    }

    /** Signs in the local user of this number or address (one uid per identity). */
    private Task<AuthResult> signIn(String identity, final String phoneNumber, final String email) {
        final String uid = UUID.nameUUIDFromBytes(identity.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        final FirebaseUser user = new FirebaseUser() {
            @Override
            public String getUid() {
                return uid;
            }

            @Override
            public String getPhoneNumber() {
                return phoneNumber;
            }

            @Override
            public String getEmail() {
                return email;
            }
        };
        currentUser = user;
        return Tasks.forResult((AuthResult) () -> user);
    }

    public boolean isSignInWithEmailLink(String link) {
        return link != null && link.contains("oobCode=") && link.contains("mode=signIn");
    }

    public com.google.android.gms.tasks.Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings actionCodeSettings) {
        String code = UUID.randomUUID().toString().replace("-", "");
        LINKS.put(code, email);
        deliver(email, actionCodeSettings.url + "/login?mode=signIn&oobCode=" + code);
        return Tasks.forResult(null);
    }

    public com.google.android.gms.tasks.Task<AuthResult> signInWithEmailLink(String email, String emailLink) {
        String code = emailLink.replaceAll(".*[?&]oobCode=([^&]*).*", "$1");
        String sentTo = LINKS.get(code);
        if (sentTo == null || !sentTo.equalsIgnoreCase(email)) {
            return Tasks.forException(new FirebaseException("The link is not one sent to this address"));
        }
        LINKS.remove(code);
        return signIn("email:" + sentTo.toLowerCase(java.util.Locale.ROOT), null, sentTo);
    }

    /** No account here has a password (the app never sets one), so this always fails. */
    public com.google.android.gms.tasks.Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return Tasks.forException(new FirebaseException("There is no user with this e-mail and password"));
    }
}
