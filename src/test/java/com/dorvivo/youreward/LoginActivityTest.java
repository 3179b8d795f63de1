/*
 * Tests LoginActivity's routing and validation. An existing session skips the form, a correct
 * email and password open HomeActivity, empty fields and a wrong password keep the form open, the
 * intro opens only on the first run, and the underlined link opens SignupActivity. The open helper
 * resets state first: it signs out and sets the first-run flag before building the activity.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Signing out is needed because LoginActivity sends any signed-in user straight to
     * HomeActivity before the form exists. Setting the flag to 1 makes PrefManager report a first
     * launch.
     */
    private static Activity open(boolean firstRun) {
        FirebaseAuth.getInstance().signOut();
        new PrefManager(RuntimeEnvironment.getApplication()).setFTime(firstRun ? 1 : 0);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Returns the class name of the next activity this one started, or null if it started none.
     * Each call consumes one intent.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void login(Activity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.login_email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.login_password_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        // Idling lets the sign-in task complete and its listener run before the assertions.
        TestApp.idle();
    }

    // A signed-in user goes straight to HomeActivity.
    @Test
    public void signedInUserGoesHome() {
        TestApp.newUser(10);
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    // Email and password sign in and open HomeActivity.
    @Test
    public void signInOpensHome() {
        FirebaseUser user = TestApp.newUser(10);
        Activity activity = open(false);
        login(activity, user.getEmail(), "secret1");
        assertEquals(user.getUid(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    // Empty fields and a wrong password are refused.
    @Test
    public void refusesEmptyFieldsAndWrongPassword() {
        FirebaseUser user = TestApp.newUser(10);
        Activity activity = open(false);
        login(activity, "", "secret1");
        assertEquals("Enter email!", ((EditText) activity.findViewById(R.id.login_email_et)).getError().toString());
        // A password of one space counts as empty, because check trims it.
        login(activity, user.getEmail(), " ");
        assertEquals("Enter password!", ((EditText) activity.findViewById(R.id.login_password_et)).getError().toString());
        // No toast yet shows that the two refused attempts never reached sign-in.
        assertNull(ShadowToast.getTextOfLatestToast());
        // A wrong password does reach FirebaseAuth and fails, leaving no user signed in and the
        // activity still open.
        login(activity, user.getEmail(), "wrong1");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed: "));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }

    // The first run shows the intro once.
    @Test
    public void firstRunShowsIntroOnce() {
        assertEquals(IntroActivity.class.getName(), next(open(true)));
        // The second build finds the flag already cleared to 0 by the first, so no intro starts.
        assertNull(next(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }

    // The underlined link (inflated, like one made in code) opens SignupActivity.
    @Test
    public void underlinedLinkOpensSignup() {
        Activity activity = open(false);
        TextView link = activity.findViewById(R.id.login_signup_link);
        // The paint flags are a bitmask, so each flag is tested with AND. Both the inflated link
        // and an UnderLineTextView built in code must carry the underline flag.
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertTrue((new UnderLineTextView(activity).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // The link must also keep anti-aliasing alongside the underline.
        assertTrue((link.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
        link.performClick();
        assertEquals(SignupActivity.class.getName(), next(activity));
    }
}
