/*
 * Tests SignupActivity's join button: errors set on the EditTexts, toasts for unset spinners and
 * for no network, and account creation on good input. Good input must give a new FirebaseAuth
 * account, a full Users record and then LoginActivity. join() fills the three fields, clicks,
 * idles and returns the latest toast, or null if none has been shown. error() reads a field's
 * error the same way.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    /**
     * reg_name_et receives the email and reg_username_et the name.
     */
    private static String join(Activity activity, String email, String name, String password) {
        ((EditText) activity.findViewById(R.id.reg_name_et)).setText(email);
        ((EditText) activity.findViewById(R.id.reg_username_et)).setText(name);
        ((EditText) activity.findViewById(R.id.reg_password_et)).setText(password);
        activity.findViewById(R.id.reg_button_join_us).performClick();
        TestApp.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    // check() refuses each missing or bad field, Signup() the spinners' placeholders; without a network nothing is created.
    @Test
    public void refusesBadInputAndNoNetwork() {
        TestApp.start();
        // Signed out first, so the null check on the current user at the end proves nothing was
        // created.
        FirebaseAuth.getInstance().signOut();
        Activity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        join(activity, " ", "Ann", "secret1");
        assertEquals("Enter email!", error(activity, R.id.reg_name_et));
        join(activity, "ann@mail", "Ann", "secret1");
        assertEquals("Enter a valid email!", error(activity, R.id.reg_name_et));
        join(activity, "ann@mail.example", " ", "secret1");
        assertEquals("Enter username!", error(activity, R.id.reg_username_et));
        // Field problems set errors, not toasts, so no toast exists yet and join returns null.
        assertNull(join(activity, "ann@mail.example", "Ann", " "));
        assertEquals("Enter password!", error(activity, R.id.reg_password_et));
        // All fields are valid but both spinners are still on their placeholders, so the form is
        // refused as incomplete.
        assertEquals("Please Complete Register Form", join(activity, "ann@mail.example", "Ann", "secret1"));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The spinners are still on their placeholders, yet the network message is shown, so the
        // network is checked before them.
        assertEquals("No Internet Connection", join(activity, "ann@mail.example", "Ann", "secret1"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Good input creates the account and its Users record with the referral code, then opens LoginActivity.
    @Test
    public void createsAccount() {
        TestApp.start();
        Activity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.reg_country_et)).setSelection(68);
        ((Spinner) activity.findViewById(R.id.reg_gender_spin)).setSelection(2);
        String email = UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        assertEquals("Congratulations, your account has been created.", join(activity, email, "Ann", "secret1"));
        TestApp.idle();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals(email, user.getEmail());
        Map<String, Object> expected = new TreeMap<>();
        expected.put("Email", email);
        expected.put("Name", "Ann");
        expected.put("Country", "Malaysia");
        expected.put("Gender", "Female");
        // coins is stored as a number and read back as a Long, while achievement and date are
        // strings.
        expected.put("coins", 10L);
        expected.put("achievement", "0");
        expected.put("date", "");
        // The stored password is a Base64 salt, a colon, then the hash; hashing the same password
        // again with that salt must give the same string.
        String stored = (String) TestApp.value("Users/" + user.getUid() + "/password");
        expected.put("password", SignupActivity.hashPassword("secret1", Base64.decode(stored.split(":")[0], Base64.NO_WRAP)));
        expected.put("uid", user.getUid());
        expected.put("myreferral", user.getUid().substring(0, 8));
        // The whole node must match, so any extra or missing field fails.
        assertEquals(expected, TestApp.value("Users/" + user.getUid()));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the same email again: the reason shows and the progress dialog goes
        assertEquals("The email address is already in use by another account.", join(activity, email, "Ann", "secret1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
