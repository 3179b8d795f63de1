// Stand-in for Firebase Authentication's AuthResult (not served here): the user a sign-in gave.
package com.google.firebase.auth;

/**
 * Only getUser is given here; the real interface also has getAdditionalUserInfo and getCredential.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
