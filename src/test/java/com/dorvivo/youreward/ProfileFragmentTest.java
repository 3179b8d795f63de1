/*
 * Covers the profile tab of HomeActivity: the two tabs, the user's name, email and referral code,
 * and sharing that code. It also covers the achievement badges with their one-time coins, referral
 * counts with the claim button, and that a screen left behind stops updating. open() is the shared
 * entry point, also used by the referral and profile-activity tests. Each call builds a fresh
 * HomeActivity and taps the profile navigation item. Writes made before open() are what the screen
 * reads first; later writes need TestApp.idle() to reach the views.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvivo.youreward.SharedData.SharedClass;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Builds a new HomeActivity on every call, which lets a test check what a second visit does,
     * as the once-only coin checks do.
     */
    static HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_profile).performClick();
        TestApp.idle();
        return home;
    }

    /**
     * Reads any TextView's text as a String; the other screen tests use it too.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Share and invite must start a chooser wrapping the send intent; this unwraps EXTRA_INTENT
     * and returns its EXTRA_TEXT so callers can look for the code in the message.
     */
    private static String shared(Activity home, int button) {
        home.findViewById(button).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    // Tabs, name, email and code; copy, share and invite carry the code
    @Test
    public void profileShowsAndSharesReferralCode() {
        FirebaseUser user = TestApp.newUser("10");
        HomeActivity home = open();
        TabLayout tabs = home.findViewById(R.id.tab_layout_profile);
        assertEquals("Profile", tabs.getTabAt(0).getText().toString());
        assertEquals("My referral", tabs.getTabAt(1).getText().toString());
        // The referral code is the first eight characters of the uid, and the displayed name the
        // first eight of the email.
        String code = user.getUid().substring(0, 8);
        assertEquals(user.getEmail().substring(0, 8), text(home, R.id.user_profile_name_fragment));
        assertEquals(user.getEmail(), text(home, R.id.user_email_fragment));
        assertEquals(code, text(home, R.id.referral_code_user_copy));
        // Tapping the code puts it on the clipboard as the first item of the primary clip.
        home.findViewById(R.id.referral_code_user_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shared(home, R.id.share_btn_fragment).contains(code));
        assertTrue(shared(home, R.id.invite_btn_fragment).contains(code));
    }

    // Tab titles follow the stored language
    @Test
    public void tabsInStoredLanguage() {
        TestApp.newUser("10");
        // The language is stored before HomeActivity is built, so the tabs get the "ch" strings
        // when they are created.
        SharedClass.setLanguage(RuntimeEnvironment.getApplication(), "ch");
        HomeActivity home = open();
        TabLayout tabs = home.findViewById(R.id.tab_layout_profile);
        assertEquals(home.getString(R.string.profilech), tabs.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.my_referralch), tabs.getTabAt(1).getText().toString());
    }

    // Badges from achievement; +10 coins once at exactly 20, none past it; no referrals: 0/10
    @Test
    public void badgesAndOnceOnlyCoins() {
        FirebaseUser user = TestApp.newUser("10");
        TestApp.db(user, "/achievement").setValue("20");
        HomeActivity home = open();
        // Each badge shows achievement over its target of 20, 200 or 2000, capped at the target:
        // with 250 below, the first two read 20/20 and 200/200 and the third 250/2000.
        assertEquals("20/20", text(home, R.id.achievement1));
        assertEquals("20/200", text(home, R.id.achievement2));
        assertEquals("20/2000", text(home, R.id.achievement3));
        assertEquals("0/10 Referral", text(home, R.id.refferal1));
        // Achievement exactly 20 pays 10 once: 10 becomes 20, and the second open() leaves it at
        // 20, so a new screen must not pay it again.
        assertEquals("20", TestApp.value("Users/" + user.getUid() + "/coins"));
        open();
        assertEquals("20", TestApp.value("Users/" + user.getUid() + "/coins"));

        user = TestApp.newUser("10");
        TestApp.db(user, "/achievement").setValue("250");
        home = open();
        assertEquals("20/20", text(home, R.id.achievement1));
        assertEquals("200/200", text(home, R.id.achievement2));
        assertEquals("250/2000", text(home, R.id.achievement3));
        // Past 20 nothing is paid, so the coins stay at newUser's 10.
        assertEquals("10", TestApp.value("Users/" + user.getUid() + "/coins"));
    }

    // Referral counts; at 2 referrals "Claim 100 points" pays once
    @Test
    public void claimAtTwoReferrals() {
        FirebaseUser user = TestApp.newUser("10");
        String uid = user.getUid();
        // Two children under this uid's Referral Contacts node are counted as two referrals
        // against both the 10 and the 100 targets.
        FirebaseDatabase.getInstance().getReference("Referral Contacts/" + uid + "/a/name").setValue("A");
        FirebaseDatabase.getInstance().getReference("Referral Contacts/" + uid + "/b/name").setValue("B");
        HomeActivity home = open();
        assertEquals("2/10 Referral", text(home, R.id.refferal1));
        assertEquals("2/100 Referral", text(home, R.id.refferal2));
        View claim = home.findViewById(R.id.claimbtn);
        assertEquals(View.VISIBLE, claim.getVisibility());
        assertEquals("Claim 100 points", text(home, R.id.claimbtn));
        claim.performClick();
        // The button is disabled at once on click, before the write completes, so a second tap
        // cannot pay twice.
        assertFalse(claim.isEnabled());
        TestApp.idle();
        // 100 is added to 10, giving 110, and a claim entry is written under claimed for this uid;
        // a fresh open() afterwards keeps the button hidden.
        assertEquals("110", TestApp.value("Users/" + uid + "/coins"));
        assertEquals("10", TestApp.value("claimed/" + uid + "/claim"));
        assertEquals(View.GONE, claim.getVisibility());
        assertEquals(View.GONE, open().findViewById(R.id.claimbtn).getVisibility());
    }

    // A profile screen that was left hears no more changes (its toasts would have no activity)
    @Test
    public void leftScreenStopsListening() {
        FirebaseUser user = TestApp.newUser("10");
        HomeActivity home = open();
        // The view is kept from the first screen so its text can still be read after navigating
        // away.
        TextView count = home.findViewById(R.id.refferal1);
        home.findViewById(R.id.nav_gift_cards).performClick();
        TestApp.idle();
        FirebaseDatabase.getInstance().getReference("Referral Contacts/" + user.getUid() + "/a/name").setValue("A");
        FirebaseDatabase.getInstance().getReference("Referral Contacts/" + user.getUid() + "/b/name").setValue("B");
        TestApp.idle();
        // Still 0/10 even though two referrals were written after leaving, so the listener was
        // removed when the screen changed.
        assertEquals("0/10 Referral", count.getText().toString());
    }
}
