/*
 * Tests entering a referral code on the profile tab: the code is typed and submitted, and after
 * TestApp.idle() the toast and stored coins are checked. The user who enters a code is the one
 * TestApp.newUser created last. The friend's side is checked by signing in as the friend and
 * opening the profile tab again.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferralsFragmentTest {

    private static void enter(Activity home, String code) {
        ((EditText) home.findViewById(R.id.referral_code_et)).setText(code);
        home.findViewById(R.id.referral_code_btn).performClick();
        TestApp.idle();
    }

    // A friend's code records the user under the friend (+50 coins); the friend's tab lists the user
    @Test
    public void friendsCodeRecordsAndPays() {
        // The friend is created first and the user second; the user is the one signed in when the
        // code is entered.
        FirebaseUser friend = TestApp.newUser("10");
        FirebaseUser user = TestApp.newUser("10");
        enter(ProfileFragmentTest.open(), friend.getUid().substring(0, 8));
        assertEquals("You get 50 Coins", ShadowToast.getTextOfLatestToast());
        assertEquals("60", TestApp.value("Users/" + user.getUid() + "/coins"));
        // Only the person entering the code is paid; the code's owner stays at 10.
        assertEquals("10", TestApp.value("Users/" + friend.getUid() + "/coins"));
        // Signing in as the friend makes the fresh profile tab list the friend's referrals, which
        // must hold exactly the user.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(friend.getEmail(), "secret1");
        RecyclerView list = ProfileFragmentTest.open().findViewById(R.id.referrals_list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(user.getEmail().substring(0, 8), ((TextView) row.findViewById(R.id.referral_name)).getText().toString());
        assertEquals(user.getEmail(), ((TextView) row.findViewById(R.id.referral_email)).getText().toString());
    }

    // Unknown and own codes are refused without coins
    @Test
    public void unknownAndOwnCodeRefused() {
        FirebaseUser user = TestApp.newUser("10");
        Activity home = ProfileFragmentTest.open();
        // An eight-character code that matches no user is refused.
        enter(home, "nobody00");
        assertEquals("No user has this referral code", ShadowToast.getTextOfLatestToast());
        enter(home, user.getUid().substring(0, 8));
        assertEquals("This is your own referral code", ShadowToast.getTextOfLatestToast());
        assertEquals("10", TestApp.value("Users/" + user.getUid() + "/coins"));
        // No Referral Contacts node is created for a refused code.
        assertNull(TestApp.value("Referral Contacts/" + user.getUid()));
    }
}
