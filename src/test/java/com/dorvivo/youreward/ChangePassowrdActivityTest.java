/*
 * Drives ChangePassowrdActivity under Robolectric. It checks that the form card is visible, that
 * an empty field produces the refusal toast, and that the new password replaces the old one for
 * the same account.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassowrdActivityTest {

    // An empty password is refused; a new one is set and signs in afterwards.
    @Test
    public void changesPassword() {
        // The user has to exist before the activity is built, because that account's password is
        // the one being changed.
        FirebaseUser user = TestApp.newUser(10);
        Activity activity = Robolectric.buildActivity(ChangePassowrdActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_change_password).getVisibility());
        activity.findViewById(R.id.new_password_btn).performClick();
        // Running queued work lets the asynchronous result post its toast before the test reads
        // it.
        TestApp.idle();
        assertEquals("PLease Write password", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.new_password_et)).setText("newpass1");
        activity.findViewById(R.id.new_password_btn).performClick();
        TestApp.idle();
        assertEquals("password change successfully", ShadowToast.getTextOfLatestToast());
        // Signing out first means the two sign-ins below test the stored password rather than the
        // current session: the old "secret1" must now fail and "newpass1" must succeed.
        FirebaseAuth.getInstance().signOut();
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(user.getEmail(), "secret1").isSuccessful());
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(user.getEmail(), "newpass1").isSuccessful());
    }
}
