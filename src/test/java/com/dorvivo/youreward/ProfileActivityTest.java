/*
 * Drives ProfileActivity through Robolectric against the database that TestApp prepares. Each test
 * creates a user with TestApp.newUser, opens the screen with that user's email in the intent, then
 * works the spinners, the save button or the email dialog. It then reads the stored Users record
 * back through TestApp.value. Writes only show up after TestApp.idle(), so every click that writes
 * is followed by it before any check. ProfileFragmentTest supplies the text reader and the
 * home-screen opener, so changes to those helpers affect this class too.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Passes the email under the extra key "emailH", which the screen reads. setup() takes the
     * activity to the resumed state, and idle() lets its first database read fill the views before
     * any assertion.
     */
    private static ProfileActivity open(FirebaseUser user) {
        Intent intent = new Intent().putExtra("emailH", user.getEmail());
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TestApp.idle();
        return activity;
    }

    /**
     * Typed lookup, so callers can use getSelectedItem() or setSelection() without a cast each
     * time.
     */
    private static Spinner spinner(ProfileActivity activity, int id) {
        return activity.findViewById(id);
    }

    // Shows the user's record; save writes it and opens HomeActivity
    @Test
    public void showsAndSaves() {
        FirebaseUser user = TestApp.newUser("500");
        TestApp.db(user, "/achievement").setValue("7");
        ProfileActivity activity = open(user);
        // The displayed name is the first eight characters of the email, the same slicing
        // ProfileFragmentTest checks on the home screen.
        assertEquals(user.getEmail().substring(0, 8), ProfileFragmentTest.text(activity, R.id.user_profile_name_p));
        assertEquals(user.getEmail(), ProfileFragmentTest.text(activity, R.id.user_email_p));
        assertEquals("Malaysia", spinner(activity, R.id.country_spinner).getSelectedItem().toString());
        assertEquals("Male", spinner(activity, R.id.gender_spinner).getSelectedItem().toString());
        // Index 2 selects "Female" in the gender array and "Australia" in the country array, the
        // values checked after saving; index 0 is the empty entry refused in the next test.
        spinner(activity, R.id.gender_spinner).setSelection(2);
        spinner(activity, R.id.country_spinner).setSelection(2);
        activity.findViewById(R.id.save_account_profile_btn).performClick();
        TestApp.idle();
        assertEquals("Female", TestApp.value("Users/" + user.getUid() + "/Gender"));
        assertEquals("Australia", TestApp.value("Users/" + user.getUid() + "/Country"));
        // Saving rewrites gender and country but must leave coins and achievement as they were:
        // 500 from newUser and 7 from the write above.
        assertEquals("500", TestApp.value("Users/" + user.getUid() + "/coins"));
        assertEquals("7", TestApp.value("Users/" + user.getUid() + "/achievement"));
        // the photo is kept apart from the redeem status
        PrefManager prefs = new PrefManager(activity);
        prefs.setStatus("1");
        assertEquals("noval", prefs.getPhoto());
        // After a successful save the activity starts HomeActivity and finishes itself.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // The arrays' empty first entry is refused for gender, then for country
    @Test
    public void emptyGenderOrCountryRefused() {
        FirebaseUser user = TestApp.newUser("10");
        ProfileActivity activity = open(user);
        spinner(activity, R.id.gender_spinner).setSelection(0);
        activity.findViewById(R.id.save_account_profile_btn).performClick();
        // Country is still valid here, so only the gender toast appears and nothing is written.
        assertEquals("Gender is mandatory", ShadowToast.getTextOfLatestToast());
        spinner(activity, R.id.gender_spinner).setSelection(1);
        spinner(activity, R.id.country_spinner).setSelection(0);
        activity.findViewById(R.id.save_account_profile_btn).performClick();
        assertEquals("Country Name is mandatory", ShadowToast.getTextOfLatestToast());
        TestApp.idle();
        // Neither refused click starts HomeActivity, and the stored country keeps its starting
        // value.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Malaysia", TestApp.value("Users/" + user.getUid() + "/Country"));
    }

    // PayPal email from the dialog: saved, +50 coins, then shown instead of the button
    @Test
    public void addPayPalEmail() {
        FirebaseUser user = TestApp.newUser("10");
        // The first user has a full record from newUser, so the +50 lands on its coins: 10 becomes
        // 60.
        addPayPal(open(user));
        assertEquals("pay@mail.example", TestApp.value("Users/" + user.getUid() + "/PayPalEmail"));
        assertEquals("60", TestApp.value("Users/" + user.getUid() + "/coins"));
        // before any profile was saved: the record holds the email alone
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(UUID.randomUUID() + "@mail.example", "secret1");
        addPayPal(open(FirebaseAuth.getInstance().getCurrentUser()));
        assertEquals("pay@mail.example", TestApp.value("Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/PayPalEmail"));
        // Pressing the positive button also dismissed the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No assertion follows: opening the home profile for this bare record only has to complete
        // without throwing.
        ProfileFragmentTest.open();
    }

    private static void addPayPal(ProfileActivity activity) {
        activity.findViewById(R.id.PayPal_Btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText is the first child of the dialog's custom frame, so a change to the
        // dialog's view means a change to this lookup.
        EditText email = (EditText) ((android.view.ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        email.setText("pay@mail.example");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Once an email is stored, the button is hidden and the text view shows the address in its
        // place.
        assertEquals(View.GONE, activity.findViewById(R.id.PayPal_Btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.papal_email_profile).getVisibility());
        assertEquals("pay@mail.example", ProfileFragmentTest.text(activity, R.id.papal_email_profile));
    }
}
