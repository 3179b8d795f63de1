// Stand-in for Firebase Authentication (not served here): accounts in memory for the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private static final String UID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    // Creating an account also signs it in.
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Failures are plain Exceptions here, where the real SDK raises FirebaseAuth exception
        // types, such as FirebaseAuthUserCollisionException for a used email; this stub also makes
        // no check of email form or the six-character password minimum.
        if (accounts.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARACTERS.charAt(random.nextInt(UID_CHARACTERS.length())));
        }
        FirebaseUser user = new FirebaseUser(uid.toString(), email, password);
        accounts.put(email, user);
        return signIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        if (user == null || !user.password.equals(password)) {
            return Tasks.forException(new Exception("The email address or the password is wrong."));
        }
        return signIn(user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
