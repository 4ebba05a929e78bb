// Stand-in for Firebase Auth (not served by Maven Central): no account service can be reached; anonymous sign-in makes a local user, every credential sign-in fails.
package com.google.firebase.auth;

public class FirebaseAuth {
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
        return com.google.android.gms.tasks.Tasks.forException(
                new com.google.firebase.FirebaseException("Sign-in service is not available"));
    }

    public boolean isSignInWithEmailLink(String link) {
        return link != null && link.contains("oobCode=") && link.contains("mode=signIn");
    }

    public com.google.android.gms.tasks.Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings actionCodeSettings) {
        return com.google.android.gms.tasks.Tasks.forException(
                new com.google.firebase.FirebaseException("Sign-in service is not available"));
    }

    public com.google.android.gms.tasks.Task<AuthResult> signInWithEmailLink(String email, String emailLink) {
        return com.google.android.gms.tasks.Tasks.forException(
                new com.google.firebase.FirebaseException("Sign-in service is not available"));
    }

    public com.google.android.gms.tasks.Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return com.google.android.gms.tasks.Tasks.forException(
                new com.google.firebase.FirebaseException("Sign-in service is not available"));
    }
}
