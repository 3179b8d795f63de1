/*
 * Shared setup for the Robolectric tests. start brings up the backend server and the two content
 * providers the manifest declares. newUser signs up a fresh random user and writes the Users
 * record the signup screen writes. idle and waitFor drain the main looper so that database
 * callbacks run before a test asserts.
 */
package com.dorvivo.youreward;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** What the tests share: the host's start, a signed-up user, and waiting for callbacks. */
public class TestApp {

    /** Starts what Android starts with the process (the manifest's providers) and the backend stand-in. */
    public static void start() {
        // BackendServer.start does nothing after its first call, so start may run in every test
        // and again inside newUser.
        BackendServer.start();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.dorvivo.youreward.FacebookInitProvider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorvivo.youreward.com.squareup.picasso");
    }

    /** A new signed-in user whose Users record is the one SignupActivity writes. */
    public static FirebaseUser newUser(Object coins) {
        start();
        String email = UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        // The create call's task is not awaited, so the current user must already be set when that
        // call returns.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        HashMap<String, Object> userDataMap = new HashMap<>();
        userDataMap.put("uid", user.getUid());
        userDataMap.put("Email", email);
        userDataMap.put("Name", email.substring(0, 8));
        userDataMap.put("Country", "Malaysia");
        userDataMap.put("Gender", "Male");
        userDataMap.put("achievement", "0");
        userDataMap.put("date", "");
        userDataMap.put("password", SignupActivity.hashPassword("secret1", new byte[16]));
        userDataMap.put("myreferral", user.getUid().substring(0, 8));
        // coins is stored with the caller's type: WalletActivityTest passes the String "10" and
        // WalletFragmentTest the Integer 10.
        userDataMap.put("coins", coins);
        db(user, "").updateChildren(userDataMap);
        idle();
        return user;
    }

    /**
     * path is appended straight to the uid, so it must be empty or start with a slash; e.g.
     * "/coins" gives Users/<uid>/coins.
     */
    public static com.google.firebase.database.DatabaseReference db(FirebaseUser user, String path) {
        return FirebaseDatabase.getInstance().getReference().child("Users").child(user.getUid() + path);
    }

    public static Object value(String path) {
        return FirebaseDatabase.getInstance().valueAt(path);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's callbacks until the condition holds (work on other threads posts them). */
    public static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 seconds and idles before each check; past the deadline it
        // fails with an AssertionError instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
